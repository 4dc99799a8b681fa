/*
 * Checks adapter rules with no app screen running: TiktokAdapter's ad slots and page reuse,
 * Tiktok2Adapter's shrink case, taps on rows that have lost their adapter position, and the phone
 * masks of two list adapters. Adapters are bound directly or through a bare RecyclerView set as a
 * plain activity's content.
 */
package com.zaltevio.music.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.bean.RingtoneListBean;
import com.zaltevio.music.currentAdapter.ByItemAutoAdapter;
import com.zaltevio.music.currentAdapter.FeedBackListAdapter;
import com.zaltevio.music.info.SeekAdvice;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.SuccOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds n items with ids v0 to v(n-1) and names n0 to n(n-1).
     */
    private static List<RingtoneListBean.RingtoneItemBean> videos(int n) {
        List<RingtoneListBean.RingtoneItemBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new Gson().fromJson("{\"id\":\"v" + i + "\",\"nm\":\"n" + i + "\"}",
                    RingtoneListBean.RingtoneItemBean.class));
        }
        return list;
    }

    @Test
    public void tiktokAdSlots() {
        List<RingtoneListBean.RingtoneItemBean> shown = new ArrayList<>();
        TiktokAdapter adapter = new TiktokAdapter(shown, activity);
        // updateData fills the shared list with an id -1 ad slot after every three videos. So 7
        // videos give 9 entries, 6 give 8 ending in an ad, and 2 give no ad.
        for (int n : new int[]{7, 6, 2}) {
            adapter.updateData(videos(n));
            StringBuilder ids = new StringBuilder();
            for (RingtoneListBean.RingtoneItemBean b : shown) {
                ids.append(b.getId()).append(' ');
            }
            assertEquals(n == 7 ? "v0 v1 v2 -1 v3 v4 v5 -1 v6 " : n == 6 ? "v0 v1 v2 -1 v3 v4 v5 -1 " : "v0 v1 ",
                    ids.toString());
        }
        adapter.updateData(videos(7));
        // Position 3 is an ad slot, so the adapter builds an ad page there.
        Object ad = adapter.instantiateItem(new FrameLayout(activity), 3);
        assertTrue(((android.view.View) ad).getTag() instanceof TiktokAdapter.ViewADHolder);
        // Appending 6 videos to the 9 entries continues the pattern, with ads at 11 and 15, for 17
        // in all. Every index p with p + 1 divisible by 4 is an ad.
        adapter.addData(videos(6));
        assertEquals(17, shown.size());
        for (int p = 0; p < shown.size(); p++) {
            assertEquals("slot " + p, (p + 1) % 4 == 0, "-1".equals(shown.get(p).getId()));
        }
    }

    @Test
    public void tiktokPagesReusedAndListShrunk() {
        FrameLayout pager = new FrameLayout(activity);
        TiktokAdapter adapter = new TiktokAdapter(new ArrayList<>(), activity);
        adapter.updateData(videos(7));
        // A page that is destroyed and then asked for at another position comes back as the same
        // View, rebound to the new item's title.
        Object first = adapter.instantiateItem(pager, 0);
        adapter.destroyItem(pager, 0, first);
        View second = (View) adapter.instantiateItem(pager, 1);
        assertSame(first, second);
        assertEquals("n1", ((TextView) second.findViewById(R.id.title)).getText().toString());
        // Each adapter's list shrinks to one item before a higher position is destroyed; the test
        // passes only if these calls complete.
        adapter.updateData(videos(1));
        adapter.destroyItem(pager, 1, second);

        Tiktok2Adapter other = new Tiktok2Adapter(videos(3), activity);
        Object last = other.instantiateItem(pager, 2);
        other.updateData(videos(1));
        other.destroyItem(pager, 2, last);
    }

    /** A tap on a row whose adapter position is unknown (data changed, not yet laid out) is skipped. */
    @Test
    public void tapsOnRowsWithoutPosition() {
        KuYinSearchBean.SearchResultBean song = new Gson().fromJson("{\"title\":\"歌\"}",
                KuYinSearchBean.SearchResultBean.class);
        SeekAdvice advice = new Gson().fromJson("{\"title\":\"文\"}", SeekAdvice.class);
        tapWithoutPosition(new MoreMusicListAdapter(activity, new ArrayList<>(Arrays.asList(song))), R.id.clBg, R.id.llMore);
        tapWithoutPosition(new SearchListAdapter(activity, new ArrayList<>(Arrays.asList(song))),
                R.id.clBg, R.id.tvSetTinkle, R.id.imgDownload);
        tapWithoutPosition(new SeekAdviceAdapter(activity, new ArrayList<>(Arrays.asList(advice))), R.id.clBg);
    }

    /**
     * After a first layout, notifyDataSetChanged() leaves the shown row's holder without an
     * adapter position until the next layout. Each listed view is tapped in that window, and any
     * exception fails the test.
     */
    private void tapWithoutPosition(RecyclerView.Adapter<?> adapter, int... ids) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        Idle.main();
        View row = list.getChildAt(0);
        adapter.notifyDataSetChanged();
        for (int id : ids) {
            row.findViewById(id).performClick();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private String bind(RecyclerView.Adapter a, int textId) {
        RecyclerView.ViewHolder h = a.onCreateViewHolder(new FrameLayout(activity), 0);
        a.onBindViewHolder(h, 0);
        return ((TextView) h.itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void phoneMasks() {
        Gson gson = new Gson();
        // Each case lists the input, the ByItemAutoAdapter mask and the FeedBackListAdapter text.
        // The first mask puts five stars between one leading and two trailing characters from five
        // characters up. The second puts six stars between three leading and two trailing
        // characters from six up, so 123456 becomes the longer 123******56. Shorter numbers pass
        // unchanged.
        String[][] cases = {{"13812345678", "1*****78", "138******78"}, {"123456", "1*****56", "123******56"},
                {"12345", "1*****45", "12345"}, {"12", "12", "12"}};
        for (String[] c : cases) {
            SuccOrderBean order = gson.fromJson("{\"userName\":\"" + c[0] + "\",\"times\":\"刚刚\",\"name\":\"年卡\"}",
                    SuccOrderBean.class);
            assertEquals("用户" + c[1] + "刚刚购买了",
                    bind(new ByItemAutoAdapter(activity, new ArrayList<>(Arrays.asList(order))), R.id.tv1));
            FeedBackBean fb = new FeedBackBean(c[0], "意见", "2024-01-05");
            assertEquals(c[2], bind(new FeedBackListAdapter(activity, new ArrayList<>(Arrays.asList(fb))), R.id.phone_txt));
        }
    }
}
