// Stand-in for the maker's client framework: user info of a signed-in token.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

import java.util.HashMap;
import java.util.Map;

public class RequestGetUserInfo {

    /** A local account is never a member: userType "0" and no end date. Unknown tokens fail. */
    public static void getUserInfo(ReqUser req, StringCallback callback) {
        String name = LocalStore.userOf(req.getToken());
        if (name == null) {
            LocalStore.fail(callback, "登录已失效，请重新登录");
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put("userName", name);
        info.put("userType", "0");
        LocalStore.answer(callback, "data", info);
    }
}
