// Stand-in for the maker's client framework: user feedback, kept locally per account (signed-out users share one list).
package com.zsxf.framework.request;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.req.ReqFeedBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RequestFeedBack {

    /** Stores the feedback (opinion required) as the newest of the user's list. */
    public static void addData(ReqFeedBack req, StringCallback callback) {
        if (req.getOpinion() == null || req.getOpinion().trim().isEmpty()) {
            LocalStore.fail(callback, "请填写反馈内容");
            return;
        }
        List<FeedBackBean> list = list(req.getToken());
        list.add(0, new FeedBackBean(req.getPhone(), req.getOpinion(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
        LocalStore.prefs().put(key(req.getToken()), LocalStore.GSON.toJson(list));
        LocalStore.answer(callback, "data", null);
    }

    /** Answers {"data":[feedback...]} (RespFeedBackBean), newest first. */
    public static void getList(ReqFeedBack req, StringCallback callback) {
        LocalStore.answer(callback, "data", list(req.getToken()));
    }

    private static String key(String token) {
        String user = LocalStore.userOf(token);
        return "feedback." + (user == null ? "" : user);
    }

    private static List<FeedBackBean> list(String token) {
        return LocalStore.GSON.fromJson(LocalStore.prefs().getString(key(token), "[]"),
                new TypeToken<List<FeedBackBean>>() {
                }.getType());
    }
}
