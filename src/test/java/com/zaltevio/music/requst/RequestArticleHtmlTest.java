/*
 * Makes two RequestArticleHtml.getData calls through ContentStub's client, for article 1 and
 * article 999. It checks that the first delivers the page HTML and the second reaches onError.
 */
package com.zaltevio.music.requst;

import static org.junit.Assert.assertTrue;

import com.kuyinyun.stub.ContentStub;
import com.zaltevio.music.Idle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class RequestArticleHtmlTest {

    @Test
    public void fetchesArticleAndReportsMissingOne() {
        OkHttpUtils.initClient(ContentStub.client());
        Object[] got = new Object[2];
        for (int i = 0; i < 2; i++) {
            // n is an effectively final copy of i, so each anonymous callback captures its own
            // slot index.
            int n = i;
            RequestArticleHtml.getData("http://api.kuyinyun.com/article/" + (n == 0 ? 1 : 999) + ".html",
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            got[n] = e;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            got[n] = response;
                        }
                    });
        }
        Idle.until(() -> got[0] != null && got[1] != null);
        assertTrue(((String) got[0]).contains("<div class=\"col-md-8\"><h2>如何挑选一首好铃声"));
        // The request for article 999 ends in onError, so its slot holds the Exception.
        assertTrue(got[1] instanceof Exception);
    }
}
