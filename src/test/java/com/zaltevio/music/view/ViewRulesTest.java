/*
 * Checks layout arithmetic in custom views. FlowLayout wraps children by their width plus margins
 * and sizes itself by the measure spec. Two grid item decorations give different left and right
 * offsets by position. MyFileNameGenerator.getRequestUrl strips a url's query and fragment.
 */
package com.zaltevio.music.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltevio.music.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
    private final Context ctx = App.getInstance();

    @Test
    public void flowLayoutBreaksLines() {
        FlowLayout flow = new FlowLayout(ctx);
        flow.setPadding(2, 3, 2, 0);
        // Each child takes its width plus 10 for the margins, so 50, 50, 50 and 100 wide, and 30
        // tall.
        for (int w : new int[]{40, 40, 40, 90}) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(w, 20);
            lp.setMargins(5, 5, 5, 5);
            flow.addView(new View(ctx), lp);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(104, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The space inside the padding is 104 − 4 = 100. Two 50s fill it, the third child wraps,
        // and the 100-wide child wraps again, making 3 lines.
        assertEquals(104, flow.getMeasuredWidth());
        // Three lines of 30 plus a top padding of 3 and a bottom of 0 gives 93.
        assertEquals(3 + 90, flow.getMeasuredHeight());
        flow.layout(0, 0, 104, flow.getMeasuredHeight());
        // Left is padding 2 plus margin 5 = 7, and the second child is at 7 + 50 = 57. Tops are 3
        // + 5 = 8, then 8 + 30 = 38, then 68.
        int[][] at = {{7, 8}, {57, 8}, {7, 38}, {7, 68}};
        for (int i = 0; i < at.length; i++) {
            assertEquals(at[i][0], flow.getChildAt(i).getLeft());
            assertEquals(at[i][1], flow.getChildAt(i).getTop());
        }
        flow.removeViewAt(3);
        flow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // With AT_MOST, the width shrinks to the one line of three children (150) plus 4 padding,
        // and EXACTLY keeps the height at 50.
        assertEquals(150 + 4, flow.getMeasuredWidth());
        assertEquals(50, flow.getMeasuredHeight());
        flow.addView(new View(ctx));
        // No assertion follows; the test only needs measuring a child added without margin params
        // not to throw.
        flow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
    }

    @Test
    public void itemDecorations() {
        RecyclerView rv = new RecyclerView(ctx);
        rv.setLayoutManager(new GridLayoutManager(ctx, 3));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int t) {
                return new RecyclerView.ViewHolder(new View(ctx)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int p) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // A 3-column grid of 6 items, so the first 4 children are columns 0, 1, 2 and then 0
        // again.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 300);
        String one = "", two = "";
        for (int i = 0; i < 4; i++) {
            Rect r = new Rect();
            new NewOneChildlItemDecoration(8).getItemOffsets(r, rv.getChildAt(i), rv, new RecyclerView.State());
            one += r.left + "," + r.right + " ";
            r = new Rect();
            new NewTwoChildlItemDecoration(8).getItemOffsets(r, rv.getChildAt(i), rv, new RecyclerView.State());
            two += r.left + "," + r.right + " ";
        }
        // The one-child decoration goes by the column among 3: the first has 0 left, the middle 8
        // on both sides, the last 0 right.
        assertEquals("0,8 8,8 8,0 0,8 ", one);
        // The two-child decoration alternates by even and odd position, as if there were two
        // columns, even though the grid has 3.
        assertEquals("0,8 8,0 0,8 8,0 ", two);
    }

    @Test
    public void cacheNameDropsQueryAndFragment() {
        assertEquals("a/b.mp3", MyFileNameGenerator.getRequestUrl("a/b.mp3?t=1#x"));
        assertEquals("a/b.mp3", MyFileNameGenerator.getRequestUrl("a/b.mp3#x"));
        assertEquals("a/b.mp3", MyFileNameGenerator.getRequestUrl("a/b.mp3"));
        // A leading "?" is kept, so only a "?" or "#" after the start cuts the string.
        assertEquals("?x", MyFileNameGenerator.getRequestUrl("?x"));
        // null gives an empty name rather than throwing.
        assertEquals("", MyFileNameGenerator.getRequestUrl(null));
    }
}
