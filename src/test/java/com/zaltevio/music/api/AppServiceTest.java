/*
 * Calls AppService's Retrofit interface against a MockWebServer. It checks the exact method, path,
 * query and headers of three calls, pinning the fixed parameters the interface adds: app_id,
 * order_by, page_size, video_type and type.
 */
package com.zaltevio.music.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppServiceTest {

    @Test
    public void requestsAsDeclared() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One empty JSON body per call, so each execute() gets an answer the Gson converter
            // can parse.
            for (int i = 0; i < 3; i++) {
                server.enqueue(new MockResponse().setBody("{}"));
            }
            AppService api = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(AppService.class);
            api.getHomeData(5, 2).execute();
            api.toDianZan("tok", 7).execute();
            api.cancelDianZan("tok", 8).execute();

            // takeRequest() returns requests in the order they were sent. toDianZan is expected to
            // send type 0 and cancelDianZan type 1.
            RecordedRequest r = server.takeRequest();
            assertEquals("GET /api/video/list?app_id=piano&order_by=1&page_size=10&video_type=0&category_id=5&page_index=2",
                    r.getMethod() + " " + r.getPath());
            r = server.takeRequest();
            assertEquals("PUT /api/collect/update?app_id=piano&type=0&video_id=7", r.getMethod() + " " + r.getPath());
            assertEquals("tok", r.getHeader("token"));
            assertEquals("application/json", r.getHeader("Content-Type"));
            r = server.takeRequest();
            assertEquals("PUT /api/collect/update?app_id=piano&type=1&video_id=8", r.getMethod() + " " + r.getPath());
            assertEquals("tok", r.getHeader("token"));
        }
    }
}
