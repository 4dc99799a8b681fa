package com.zaltevio.music.requst;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestArticleHtml {

    // GET of a content-service address; the answer arrives in the callback.
    public static void getData(String url, StringCallback callback) {
        // Each call starts a separate request, and nothing here cancels it.
        OkHttpUtils.get().url(url).build().execute(callback);
    }
}
