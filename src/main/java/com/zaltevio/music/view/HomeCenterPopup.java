/*
 * Centered popup that requests a product list when created and shows the value of the matching
 * product as a day count. When the trial button is tapped, it hands that product to a listener.
 * onCreate binds the views first, then starts the request, then wires the clicks, so both later
 * steps find non-null views. rechageBean is filled only when the asynchronous response arrives, so
 * the listener receives null if the button is tapped earlier or nothing matched.
 */
package com.zaltevio.music.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.zaltevio.music.R;
import com.zaltevio.music.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.util.codec.StringUtils;

import okhttp3.Call;

public class HomeCenterPopup extends CenterPopupView {

    private String TAG = "mycenterPoppup";
    private ImageView ivXx;
    private TextView tvVipDays;
    private TextView tvTime;
    private TextView tvTrial;
    private RechageBean rechageBean;

    /**
     * Must be set through setOnTrialListen before the trial button is tapped, since the click
     * handler calls it without a null check.
     */
    private OnTrialListen mListen;


    public HomeCenterPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        initListen();
    }


    private void initData() {
        getPriceData();
    }

    private void initListen() {
        // Unlike the close icon, this tap does not dismiss the popup.
        tvTrial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.toPayOfOneMoney(rechageBean);
            }
        });
        ivXx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void initView() {
        ivXx = findViewById(R.id.iv_xx);
        tvVipDays = findViewById(R.id.tvVipDays);
        tvTime = findViewById(R.id.tvTime);
        tvTrial = findViewById(R.id.tvTrial);
    }

    public void setOnTrialListen(OnTrialListen listen) {
        this.mListen = listen;
    }

    public interface OnTrialListen {
        void toPayOfOneMoney(RechageBean rechageBean);
    }

    /**
     * Sends the app id and the stored user token. A network error is only logged, leaving the
     * layout's texts and a null rechageBean.
     */
    private void getPriceData() {

        try {
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setAppId("YOUR_APP_ID");
            reqRechageBean.setToken(ResponseUtils.getUserToken());
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());

                }

                @Override
                public void onResponse(String response, int id) {
                    String responseData = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h返回:" + responseData);
                    RespRechageBean respRechageBean = null;
                    Gson gson = new Gson();
                    respRechageBean = gson.fromJson(responseData, RespRechageBean.class);
                    if (respRechageBean != null) {
                        // Only a response whose code is the string "0" and whose data list is
                        // non-null is used; anything else leaves the views untouched.
                        if ("0".equals(respRechageBean.getCode())) {
                            if (null != respRechageBean.getData()) {
                                for (RechageBean bean : respRechageBean.getData()) {
                                    // A product matches when its code is "cmz_onemoney" and its
                                    // type is 2. If several match, the last in the list wins,
                                    // because each one overwrites the texts and rechageBean.
                                    if (StringUtils.equals(bean.getProductCode(), "cmz_onemoney") && bean.getProductType() == 2) {
                                        tvVipDays.setText(String.valueOf(bean.getProductValue()));
                                        tvTime.setText("天");
                                        rechageBean = bean;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);

        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_home_center;
    }
}
