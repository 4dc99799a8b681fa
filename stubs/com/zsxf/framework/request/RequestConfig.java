// Stand-in for the maker's client framework: remote config values by keyword.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.req.ReqConfig;

import java.util.Collections;

public class RequestConfig {

    /** Answers {"data":[{value, remark}]} for a known keyword, an empty list otherwise. */
    public static void getData(ReqConfig req, StringCallback callback) {
        ConfigBean.DataBean item = LocalStore.data().config.get(req.getKeyword());
        LocalStore.answer(callback, "data", item == null ? Collections.emptyList() : Collections.singletonList(item));
    }
}
