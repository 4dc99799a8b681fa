/*
 * Tests the advice tab. MainActivity lists three articles, and tapping the first starts
 * SeekAdviceActivity with that article's URL and title extras. That activity then loads the
 * article into its RichEditor. Robolectric records started activities without creating them, so
 * the started intent is passed to a newly built SeekAdviceActivity.
 */
package com.zaltevio.music.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.kuyinyun.stub.ContentStub;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.activity.MainActivity;
import com.zaltevio.music.activity.SeekAdviceActivity;
import com.zaltevio.music.view.RichEditor;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SeekAdviceFragmentTest {

    @Before
    public void setUp() {
        OkHttpUtils.initClient(ContentStub.client());
    }

    @Test
    public void tapOpensArticleAndItsTextShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvAdvice).performClick();
        Idle.main();
        RecyclerView list = main.findViewById(R.id.rvAdvice);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SeekAdviceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://api.kuyinyun.com/article/1.html", started.getStringExtra("URL"));
        assertEquals("如何挑选一首好铃声", started.getStringExtra("title"));

        SeekAdviceActivity article = Robolectric.buildActivity(SeekAdviceActivity.class, started).setup().get();
        // The RichEditor is shadowed as a WebView, so the data from its last loadDataWithBaseURL
        // call can be read.
        ShadowWebView web = shadowOf((RichEditor) article.findViewById(R.id.richEditor));
        Idle.until(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        // The loaded HTML must begin with the stylesheet link and contain article body text. The
        // base URL is the asset folder, so the relative css.css resolves there.
        assertTrue(html, html.startsWith("<link rel=\"stylesheet\" type=\"text/css\" href=\"css.css\">"));
        assertTrue(html, html.contains("铃声宜短而清晰"));
        assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);
    }
}
