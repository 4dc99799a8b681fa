// Stand-in for the maker's client framework: device report.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqAddDevice;

public class RequsetDevice {

    /** Keeps the last report locally and answers success. */
    public static void addData(ReqAddDevice req, StringCallback callback) {
        LocalStore.prefs().put("device", LocalStore.GSON.toJson(req));
        LocalStore.answer(callback, "data", null);
    }
}
