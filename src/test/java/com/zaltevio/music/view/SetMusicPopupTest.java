/*
 * Walks the "more" popup of the first song in one home tab as a non-member. Liking stores a row
 * keyed by the song id, reopening shows the stored state, and unliking deletes the row. Play
 * closes the popup and shows the song in the home record bar. Download is gated to VipActivity.
 * Set-ringtone opens the tip dialog. more() reopens the popup for each step, so each action starts
 * from a freshly shown dialog.
 */
package com.zaltevio.music.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kuyinyun.stub.ContentStub;
import com.like.LikeButton;
import com.zaltevio.music.App;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.activity.MainActivity;
import com.zaltevio.music.currentActivity.VipActivity;
import com.zaltevio.music.db.dao.LikeDao;
import com.zaltevio.music.fragment.HomeFragment;
import com.zaltevio.music.fragment.HomeFragmentTest;
import com.zaltevio.music.utils.ResponseUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SetMusicPopupTest {

    /**
     * Shared with more(), which opens the first row's popup from this list.
     */
    private RecyclerView list;

    @Test
    public void likeUnlikeAndActions() {
        OkHttpUtils.initClient(ContentStub.client());
        ResponseUtils.setUserType("0");
        // ShadowMediaPlayer must have media info for a data source before it can play it; here the
        // song's url gets a 1000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.kuyinyun.com/media/s101.aac"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = HomeFragmentTest.find(activity, HomeFragment.class, null).getView();
        // The tab is found by HomeFragmentTest.tab using "324820" as given.
        list = HomeFragmentTest.tab(activity, "324820");
        Idle.until(() -> list.getChildCount() > 0);
        LikeDao likes = App.getInstance().getDatabase().likeDao();

        Dialog popup = more();
        LikeButton like = popup.findViewById(R.id.likeButton);
        assertFalse(like.isLiked());
        like.performClick();
        assertEquals("s101", likes.queryByInfoId("s101").getInfoId());
        // Closing and reopening checks that the liked state is read back from the database and not
        // kept in the old view.
        popup.onBackPressed();
        like = more().findViewById(R.id.likeButton);
        assertTrue(like.isLiked());
        like.performClick();
        // Unliking removes the row completely rather than flagging it.
        assertNull(likes.queryByInfoId("s101"));

        popup = more();
        popup.findViewById(R.id.llPlay).performClick();
        assertFalse(popup.isShowing());
        // Play hides the popup and fills the record bar with the song title.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlRecord).getVisibility());
        assertEquals("可能的夏天", ((TextView) home.findViewById(R.id.tvRecord)).getText().toString());

        popup = more();
        popup.findViewById(R.id.llDownload).performClick();
        assertFalse(popup.isShowing());
        // The user type is "0", so download goes to VipActivity as in DownloadMusicTest.
        assertEquals(VipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        popup = more();
        popup.findViewById(R.id.llSetTinkle).performClick();
        assertFalse(popup.isShowing());
        // Set-ringtone replaces the popup with the tip dialog that PopupsTest confirms.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvTipConfirm));
    }

    /**
     * Clicks the first row's more button, drains the main looper so the popup can appear, and
     * returns it after checking it is showing.
     */
    private Dialog more() {
        list.getChildAt(0).findViewById(R.id.llMore).performClick();
        Idle.main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
