// Stand-in for the maker's client framework: its local data (stubs/framework.json on the class path), local accounts, and the answers
// the request classes hand to their callbacks on the main thread.
package com.zsxf.framework.request;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalStore {
    static final Gson GSON = new Gson();
    private static Data data;

    static class Data {
        List<RechageBean> products;
        Map<String, ConfigBean.DataBean> config;
        List<SuccOrderBean> orders;
        Map<String, RespReqUserFuctionBean.DataBean> functions;
    }

    static synchronized Data data() {
        if (data == null) {
            try (Reader r = new InputStreamReader(LocalStore.class.getClassLoader()
                    .getResourceAsStream("stubs/framework.json"), StandardCharsets.UTF_8)) {
                data = GSON.fromJson(r, Data.class);
            } catch (Exception e) {
                throw new IllegalStateException("stubs/framework.json", e);
            }
        }
        return data;
    }

    static SPUtils prefs() {
        return SPUtils.getInstance("zsxf_framework");
    }

    /** Signs in the local account of that name (a default name when empty) and returns a new token. */
    public static String issueToken(String userName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        prefs().put("token." + token, userName == null || userName.isEmpty() ? "本机用户" : userName);
        return token;
    }

    /** The account name of a token this stand-in issued, else null. */
    static String userOf(String token) {
        String name = token == null ? "" : prefs().getString("token." + token);
        return name.isEmpty() ? null : name;
    }

    static void answer(StringCallback cb, String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("msg", "成功");
        m.put(key, value);
        post(cb, m);
    }

    static void fail(StringCallback cb, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "1");
        m.put("msg", msg);
        post(cb, m);
    }

    private static void post(StringCallback cb, Map<String, Object> m) {
        String json = GSON.toJson(m);
        new Handler(Looper.getMainLooper()).post(() -> cb.onResponse(json, 0));
    }
}
