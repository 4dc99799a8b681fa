/*
 * Tests the Mine page of MainActivity: logging in through LoginBaseActivity, the entry links, the
 * FAQ link, and the download list with playback and deletion. setUp points OkHttpUtils at
 * ContentStub's client and logs out, but it does not build the activity. Each test calls open()
 * itself, so rows inserted first, as in the download test, are already in the database when the
 * page first loads. open() clicks the tvMine tab, then keeps the controller, the activity and the
 * view of the fragment tagged f2 for the test body.
 */
package com.zaltevio.music.currentFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.kuyinyun.stub.ContentStub;
import com.zaltevio.music.App;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.activity.MainActivity;
import com.zaltevio.music.currentActivity.FeedBackActivity;
import com.zaltevio.music.currentActivity.FrequentlyActivity;
import com.zaltevio.music.currentActivity.SetActivity;
import com.zaltevio.music.currentActivity.VipActivity;
import com.zaltevio.music.db.dao.DownloadDao;
import com.zaltevio.music.info.DownloadInfo;
import com.zaltevio.music.utils.ResponseUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MyFragmentTest {

    /**
     * Kept so the login test can pause and resume the activity around delivering the login result.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;

    @Before
    public void setUp() {
        OkHttpUtils.initClient(ContentStub.client());
        ResponseUtils.loginOut();
    }

    /**
     * requireView throws IllegalStateException if the f2 fragment has no view, so the tab click
     * and Idle.main must come before it.
     */
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tvMine).performClick();
        Idle.main();
        page = main.getSupportFragmentManager().findFragmentByTag("f2").requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Class.forName lets assertEquals compare classes instead of names; it throws
     * ClassNotFoundException for an unknown component.
     */
    private static Class<?> classOf(Intent i) throws Exception {
        return Class.forName(i.getComponent().getClassName());
    }

    @Test
    public void loginAndEntries() throws Exception {
        open();
        // Logged out, the name field shows the login/register prompt.
        assertEquals("登录/注册", text(page, R.id.text_userName));
        // The start stored the remote settings: the preferential banner and the FAQ entry show.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvPreferential).getVisibility());
        assertEquals("限时优惠：年度会员低至98元", text(page, R.id.tvPreferential));
        page.findViewById(R.id.cl_login).performClick();
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class, classOf(req.intent));
        // The request intent is replayed into a real LoginBaseActivity; clicking the second child
        // of its content root sets the result intent that is handed back to main.
        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, req.intent).setup().get();
        ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        Intent result = shadowOf(login).getResultIntent();
        // The result is delivered while main is paused, then main resumes, which is the order
        // Android uses: onActivityResult before onResume.
        controller.pause();
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, result);
        controller.resume();
        // The token in the result extra becomes the stored user token, and the page then shows the
        // local-user name.
        assertEquals(result.getStringExtra("resultKey"), ResponseUtils.getUserToken());
        Idle.until(() -> text(page, R.id.text_userName).equals("本机用户"));

        // expected[i] pairs with ids[i]; both the VIP row and the customer-service entry open
        // VipActivity.
        Class<?>[] expected = {SetActivity.class, FeedBackActivity.class, VipActivity.class, VipActivity.class};
        int[] ids = {R.id.imgSet, R.id.feedback, R.id.llVip, R.id.customerService};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            assertEquals(expected[i], classOf(shadowOf(main).getNextStartedActivity()));
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.problem).getVisibility());
        page.findViewById(R.id.problem).performClick();
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(FrequentlyActivity.class, classOf(faq));
        // With no frequently URL stored, the flag is false. Passing true as the default makes a
        // missing extra fail this check.
        assertFalse(faq.getBooleanExtra("frequentlyBoole", true));
        SPUtils.getInstance().put("frequently", "https://app.example.com/faq.html");
        page.findViewById(R.id.problem).performClick();
        faq = shadowOf(main).getNextStartedActivity();
        // After the URL is stored, the flag is true and the URL is passed on; the default of false
        // here again catches a missing extra.
        assertTrue(faq.getBooleanExtra("frequentlyBoole", false));
        assertEquals("https://app.example.com/faq.html", faq.getStringExtra("url"));
    }

    @Test
    public void downloadsPlayAndDelete() throws Exception {
        // Two downloads are inserted before open(): song 2 gets date 1002 and song 1 gets 1001, so
        // a newest-first list puts 歌2 in row 0 and 歌1 in row 1.
        DownloadDao dao = App.getApp().getDatabase().downloadDao();
        for (int i = 1; i <= 2; i++) {
            String m = "http://api.kuyinyun.com/media/s10" + i;
            DownloadInfo info = new DownloadInfo();
            info.setBean("{\"id\":\"s10" + i + "\",\"title\":\"歌" + i + "\",\"singer\":\"甲\",\"imgurl\":\"" + m
                    + ".jpg\",\"audiourl\":\"" + m + ".aac\"}");
            info.setDate(1000 + i);
            dao.insertOneDownload(info);
        }
        // Only song 2's audio URL is registered with ShadowMediaPlayer, with a duration of 60000
        // ms and no preparation delay, because only that row is played.
        DataSource url = DataSource.toDataSource("http://api.kuyinyun.com/media/s102.aac");
        ShadowMediaPlayer.addMediaInfo(url, new ShadowMediaPlayer.MediaInfo(60000, 0));
        open();
        RecyclerView list = page.findViewById(R.id.gvDownload);
        Idle.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("歌2", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("歌1", text(list.getChildAt(1), R.id.tvTitle));

        list.getChildAt(0).findViewById(R.id.clBg).performClick();
        // Tapping the row puts the song's title in the record bar and sets the data source of the
        // fragment's private mMediaPlayer, which is read here by reflection.
        assertEquals("歌2", text(page, R.id.tvRecord));
        Field f = MyFragment.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(main.getSupportFragmentManager().findFragmentByTag("f2"));
        assertEquals(url, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // imgStop toggles playback: the first click pauses and the second resumes.
        page.findViewById(R.id.imgStop).performClick();
        assertFalse(player.isPlaying());
        page.findViewById(R.id.imgStop).performClick();
        assertTrue(player.isPlaying());

        // left is the row count expected after each delete. The first pass removes row 0 (歌2) and
        // leaves 歌1; the second empties the table.
        for (int left = 1; left >= 0; left--) {
            list.getChildAt(0).findViewById(R.id.llMore).performClick();
            // The delete popup is the latest dialog after llMore is clicked, and choosing delete
            // must dismiss it.
            Dialog popup = ShadowDialog.getLatestDialog();
            popup.findViewById(R.id.llDelete).performClick();
            Idle.main();
            assertFalse(popup.isShowing());
            assertEquals(left, dao.queryByDate().size());
            if (left == 1) {
                assertEquals(1, list.getAdapter().getItemCount());
                assertEquals("歌1", text(list.getChildAt(0), R.id.tvTitle));
            }
        }
        // With no downloads left, rlDownloadN is visible and rlDownload is gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlDownloadN).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rlDownload).getVisibility());
    }
}
