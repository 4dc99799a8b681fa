/*
 * Drives third-party login for one activity and keeps the session state in ResponseUtils.
 * authLogin opens LoginBaseActivity for a result. Separately, umAuthListener turns a completed
 * Umeng authorization into a ReqLoginBean and passes it to sendLogin. A successful login stores
 * the token and then calls getUserInfo, which reads that token, saves the user type and expiry
 * date, and posts a loginSuccess event on EventBus. The PromptDialog created with the activity
 * shows success or failure, and it is dismissed when authorization ends.
 */
package com.zaltevio.music.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.zaltevio.music.bean.MessageEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginUtils {

    private Activity activity;
    private PromptDialog promptDialog;

    public LoginUtils(Activity activity) {
        this.activity = activity;
        // Created once per instance and shared by sendLogin and the listener callbacks, which show
        // or dismiss it.
        promptDialog = new PromptDialog(activity);
    }


    public void authLogin() {
        Intent loginIntent = new Intent(activity, LoginBaseActivity.class);
        loginIntent.putExtra("myAppId", "YOUR_APP_ID");
        // The same code is passed as the extra and as the request code, so the result reaches the
        // activity's onActivityResult under 1638.
        loginIntent.putExtra("requestCode", 1638);
        loginIntent.putExtra("resultKey", "resultKey");
        activity.startActivityForResult(loginIntent, 1638);
    }

    private void sendLogin(ReqLoginBean loginBean) {
        try {
            loginBean.setAppId("YOUR_APP_ID");
            RequestLogin.login(loginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        promptDialog.showSuccess("登录成功");
                        // The token must be stored before getUserInfo runs, since that call reads
                        // it back through getUserToken.
                        ResponseUtils.setUserToken(new Gson().fromJson(realResponse, RespLoginBean.class).getData());
                        ResponseUtils.setUserDataUpdate("1");
                        getUserInfo();
                    } else {
                        // A failure body is read again as RespCommon only for its message. An
                        // empty message gets the generic error; otherwise the dialog is closed and
                        // the server text is shown in a confirm popup whose buttons do nothing.
                        RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                        if (StringUtils.isEmpty(respCommon.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            promptDialog.dismiss();
                            new XPopup.Builder(activity).asConfirm("提示", respCommon.getMsg(), "", "确定", () -> {
                            }, () -> {
                            }, false).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getUserInfo() {
        try {
            // Without a login the method sends nothing and posts no event.
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("YOUR_APP_ID");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request logs the user out, while a response that is not a
                        // success leaves the session unchanged.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean.UserInfo userInfo = new Gson().fromJson(realResponse, RespUserInfoBean.class).getData();
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            // Posted only after the type and expiry are saved, so subscribers read
                            // the updated values.
                            EventBus.getDefault().post(new MessageEvent("loginSuccess", ""));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            promptDialog.dismiss();
            String type = "2";
            // Platform names map to login type codes: QQ gives 3, while WEIXIN and any other
            // platform give 2.
            if ("QQ".equals(platform.toString())) {
                type = "3";
            } else if ("WEIXIN".equals(platform.toString())) {
                type = "2";
            }
            ReqLoginBean loginBean = ResponseUtils.getUserInfo(data, type);
            sendLogin(loginBean);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            promptDialog.dismiss();
        }
    };

}
