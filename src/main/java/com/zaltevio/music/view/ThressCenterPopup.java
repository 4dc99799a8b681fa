/*
 * Centered popup, inflated from the same layout as HomeCenterPopup, that requests the product list
 * on creation and shows the value of the matching product as a day count. When the trial button is
 * tapped, it passes that product to a listener. Views are bound before the request starts and
 * before the clicks are wired, since both use them. Because the response is asynchronous,
 * rechageBean stays null until a matching product arrives, and remains null if none does.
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

public class ThressCenterPopup extends CenterPopupView {
    private String TAG = "mycenterPoppup";

    private ImageView ivXx;
    /**
     * Must be set with setOnTrialListen before the trial button is tapped, since it is called
     * without a null check.
     */
    private OnTrialListen mListen;
    private TextView tvVipDays;
    private TextView tvTime;
    private TextView tvTrial;
    private RechageBean rechageBean;


    public ThressCenterPopup(@NonNull Context context) {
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
        tvTrial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first; the listener then gets the product, which may
                // still be null.
                dismiss();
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
     * texts as the layout defines them.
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
                        // Only code "0" with a non-null data list updates anything; other
                        // responses are ignored.
                        if ("0".equals(respRechageBean.getCode())) {
                            if (null != respRechageBean.getData()) {
                                for (RechageBean bean : respRechageBean.getData()) {
                                    // Matches product code "cmz_onemoney" with type 2. When
                                    // several match, the last one wins, because each overwrites
                                    // the texts and rechageBean.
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
        // Shares popup_home_center with HomeCenterPopup, so initView finds the same view ids.
        return R.layout.popup_home_center;
    }

}
