// Stand-in for the maker's client framework: feature quota of a signed-in user.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;

public class RequestUserFuction {

    public static void getUserFunction(ReqUserFuction req, StringCallback callback) {
        RespReqUserFuctionBean.DataBean quota = LocalStore.data().functions.get(req.getProductCode());
        if (LocalStore.userOf(req.getToken()) == null || quota == null) {
            LocalStore.fail(callback, "无此功能");
            return;
        }
        LocalStore.answer(callback, "data", quota);
    }
}
