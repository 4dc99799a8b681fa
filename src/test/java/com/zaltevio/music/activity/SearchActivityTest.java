/*
 * Drives SearchActivity against ContentStub's data: hot-term tags, the saved search history, paged
 * results with load-more, playing a result and retrying a failed page. Each search is started as a
 * user would start it, by typing and pressing the keyboard's search action or by tapping a tag.
 * Each wait polls the results adapter because answers arrive on other threads.
 */
package com.zaltevio.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kuyinyun.stub.ContentStub;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private ActivityController<SearchActivity> controller;
    private SearchActivity a;

    @Before
    public void setUp() {
        OkHttpUtils.initClient(ContentStub.client());
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        a = controller.get();
    }

    /**
     * Reads the R.id.name text of each tag in the flow layout, in child order.
     */
    private static List<String> tags(ViewGroup flow) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return out;
    }

    private RecyclerView results() {
        return a.findViewById(R.id.gvSearch);
    }

    /**
     * Firing IME_ACTION_SEARCH on the field runs the same path as the keyboard's search key.
     */
    private void search(String term) {
        EditText et = a.findViewById(R.id.etSearch);
        et.setText(term);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotTermsHistorySearchAndLoadMore() {
        assertEquals(Arrays.asList("可能", "可不可以", "祝酒歌", "明天你好", "芒种", "多年以后", "小缺陷", "人间烟火", "梦中人"),
                tags(a.findViewById(R.id.flRecommend)));
        // No search has been saved yet, so the history block is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.history).getVisibility());
        ((ViewGroup) a.findViewById(R.id.flRecommend)).getChildAt(0).performClick();
        Idle.until(() -> results().getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.nvResult).getVisibility());
        Idle.until(() -> results().findViewHolderForAdapterPosition(0) != null);
        assertEquals("可能的夏天", ((TextView) results().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvTitle)).getText().toString());

        search("歌手");
        // A page holds 20 results, and one load-more brings 7 more, 27 in all. A further
        // autoLoadMore() then returns false, meaning no load starts.
        Idle.until(() -> results().getAdapter().getItemCount() == 20);
        RefreshLayout refresh = a.findViewById(R.id.swipe_refresh);
        assertTrue(refresh.autoLoadMore());
        Idle.until(() -> results().getAdapter().getItemCount() == 27);
        Idle.until(() -> !refresh.isLoading());
        assertFalse(refresh.autoLoadMore());

        ((EditText) a.findViewById(R.id.etSearch)).setText(" ");
        // A term of a single space is refused with a toast.
        a.findViewById(R.id.search).performClick();
        assertEquals("请先输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etSearch)).setText("可能");
        a.findViewById(R.id.search).performClick();
        Idle.until(() -> results().getAdapter().getItemCount() == 1);

        // A new activity reloads the stored history with the newest term first. 可能 was searched
        // twice but appears once, so the list is 可能 then 歌手.
        a = Robolectric.setupActivity(SearchActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.history).getVisibility());
        assertEquals(Arrays.asList("可能", "歌手"), tags(a.findViewById(R.id.flHistory)));
        ((ViewGroup) a.findViewById(R.id.flHistory)).getChildAt(1).performClick();
        Idle.until(() -> results().getAdapter().getItemCount() == 20);
        // Clearing hides the block, and the fresh activity built next shows that the clearing was
        // stored too.
        a.findViewById(R.id.imgDelete).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.history).getVisibility());
        a = Robolectric.setupActivity(SearchActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.history).getVisibility());
    }

    @Test
    public void playsAResult() throws Exception {
        DataSource url = DataSource.toDataSource("http://api.kuyinyun.com/media/s104.aac");
        // Registers a 60-second track with no preparation delay for the URL the first 明天 result
        // plays.
        ShadowMediaPlayer.addMediaInfo(url, new ShadowMediaPlayer.MediaInfo(60000, 0));
        search("明天");
        Idle.until(() -> results().findViewHolderForAdapterPosition(0) != null);
        results().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clBg).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlRecord).getVisibility());
        assertEquals("明天你好吗", ((TextView) a.findViewById(R.id.tvRecord)).getText().toString());
        // The player is a private field, so reflection reads it to check its data source and
        // state.
        java.lang.reflect.Field f = SearchActivity.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(a);
        assertEquals(url, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // imgStop toggles the same player: the first click pauses it, the second resumes it.
        a.findViewById(R.id.imgStop).performClick();
        assertFalse(player.isPlaying());
        a.findViewById(R.id.imgStop).performClick();
        assertTrue(player.isPlaying());
        // Destroying the activity releases the player, which leaves it in the END state.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void failedLoadMoreIsAskedAgain() {
        // A one-element array lets the interceptor lambda read a flag the test flips. While the
        // flag is set, each request fails with an IOException before it reaches the server.
        boolean[] offline = {false};
        OkHttpUtils.initClient(ContentStub.client().newBuilder().addInterceptor(chain -> {
            if (offline[0]) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build());
        search("歌手");
        Idle.until(() -> results().getAdapter().getItemCount() == 20);
        RefreshLayout refresh = a.findViewById(R.id.swipe_refresh);
        offline[0] = true;
        assertTrue(refresh.autoLoadMore());
        Idle.until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        offline[0] = false;
        // autoLoadMore() is called again on each poll until it returns true, which shows the
        // failed page can be asked for again; 27 results then confirm that it arrived.
        Idle.until(refresh::autoLoadMore);
        Idle.until(() -> results().getAdapter().getItemCount() == 27);
    }
}
