package com.zaltevio.music.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.RingtoneListBean;
import com.zaltevio.music.currentAdapter.ByItemAutoAdapter;
import com.zaltevio.music.currentAdapter.FeedBackListAdapter;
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

    private static List<RingtoneListBean.RingtoneItemBean> videos(int n) {
        List<RingtoneListBean.RingtoneItemBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            RingtoneListBean.RingtoneItemBean b = new RingtoneListBean.RingtoneItemBean();
            b.setId("v" + i);
            list.add(b);
        }
        return list;
    }

    @Test
    public void tiktokAdSlots() {
        List<RingtoneListBean.RingtoneItemBean> shown = new ArrayList<>();
        TiktokAdapter adapter = new TiktokAdapter(shown, activity);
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
        Object ad = adapter.instantiateItem(new FrameLayout(activity), 3);
        assertTrue(((android.view.View) ad).getTag() instanceof TiktokAdapter.ViewADHolder);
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
