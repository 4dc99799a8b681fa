/*
 * Drives the song download path on a Robolectric MainActivity and on direct DownloadMusic calls,
 * with OkHttpUtils pointed at ContentStub's client. The first test clicks a song's download icon
 * three times. As a non-member the click opens VipActivity and writes nothing. As a member it
 * saves a 1024-byte file and one row. A second click refreshes that row's date instead of adding
 * another. The second test fails every request and expects three attempts per download, a "下载失败"
 * toast and an empty table. setUp must run before each test because DownloadMusic holds its dao in
 * a static field.
 */
package com.zaltevio.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kuyinyun.stub.ContentStub;
import com.zaltevio.music.App;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.bean.RingtoneListBean;
import com.zaltevio.music.activity.MainActivity;
import com.zaltevio.music.currentActivity.VipActivity;
import com.zaltevio.music.db.dao.DownloadDao;
import com.zaltevio.music.fragment.HomeFragment;
import com.zaltevio.music.fragment.HomeFragmentTest;
import com.zaltevio.music.info.DownloadInfo;
import com.zaltevio.music.view.PopupsTest;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class DownloadMusicTest {

    private DownloadDao dao;

    @Before
    public void setUp() throws Exception {
        OkHttpUtils.initClient(ContentStub.client());
        dao = App.getInstance().getDatabase().downloadDao();
        // DownloadMusic's static dao keeps the database of the first test's App.
        Field field = DownloadMusic.class.getDeclaredField("dao");
        field.setAccessible(true);
        // The target is null because the field is static; this points it at the database of the
        // current test's App.
        field.set(null, dao);
    }

    @Test
    public void vipGateThenDownloadAndRedownload() {
        // Type "0" with no expiry date makes the user a non-member, so the click should go to
        // VipActivity and not download.
        ResponseUtils.setUserType("0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView songs = HomeFragmentTest.find(activity, HomeFragment.class, null).getView()
                .findViewById(R.id.gvMusic);
        Idle.until(() -> songs.getChildCount() > 0);
        View download = songs.getChildAt(0).findViewById(R.id.imgDownload);
        download.performClick();
        Idle.main();
        assertEquals(VipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The gate must stop the download before any row is written.
        assertTrue(dao.queryByDate().isEmpty());

        ResponseUtils.setUserType("1");
        // Type "1" with an expiry far in the future makes the user a member, so the same icon now
        // downloads.
        ResponseUtils.setExpiresDate("2099-01-01 00:00:00");
        download.performClick();
        // The download finishes off the main thread, so the test polls until the row appears
        // instead of checking right away.
        Idle.until(() -> dao.queryByDate().size() == 1);
        File file = new File(Environment.getExternalStorageDirectory(), "Download/可能的夏天.aac");
        assertEquals(1024, file.length());
        DownloadInfo first = dao.queryByDate().get(0);
        assertTrue(first.getBean().contains("\"id\":\"s101\""));

        download.performClick();
        // Downloading the same song again must update the existing row's date: the row count stays
        // at 1 and the id stays the same.
        Idle.until(() -> dao.queryByDate().get(0).getDate() > first.getDate());
        assertEquals(1, dao.queryByDate().size());
        assertEquals(first.getId(), dao.queryByDate().get(0).getId());
        // No activity starts for a member, so the earlier VipActivity intent was the only one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedDownloadsGiveUp() {
        AtomicInteger asked = new AtomicInteger();
        // Every call through this client counts one attempt and then fails with an IOException, as
        // if the device were offline.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            asked.incrementAndGet();
            throw new IOException("offline");
        }).build());
        Gson gson = new Gson();
        DownloadMusic.downloadMusic(gson.fromJson("{\"title\":\"歌\",\"audiourl\":\"http://api.kuyinyun.com/media/a.aac\"}",
                KuYinSearchBean.SearchResultBean.class), ".aac");
        Idle.until(() -> ShadowToast.getLatestToast() != null && "下载失败".equals(PopupsTest.toast()));
        // Three attempts for one failed download, so it retries twice before giving up.
        assertEquals(3, asked.get());
        DownloadMusic.downloadVideo(gson.fromJson("{\"nm\":\"视频\",\"url\":\"http://api.kuyinyun.com/media/a.mp4\"}",
                RingtoneListBean.RingtoneItemBean.class), ".mp4");
        // The video path retries the same way: 3 earlier attempts plus 3 new ones makes 6.
        Idle.until(() -> asked.get() == 6);
        // Draining the main looper and checking 6 again shows no further retry is queued.
        Idle.main();
        assertEquals(6, asked.get());
        assertEquals("下载失败", PopupsTest.toast());
        assertTrue(dao.queryByDate().isEmpty());
    }
}
