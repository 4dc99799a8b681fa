/*
 * Follows a tap on a home video into VideoActivity. The tapped video must play first, the single
 * VideoView must move to each new page and take that page's URL, and it must stop on an ad page
 * and start again after it. The test also closes the tip dialog opened from tvSet, checks the
 * VipActivity intent from the download button, and checks that destroy() stops playback.
 */
package com.zaltevio.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kuyinyun.stub.ContentStub;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.adapter.TiktokAdapter;
import com.zaltevio.music.currentActivity.VipActivity;
import com.zaltevio.music.view.ProxyVideoCacheSingleton;
import com.zaltevio.music.view.tikTok.cache.PreloadManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void setUp() throws Exception {
        OkHttpUtils.initClient(ContentStub.client());
        // both keep the first test's context in a static; rebuild them for this test's app
        for (Field f : new Field[]{PreloadManager.class.getDeclaredField("sInstance"),
                ProxyVideoCacheSingleton.class.getDeclaredField("singleton")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        // no preload, so the URL (not a cached file) is what plays
        ProxyVideoCacheSingleton.setCacheSwitch(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void playsTappedVideoFirstAndPagesPastAdSlot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = main.findViewById(R.id.gvVideo);
        // Index 1 is tapped so the test can tell that the tapped video, not the list's first one,
        // is put on page 0.
        Idle.until(() -> videos.getChildCount() > 1);
        videos.getChildAt(1).performClick();
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ViewPager pager = c.get().findViewById(R.id.viewPager);
        // Under the every-fourth-slot ad rule that AdapterRulesTest checks, 16 pages are 12 videos
        // plus ad slots at 3, 7, 11 and 15.
        Idle.until(() -> pager.getAdapter().getCount() == 16);
        Idle.main();
        TiktokAdapter.ViewVideoHolder first = video(pager, 0);
        VideoView video = (VideoView) first.mPlayerContainer.getChildAt(0);
        ShadowVideoView player = shadowOf(video);
        assertEquals("http://api.kuyinyun.com/media/v202.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The shadow VideoView never prepares on its own, so the prepared callback is called by
        // hand; it must hide the thumbnail.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, first.mThumb.getVisibility());

        first.tvSet.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(c.get().getString(R.string.screens_tip_video),
                ((TextView) tip.findViewById(R.id.tvTipContent)).getText().toString());
        tip.findViewById(R.id.iv_xx).performClick();
        ((View) first.tvSet.getParent()).findViewById(R.id.download).performClick();
        // The download button starts VipActivity with fromVideo set to true.
        Intent vip = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getBooleanExtra("fromVideo", false));

        pager.setCurrentItem(1);
        Idle.main();
        // Paging moves the one VideoView into the new page's container, so the same shadow now
        // reports the next video's path.
        assertSame(video(pager, 1).mPlayerContainer, video.getParent());
        assertEquals("铃声视频01", video(pager, 1).mTitle.getText().toString());
        assertEquals("http://api.kuyinyun.com/media/v201.mp4", player.getVideoPath());

        pager.setCurrentItem(3);
        Idle.main();
        // Page 3 is an ad slot: the VideoView is detached and stopped there, and page 4 starts it
        // again.
        assertNull(video.getParent());
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        assertTrue(page(pager, 3) instanceof TiktokAdapter.ViewADHolder);
        pager.setCurrentItem(4);
        Idle.main();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        c.destroy();
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
    }

    /**
     * Finds the pager child whose holder tag has the given position. Asking for a page that is not
     * currently attached to the pager throws.
     */
    private static Object page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag();
            int p = tag instanceof TiktokAdapter.ViewADHolder ? ((TiktokAdapter.ViewADHolder) tag).mPosition
                    : ((TiktokAdapter.ViewVideoHolder) tag).mPosition;
            if (p == position) {
                return tag;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static TiktokAdapter.ViewVideoHolder video(ViewPager pager, int position) {
        return (TiktokAdapter.ViewVideoHolder) page(pager, position);
    }
}
