// Stand-in for the maker's client framework: sign-in to a local account.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

public class RequestLogin {

    /** Answers {"data": token} for the account named by the request's nickName. */
    public static void login(ReqLoginBean req, StringCallback callback) {
        LocalStore.answer(callback, "data", LocalStore.issueToken(req.getNickName()));
    }
}
