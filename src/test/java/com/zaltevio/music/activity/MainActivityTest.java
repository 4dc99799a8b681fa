/*
 * Checks MainActivity's three-page pager together with playback in its pages. A download record is
 * stored first so the Mine page has a row. Each tap on a song row must start a new MediaPlayer,
 * and each page change must hide that page's record bar and release the player. The last part
 * recreates the activity and checks that the playing track is released and that the new pager
 * still answers tab clicks.
 */
package com.zaltevio.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.kuyinyun.stub.ContentStub;
import com.zaltevio.music.App;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.currentFragment.MyFragment;
import com.zaltevio.music.fragment.HomeFragment;
import com.zaltevio.music.fragment.HomeFragmentTest;
import com.zaltevio.music.info.DownloadInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {

    /**
     * Filled by the create listener in creation order, so index n is the n-th player the app made;
     * the assertions rely on every tap creating a new one.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        OkHttpUtils.initClient(ContentStub.client());
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        // Gives both track URLs a 1000 ms duration and no preparation delay, so the shadow players
        // can prepare and start at once.
        for (String id : new String[]{"s101", "s102"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.kuyinyun.com/media/" + id + ".aac"),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @Test
    public void threePagesAndPageChangeStopsMusic() {
        KuYinSearchBean.SearchResultBean song = new Gson().fromJson("{\"id\":\"s102\",\"title\":\"可不可以再见\","
                + "\"audiourl\":\"http://api.kuyinyun.com/media/s102.aac\"}", KuYinSearchBean.SearchResultBean.class);
        // The record holds the song as JSON and is inserted before the activity exists, so the
        // Mine page's list already has this row when the test taps it.
        DownloadInfo record = new DownloadInfo();
        record.setBean(new Gson().toJson(song));
        App.getInstance().getDatabase().downloadDao().insertOneDownload(record);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.tvHome).isSelected());
        View home = HomeFragmentTest.find(activity, HomeFragment.class, null).getView();
        View mine = HomeFragmentTest.find(activity, MyFragment.class, null).getView();
        RecyclerView songs = home.findViewById(R.id.gvMusic);
        Idle.until(() -> songs.getChildCount() > 0);

        songs.getChildAt(0).findViewById(R.id.clBg).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlRecord).getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        activity.findViewById(R.id.tvMine).performClick();
        Idle.main();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tvMine).isSelected());
        assertEquals(View.GONE, home.findViewById(R.id.rlRecord).getVisibility());
        // END is the shadow state after release(), so leaving the page frees the player rather
        // than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        RecyclerView downloads = mine.findViewById(R.id.gvDownload);
        downloads.getChildAt(0).findViewById(R.id.clBg).performClick();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rlRecord).getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        activity.findViewById(R.id.tvAdvice).performClick();
        Idle.main();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, mine.findViewById(R.id.rlRecord).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());

        // A recreated screen (rotation) releases the playing track, and its restored pages take page changes.
        downloads.getChildAt(0).findViewById(R.id.clBg).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());
        // recreate() returns a new activity instance and the old views belong to the destroyed
        // one, so every lookup after this uses the new reference.
        activity = controller.recreate().get();
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
        activity.findViewById(R.id.tvHome).performClick();
        Idle.main();
        assertTrue(activity.findViewById(R.id.tvHome).isSelected());
    }
}
