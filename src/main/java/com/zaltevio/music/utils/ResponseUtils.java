/*
 * Keeps login and membership state in the default SPUtils store under four keys and reads server
 * answers. A stored token means logged in. Member status needs user type "1" plus a stored end
 * date, with or without time, that lies in the future. loginOut removes all four keys, so isLogin
 * and isVipUser both turn false afterwards.
 */
package com.zaltevio.music.utils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zsxf.framework.bean.req.ReqLoginBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Login and member state, kept with SPUtils.
 */
public class ResponseUtils {

    private static final String USER_TOKEN = "user_token";
    private static final String USER_TYPE = "user_type";
    private static final String EXPIRES_DATE = "expires_date";
    private static final String USER_DATA_UPDATE = "user_data_update";

    public static boolean isLogin() {
        // A missing token reads as the empty default, so missing and empty tokens both mean logged
        // out.
        return !StringUtils.isEmpty(getUserToken());
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(USER_TOKEN, "");
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(USER_TOKEN, token);
    }

    // A response succeeds when its "code" is 0 (number or text).
    public static boolean isSuccess(String json) {
        try {
            // Example: {"code":0} and {"code":"0"} both pass. A code of 200, a missing code, a
            // JSON null code or a non-object root all give false, the last two through the catch.
            JsonElement code = JsonParser.parseString(json).getAsJsonObject().get("code");
            return code != null && "0".equals(code.getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    /** The answer read as type, or null when it is empty or not JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setUserDataUpdate(String flag) {
        SPUtils.getInstance().put(USER_DATA_UPDATE, flag);
    }

    public static void clearUserDataUpdate() {
        SPUtils.getInstance().remove(USER_DATA_UPDATE);
    }

    public static void loginOut() {
        SPUtils sp = SPUtils.getInstance();
        sp.remove(USER_TOKEN);
        sp.remove(USER_TYPE);
        sp.remove(EXPIRES_DATE);
        sp.remove(USER_DATA_UPDATE);
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put(USER_TYPE, userType);
    }

    public static void setExpiresDate(String endDate) {
        SPUtils.getInstance().put(EXPIRES_DATE, endDate);
    }

    public static String getExpiresDate(String format) {
        Date date = expiresDate();
        // Without a parseable end date this returns empty text. The pattern is applied in the
        // device's default locale.
        return date == null ? "" : new SimpleDateFormat(format).format(date);
    }

    // A member is user type "1" whose end date is still in the future.
    public static boolean isVipUser() {
        Date date = expiresDate();
        // A type other than "1" gives false whatever the date, and so does type "1" with a past or
        // unparseable end date.
        return "1".equals(SPUtils.getInstance().getString(USER_TYPE))
                && date != null && date.getTime() > System.currentTimeMillis();
    }

    // Marks the user data for refresh and fetches the member state again.
    public static void updateLogin() {
        // The flag is written before the request, so it is already set while the user info is
        // fetched.
        setUserDataUpdate("1");
        LoginUtils.getUserInfo();
    }

    // Sign-in data as the sign-in SDK hands it over: uid, name, iconurl.
    public static ReqLoginBean getUserInfo(Map<String, String> data, String type) {
        ReqLoginBean loginBean = new ReqLoginBean();
        loginBean.setOpenId(data.get("uid"));
        loginBean.setNickName(data.get("name"));
        loginBean.setAvatar(data.get("iconurl"));
        loginBean.setLoginType(type);
        return loginBean;
    }

    private static Date expiresDate() {
        String endDate = SPUtils.getInstance().getString(EXPIRES_DATE);
        if (StringUtils.isEmpty(endDate)) {
            return null;
        }
        // The full pattern goes first because "yyyy-MM-dd" would also accept a value with time,
        // parsing only its prefix and losing the time. A date-only value fails the first pattern
        // and, with the second, means local midnight.
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(endDate);
            } catch (ParseException ignored) {
            }
        }
        // Neither pattern matched, so the value counts as no date.
        return null;
    }
}
