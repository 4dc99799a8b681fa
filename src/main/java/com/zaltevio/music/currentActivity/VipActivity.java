/*
 * Shows the membership purchase screen: the user's login and VIP status, a horizontal list of
 * plans, a scrolling feed of recent paid orders, and checkout through WeChat (native SDK or H5
 * page) or Alipay. onCreate runs initView, initData and initListen in that order, because initData
 * creates the plan adapter and the popup that initListen then attaches listeners to. Network
 * callbacks fill rechageList, viprechageList and pmdList. Plan clicks and the payment rows update
 * currentPosition and mPayment, which toPay reads to build the order request. Login goes through
 * LoginBaseActivity with request code 2457, and onActivityResult stores the returned token and
 * refreshes the header via getUserInfo.
 */
package com.zaltevio.music.currentActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.shengfeng.wifiss.view.AutoPollRecyclerView;
import com.zaltevio.music.R;
import com.zaltevio.music.currentAdapter.ByItemAutoAdapter;
import com.zaltevio.music.currentAdapter.VipProductAdapter;
import com.zaltevio.music.utils.EmptyUtils;
import com.zaltevio.music.utils.ResponseUtils;
import com.zaltevio.music.utils.SharedPreferencesUtil;
import com.zaltevio.music.view.VipCenterPopup;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.bean.SuccOrderDataBean;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class VipActivity extends AppCompatActivity {
    private ImageView wx_xuanzhong, zfb_xuanzhong, iv_back;
    private TextView pay, vip_tv2;
    private LinearLayout llWeixin, llAlipay;
    private ConstraintLayout ll_top, ll_alipay, ll_weixin;
    private RecyclerView rechage_rec_view;
    private ImageView vip_img, imgCustomer;
    private TextView vip_username;
    private AutoPollRecyclerView autoPollRecyclerView;
    private CircleImageView img_uservip;
    private VipProductAdapter adapter;
    private VipCenterPopup vipCenterPopup;
    private LinearLayout autos;
    /**
     * Index into rechageList of the selected plan. It is read by toPay, changed by plan clicks,
     * and moved to a signType 1 plan when the screen is opened with fromVideo.
     */
    private int currentPosition = 0;
    private String TAG = "VipActivity";
    private View my_topbar;
    private ByItemAutoAdapter byItemAutoAdapter;
    private AppCompatCheckBox checkBox;
    /**
     * Rows for the auto-scrolling order feed, appended once by getSuccOrderList before its adapter
     * is created.
     */
    private List<SuccOrderBean> pmdList = new ArrayList<>();
    /**
     * Plan list passed to VipProductAdapter when the adapter is created; afterwards it is only
     * changed in place (addAll, setItemSelect), and each change is followed by
     * notifyDataSetChanged.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    /**
     * Discount plans loaded by getProductDataVipList; the whole list reference is replaced on
     * success, and toPay uses element 0 as a substitute product when a coupon applies.
     */
    private List<RechageBean> viprechageList = new ArrayList<>();
    private TranslateAnimation translateAnimation;
    /**
     * Cancelled and cleared in onDestroy when non-null.
     */
    private CountDownTimer timer;
    //默认支付方式
    private int mPayment = 1;
    private static final float SCOLL_V = 0.2f;

    /**
     * hasCoupon becomes true when the popup's toFavorableComment callback fires and is never reset
     * during this activity's life; isFromVideo comes from the "fromVideo" intent extra.
     */
    private boolean hasCoupon = false, isFromVideo;

    private TextView renewalDescription, to_auto, tvService;
    /**
     * Format template with a single %s, filled with the selected plan's getSingleAmount() when
     * that plan has signType 1, both on plan click and on the first product load.
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is applied before setContentView so the layout is drawn under the
        // configured bar.
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(false).init();
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_vip);
        // Read before initData starts the product request, whose callback picks the initial
        // selection based on this flag.
        isFromVideo = getIntent().getBooleanExtra("fromVideo", false);

        // Order matters: initListen calls adapter.setOnItemClickListener and
        // vipCenterPopup.setOnVipBackListen, and both objects are only created inside initData.
        initView();
        initData();
        initListen();
    }

    private void initView() {
        img_uservip = findViewById(R.id.me_handimage);
        vip_username = findViewById(R.id.vip_tv3);
        rechage_rec_view = findViewById(R.id.rechage_rec_view);
        ll_alipay = findViewById(R.id.ll_alipay);
        zfb_xuanzhong = findViewById(R.id.zfb_xuanzhong);
        ll_weixin = findViewById(R.id.ll_weixin);
        wx_xuanzhong = findViewById(R.id.wx_xuanzhong);
        iv_back = findViewById(R.id.iv_back);
        ll_top = findViewById(R.id.ll_top);
        // Created here even though the field is declared lower down; the pay paths and the popup
        // callback use it to show error prompts.
        promptDialog = new PromptDialog(this);

        pay = findViewById(R.id.pay);
        vip_tv2 = findViewById(R.id.vip_tv2);
        autos = findViewById(R.id.autos);
        vip_img = findViewById(R.id.vip_img);
        llAlipay = findViewById(R.id.llAlipay);
        llWeixin = findViewById(R.id.llWeixin);
        checkBox = findViewById(R.id.box);
        autoPollRecyclerView = findViewById(R.id.autoPollRecyclerView);
        renewalDescription = findViewById(R.id.renewalDescription);
        to_auto = findViewById(R.id.to_auto);
        tvService = findViewById(R.id.tvService);
        imgCustomer = findViewById(R.id.imgCustomer);
    }

    private void initData() {
        // Requests the "app.coupon.text" config entry through getValue.
        getValue("app.coupon.text");
        // A logged-in user gets a server refresh of name, avatar and VIP state; otherwise the
        // header shows the default avatar and a tap-to-login prompt, and the VIP badge is hidden.
        if (ResponseUtils.isLogin()) {
            getUserInfo();
            ResponseUtils.clearUserDataUpdate();
        } else {
            vip_username.setText("登录/注册");
            Glide.with(this).load(R.drawable.defaults).fitCenter().into(img_uservip);
            vip_tv2.setText("请点击图像登录注册");
            vip_img.setVisibility(View.GONE);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rechage_rec_view.setLayoutManager(llm);
        // Adapter is bound to the same rechageList that getProductDataList later appends to.
        adapter = new VipProductAdapter(this, rechageList);
        rechage_rec_view.setAdapter(adapter);

        // These three requests run independently, and their responses can arrive in any order. A
        // coupon purchase can only swap in the discount product once getProductDataVipList has
        // responded.
        getProductDataList();
        getProductDataVipList();
        getSuccOrderList();

        initPopup();
    }


    private void initPopup() {
        vipCenterPopup = new VipCenterPopup(this);
    }


    /**
     * Builds a ReqConfig with the fixed app id, the stored channel number, app code "1.0.1" and
     * the given keyword, then parses a successful reply as ConfigBean. Exceptions while building
     * the request, and network errors, are both swallowed without feedback.
     */
    public void getValue(String value) {
        try {
            ReqConfig param = new ReqConfig();
            param.setAppId("Interesting-music");
            // Channel number comes from SPUtils key "app_channel_no" with a fixed fallback; toPay
            // and authLogin read the same key with the same fallback.
            param.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            param.setAppCode("1.0.1");
            param.setKeyword(value);
            RequestConfig.getData(param, new StringCallback() {

                @Override
                public void onResponse(String response, int id) {
                    String jsonData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(jsonData)) {
                        Gson gson = new Gson();
                        ConfigBean propBean = gson.fromJson(jsonData, ConfigBean.class);
                        if (propBean != null) {
                            if (propBean.getData() != null && propBean.getData().size() > 0) {
                                propBean.getData().get(0).getRemark();
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {
        }
    }


    private void initListen() {
        imgCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the group key stored under "app.qq.group.switch"; joinQQGroup substitutes
                // its own default when the stored value is "0" or empty.
                joinQQGroup(SPUtils.getInstance().getString("app.qq.group.switch", "YOUR_QQ_GROUP_KEY"));
            }
        });
        // The privacy and agreement links both open CommentActivity and pass a title plus the
        // config keyword whose URL that screen should show.
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VipActivity.this, CommentActivity.class).putExtra("title", "隐私政策")
                        .putExtra("keyword", "app.privacy.url"));
            }
        });
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VipActivity.this, CommentActivity.class).putExtra("title", "用户协议")
                        .putExtra("keyword", "app.protocol.url"));
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The popup's favorable-comment action marks the coupon as earned and then runs the same
        // method/config check as the pay button, so toPay may substitute the discount product.
        vipCenterPopup.setOnVipBackListen(new VipCenterPopup.OnVipBackListen() {
            @Override
            public void toFavorableComment() {
                hasCoupon = true;
                // Payment proceeds only when the chosen method is configured: WeChat (native or H5
                // flag) with mPayment 1, or Alipay with mPayment 2. For example, with only
                // ALI_INIT_FLAG true and mPayment 1, the "not configured" error is shown.
                if (((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) && mPayment == 1) ||
                        (InitPayConfig.ALI_INIT_FLAG && mPayment == 2)) {
                    // Disabled to block repeat taps. toPay re-enables it when the agreement box is
                    // unchecked, when the user is not logged in, or when the order response
                    // arrives.
                    pay.setEnabled(false);
                    toPay(mPayment);
                } else {
                    promptDialog.showError("未配置支付信息");
                }
            }

            @Override
            public void toBack() {
                finish();
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing Alipay sets mPayment to 2 and moves the highlight background and check
                // icon from the WeChat row to the Alipay row.
                mPayment = 2;
                wx_xuanzhong.setImageResource(R.drawable.unselected_ic);
                zfb_xuanzhong.setImageResource(R.drawable.select1_pic);
                ll_alipay.setBackgroundResource(R.drawable.item_vip_pay_select);
                ll_weixin.setBackgroundResource(0);

            }
        });

        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing WeChat sets mPayment to 1 and moves the highlight to the WeChat row.
                mPayment = 1;
                wx_xuanzhong.setImageResource(R.drawable.select1_pic);
                zfb_xuanzhong.setImageResource(R.drawable.unselected_ic);
                ll_weixin.setBackgroundResource(R.drawable.item_vip_pay_select);
                ll_alipay.setBackgroundResource(0);
            }
        });
        // Marks only the tapped plan with itemSelect "1" and all others "0". It then unchecks the
        // agreement box, so the user must consent again, and re-labels the pay button with the
        // plan name. The payment rows are rebuilt from the plan's signType.
        adapter.setOnItemClickListener(new VipProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < rechageList.size(); i++) {
                    if (position == i) {
                        rechageList.get(i).setItemSelect("1");
                    } else {
                        rechageList.get(i).setItemSelect("0");
                    }
                    checkBox.setChecked(false);
                    adapter.notifyDataSetChanged();
                    currentPosition = position;
                    RechageBean rechageBean = rechageList.get(currentPosition);
                    pay.setText("开通" + rechageBean.getName());
                    // getSignType() is a boxed value, so it is null-checked before comparing to 1.
                    // Plans with signType 1 hide the WeChat row, select Alipay when it is
                    // configured, and show the renewal terms and the auto-renew agreement link
                    // instead of the service link.
                    if (rechageBean.getSignType() != null && rechageBean.getSignType() == 1) {
                        llWeixin.setVisibility(View.GONE);
                        wx_xuanzhong.setImageResource(R.drawable.unselected_ic);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            mPayment = 2;
                            llAlipay.setVisibility(View.VISIBLE);
                            zfb_xuanzhong.setImageResource(R.drawable.select1_pic);
                            ll_alipay.setBackgroundResource(R.drawable.item_vip_pay_select);
                            ll_weixin.setBackgroundResource(0);
                        }
                        to_auto.setVisibility(View.VISIBLE);
                        tvService.setVisibility(View.GONE);
                        renewalDescription.setVisibility(View.VISIBLE);
                        // For example, a single amount of 15 fills the template's %s with 15.
                        renewalDescription.setText(String.format(renewal, rechageBean.getSingleAmount()));
                    } else {
                        // Non-renewal plans show the WeChat row when WeChat is configured, while
                        // still highlighting the Alipay row with mPayment set to 2. The renewal
                        // terms are hidden and the service agreement link is shown.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            llWeixin.setVisibility(View.VISIBLE);
                            wx_xuanzhong.setImageResource(R.drawable.unselected_ic);
                            mPayment = 2;
                            zfb_xuanzhong.setImageResource(R.drawable.select1_pic);
                            ll_alipay.setBackgroundResource(R.drawable.item_vip_pay_select);
                            ll_weixin.setBackgroundResource(0);
                        }
                        to_auto.setVisibility(View.GONE);
                        tvService.setVisibility(View.VISIBLE);
                        renewalDescription.setVisibility(View.GONE);
                    }
                }
            }
        });
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header only starts login for a logged-out user; logged-in users get
                // no action.
                if (!ResponseUtils.isLogin()) {
                    authLogin();
                }
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same configured-method check as the popup callback; on success the button is
                // disabled before toPay runs.
                if (((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) && mPayment == 1) ||
                        (InitPayConfig.ALI_INIT_FLAG && mPayment == 2)) {
                    pay.setEnabled(false);
                    toPay(mPayment);
                } else {
                    promptDialog.showError("未配置支付信息");
                }
            }
        });
        to_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no "app.renewal.agreement" URL stored, the local AutoActivity is opened;
                // otherwise FrequentlyActivity loads that URL.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("app.renewal.agreement"))) {
                    startActivity(new Intent(VipActivity.this, AutoActivity.class));
                } else {
                    startActivity(new Intent(VipActivity.this, FrequentlyActivity.class).putExtra("frequentlyBoole", true)
                            .putExtra("url", SPUtils.getInstance().getString("app.renewal.agreement")).putExtra("title", "自动续订协议"));
                }
            }
        });
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the member service agreement from the URL stored under
                // "app.vip.service.protocol".
                startActivity(new Intent(VipActivity.this, FrequentlyActivity.class).
                        putExtra("frequentlyBoole", true)
                        .putExtra("url", SPUtils.getInstance().getString("app.vip.service.protocol"))
                        .putExtra("title", "会员服务协议"));
            }
        });
    }
    private PromptDialog promptDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. Home is reported as handled (returns true) without
        // finishing. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Checks consent and login, builds a ReqOrderBean for the selected plan, and sends it. It then
     * hands the reply to the WeChat H5 page, the WeChat SDK or the Alipay SDK, depending on
     * payment.
     */
    private void toPay(int payment) {

        // Consent to the privacy policy and user agreement is required. The button is re-enabled
        // here because every caller disabled it first.
        if (!checkBox.isChecked()) {
            pay.setEnabled(true);
            Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (ResponseUtils.isLogin()) {
                // An empty plan list shows an error, and the bounds check below then skips
                // building an order, since no index can be in range.
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    RechageBean rechageBean = rechageList.get(currentPosition);
                    ReqOrderBean param = new ReqOrderBean();
                    param.setPayType(payment);
                    param.setProductId(rechageBean.getProductId());
                    // Coupon substitution applies only when all of these hold: hasCoupon, the
                    // plan's salePrice above 90, and at least one discount plan loaded. Then the
                    // first discount plan's productId replaces the selected one. For example,
                    // salePrice 98 is swapped and salePrice 68 keeps its own product.
                    if (hasCoupon && rechageBean.getSalePrice() > 90 && viprechageList != null && viprechageList.size() > 0) {
                        RechageBean bean = viprechageList.get(0);
                        param.setProductId(bean.getProductId());
                    }
                    param.setAppId("Interesting-music");
                    param.setToken(ResponseUtils.getUserToken());
                    param.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                    RequestGetOrderInfo.getData(param, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The button is re-enabled as soon as any response body arrives,
                            // whatever its content.
                            pay.setEnabled(true);
                            String jsonData = ResponseBaseUtils.getRealResponse(response);
                            if (ResponseUtils.isSuccess(jsonData)) {
                                RespCommon protocolBean = new Gson().fromJson(jsonData, RespCommon.class);
                                // Only code "0" goes on to payment. Any other code shows the
                                // server's message in a confirm dialog.
                                if (protocolBean != null && "0".equals(protocolBean.getCode())) {
                                    RespOrderBean respOrderBean = new Gson().fromJson(jsonData, RespOrderBean.class);
                                    if (payment == 1) {    //微信支付
                                        // A non-blank mwebUrl means H5 payment. The URL, trade
                                        // number and pay domain go to PayWebBaseActivity, started
                                        // with request code 2184. Without it, the native WeChat
                                        // SDK is started with the order and plan.
                                        if (!StringUtils.isTrimEmpty(respOrderBean.getData().getMwebUrl())) {
                                            Intent in = new Intent(VipActivity.this, PayWebBaseActivity.class);
                                            in.putExtra("appId", "Interesting-music");
                                            in.putExtra("title", "正在支付...");
                                            in.putExtra("url", respOrderBean.getData().getMwebUrl());
                                            in.putExtra("outTradeNo", respOrderBean.getData().getOutTradeNo());
                                            in.putExtra("domain", respOrderBean.getData().getPayDomain());
                                            in.putExtra("requestCode", 2184);
                                            in.putExtra("resultKey", "resultKey");
                                            startActivityForResult(in, 2184);
                                        } else {
                                            WXPayUtil.startPay(respOrderBean, rechageBean);
                                        }
                                    } else if (payment == 2) { //支付宝支付
                                        // On Alipay success, the order is reported by its prepay
                                        // id and the login state is refreshed through updateLogin,
                                        // then a success dialog appears. Failure shows a failure
                                        // dialog. Both dialogs have empty confirm and cancel
                                        // actions.
                                        new AlipayUtils(VipActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object obj) {
                                                AlipayUtils.notifyOrder(respOrderBean.getData().getPrepayid());
                                                ResponseUtils.updateLogin();
                                                new XPopup.Builder(VipActivity.this)
                                                        .asConfirm("提示", "支付成功", "",
                                                                "确定",
                                                                () -> {
                                                                },
                                                                () -> {
                                                                }, false).show();
                                            }

                                            @Override
                                            public void error(Object obj) {
                                                new XPopup.Builder(VipActivity.this)
                                                        .asConfirm("提示", "支付失败", "",
                                                                "确定",
                                                                () -> {
                                                                },
                                                                () -> {
                                                                }, false).show();
                                            }
                                        }).startPay(respOrderBean, rechageBean);
                                    }
                                } else {
                                    new XPopup.Builder(VipActivity.this)
                                            .asConfirm("提示", "" + protocolBean.getMsg(), "",
                                                    "确定",
                                                    () -> {
                                                    },
                                                    () -> {
                                                    }, false).show();
                                }
                            } else {
                                // When the reply is not a success, it is still parsed as
                                // RespCommon. The server message is shown when present, otherwise
                                // a generic "payment error, retry" text.
                                RespCommon protocolBean = new Gson().fromJson(jsonData, RespCommon.class);
                                if (!StringUtils.isEmpty(protocolBean.getMsg())) {
                                    new XPopup.Builder(VipActivity.this)
                                            .asConfirm("提示", protocolBean.getMsg(), "",
                                                    "确定",
                                                    () -> {
                                                    },
                                                    () -> {
                                                    }, false).show();
                                } else {
                                    new XPopup.Builder(VipActivity.this)
                                            .asConfirm("提示", "支付异常,请稍微重试", "",
                                                    "确定",
                                                    () -> {
                                                    },
                                                    () -> {
                                                    }, false).show();
                                }

                            }
                        }
                    });
                }
            } else {    //未登录
                // A logged-out user gets the button back and is sent to login instead of placing
                // an order.
                pay.setEnabled(true);
                authLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown while preparing or sending the order becomes a generic "payment
            // failed" prompt.
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    public void authLogin() {
        // Sends the app id, app version, channel number and platform to the framework login
        // screen. The token comes back under "resultKey", and request code 2457 must match the
        // check in onActivityResult.
        Intent in = new Intent(this, LoginBaseActivity.class);
        in.putExtra("myAppId", "Interesting-music");
        in.putExtra("requestCode", 2457);
        in.putExtra("resultKey", "resultKey");
        in.putExtra("appVersion", "1.0.1");
        in.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        in.putExtra("platform", "android");
        startActivityForResult(in, 2457);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login result (2457) is handled. A missing intent or an empty token leaves the
        // state unchanged; a non-empty token is saved and the header is reloaded.
        if (requestCode == 2457) {
            if (data != null) {
                try {
                    String resultString = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(resultString)) {
                        ResponseUtils.setUserToken(resultString);
                        getUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        try {
            // Nothing is requested without a login; a network error logs the user out.
            if (ResponseUtils.isLogin()) {
                ReqUser ruc = new ReqUser();
                ruc.setAppId("Interesting-music");
                ruc.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(ruc, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String jsonData = ResponseBaseUtils.getRealResponse(response);
                        // On success the header is filled in three passes, and each pass
                        // overwrites the text of the one before. The avatar pass sets name and
                        // image, then isVipUser chooses the badge, then the userType check makes
                        // the final call. For example, userType "1" with an empty endDate keeps
                        // whatever the isVipUser pass set.
                        if (ResponseUtils.isSuccess(jsonData)) {
                            Gson gson = new Gson();
                            RespUserInfoBean respUserInfoBean = gson.fromJson(jsonData, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userBean = respUserInfoBean.getData();
                            vip_username.setText(userBean.getUserName());
                            if (EmptyUtils.isEmpty(userBean.getAvatar())) {
                                Glide.with(VipActivity.this).load(R.drawable.defaults)
                                        .fitCenter().into(img_uservip);
                                vip_username.setText(userBean.getUserName());
                                vip_tv2.setText("请点击图像登录注册");
                                vip_img.setVisibility(View.GONE);
                            } else {
                                Glide.with(VipActivity.this)
                                        .load(userBean.getAvatar())
                                        .fitCenter().into(img_uservip);
                                vip_tv2.setText("成为会员享受更多特权");
                                vip_img.setVisibility(View.VISIBLE);
                                vip_img.setImageResource(R.drawable.vip_icon_n);
                            }

                            // User type and end date are stored before isVipUser and
                            // getExpiresDate are called, since both read these stored values.
                            ResponseUtils.setUserType(userBean.getUserType());
                            ResponseUtils.setExpiresDate(userBean.getEndDate());

                            if (ResponseUtils.isVipUser()) {
                                vip_tv2.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                vip_img.setVisibility(View.VISIBLE);
                                vip_img.setImageResource(R.drawable.vip_icon);
                            } else {
                                vip_tv2.setText("成为会员享受更多特权");
                                vip_img.setVisibility(View.VISIBLE);
                                vip_img.setImageResource(R.drawable.vip_icon_n);
                            }
                            if ("1".equals(userBean.getUserType())) {
                                if (EmptyUtils.isNotEmpty(userBean.getEndDate())) {
                                    vip_tv2.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                    vip_img.setVisibility(View.VISIBLE);
                                    vip_img.setImageResource(R.drawable.vip_icon);
                                    //保存会员到期时间
                                    SharedPreferencesUtil.putString(getApplicationContext(), "mTime", ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                }
                            } else {
                                vip_tv2.setText("成为会员享受更多特权");
                                vip_img.setVisibility(View.VISIBLE);
                                vip_img.setImageResource(R.drawable.vip_icon_n);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化为两位小数并去掉末尾多余的零
     */
    public static String removeZeros(double value) {
        //保留两位小数
        String v = (new DecimalFormat("0.00")).format(value);
        // Rounds to two decimals, then strips trailing zeros and a dangling point. For example,
        // 12.50 gives "12.50" then "12.5", and 12.00 gives "12." then "12". For 100.00, the zeros
        // before the point are not at the end, so the result is "100".
        if (v.indexOf(".") > 0) {
            v = v.replaceAll("0+?$", "");//去掉后面无用的零
            v = v.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return v;
    }


    private void getSuccOrderList() {
        try {
            // Requests the first page of 20 successful orders. The feed's layout manager and
            // adapter are created only when rows arrive, then auto-scrolling starts. An empty
            // reply leaves the feed unset.
            ReqOrderBean p = new ReqOrderBean();
            p.setAppId("Interesting-music");
            p.setPageIndex("1");
            p.setPageSize("20");
            RequestGetOrderInfo.getSuccListData(p, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String jsonData = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回:" + jsonData);
                    if (ResponseBaseUtils.isSuccess(jsonData)) {
                        Gson gson = new Gson();
                        SuccOrderDataBean dataBean = gson.fromJson(jsonData, SuccOrderDataBean.class);
                        if (dataBean != null && CollectionUtils.isNotEmpty(dataBean.getRows())) {
                            pmdList.addAll(dataBean.getRows());
                            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VipActivity.this, LinearLayoutManager.HORIZONTAL, false);
                            autoPollRecyclerView.setLayoutManager(linearLayoutManager);
                            byItemAutoAdapter = new ByItemAutoAdapter(VipActivity.this, pmdList);
                            autoPollRecyclerView.setAdapter(byItemAutoAdapter);
                            autoPollRecyclerView.start();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Error:" + e);
        }
    }

    /****************
     * 发起添加群流程。key 为 "0" 或为空时使用默认群组的 key
     *
     * @param key 群组的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as the last parameter of the URL-encoded join link inside the
        // mqqopensdkapi scheme URI.
        if (StringUtils.equals("0", key) || StringUtils.isEmpty(key)) {
            key = "YOUR_QQ_GROUP_KEY";
        }
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // startActivity throws ActivityNotFoundException when no app handles the scheme; it is
            // caught and reported as false.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loads all plans for the app id. A reply with code "0" and a data list is appended to
     * rechageList, and the pay button and payment rows are set up for the plan at currentPosition,
     * the same way as a plan click. The initial selection is then chosen. Errors are ignored.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean param = new ReqRechageBean();
            param.setAppId("Interesting-music");
            RequestGetProductInfo.getData(param, new StringCallback() {

                @Override
                public void onResponse(String response, int id) {
                    String jsonData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(jsonData)) {
                        Gson gson = new Gson();
                        RespRechageBean propBean = gson.fromJson(jsonData, RespRechageBean.class);
                        if (propBean != null && "0".equals(propBean.getCode())) {
                            if (propBean.getData() != null) {
                                rechageList.addAll(propBean.getData());
                                RechageBean rechageBean = rechageList.get(currentPosition);
                                pay.setText("开通" + rechageBean.getName());
                                if (rechageBean.getSignType() != null && rechageBean.getSignType() == 1) {
                                    llWeixin.setVisibility(View.GONE);
                                    wx_xuanzhong.setImageResource(R.drawable.unselected_ic);
                                    if (InitPayConfig.ALI_INIT_FLAG) {
                                        mPayment = 2;
                                        llAlipay.setVisibility(View.VISIBLE);
                                        zfb_xuanzhong.setImageResource(R.drawable.select1_pic);
                                        ll_alipay.setBackgroundResource(R.drawable.item_vip_pay_select);
                                        ll_weixin.setBackgroundResource(0);
                                    }
                                    to_auto.setVisibility(View.VISIBLE);
                                    tvService.setVisibility(View.GONE);
                                    renewalDescription.setVisibility(View.VISIBLE);
                                    renewalDescription.setText(String.format(renewal, rechageBean.getSingleAmount()));
                                } else {
                                    if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                        llWeixin.setVisibility(View.VISIBLE);
                                        wx_xuanzhong.setImageResource(R.drawable.unselected_ic);
                                        mPayment = 2;
                                        zfb_xuanzhong.setImageResource(R.drawable.select1_pic);
                                        ll_alipay.setBackgroundResource(R.drawable.item_vip_pay_select);
                                        ll_weixin.setBackgroundResource(0);
                                    }
                                    to_auto.setVisibility(View.GONE);
                                    tvService.setVisibility(View.VISIBLE);
                                    renewalDescription.setVisibility(View.GONE);
                                }

                                // When opened with fromVideo, each plan with signType 1 is marked
                                // selected, so currentPosition ends at the last such index. For
                                // example, signTypes [0,1,1] leave index 2 selected. The list then
                                // scrolls there and refreshes.
                                if (isFromVideo) {
                                    for (int i = 0; i < rechageList.size(); i++) {
                                        if (rechageList.get(i).getSignType() == 1) {
                                            rechageList.get(i).setItemSelect("1");
                                            currentPosition = i;
                                        } else {
                                            rechageList.get(i).setItemSelect("0");
                                        }
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rechage_rec_view.scrollToPosition(currentPosition);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    // Otherwise the first plan is marked selected and all others
                                    // are cleared, matching currentPosition 0.
                                    for (int i = 0; i < rechageList.size(); i++) {
                                        if (i == 0)
                                            rechageList.get(i).setItemSelect("1");
                                        else
                                            rechageList.get(i).setItemSelect("0");
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Loads the discount plans using useType "0" and productCode "vip_yh". A reply with non-null
     * data replaces viprechageList, which toPay reads when a coupon applies. Errors are ignored.
     */
    public void getProductDataVipList() {
        try {
            ReqRechageBean param = new ReqRechageBean();
            param.setAppId("Interesting-music");
            param.setUseType("0");
            param.setProductCode("vip_yh");
            RequestGetProductInfo.getData(param, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String jsonData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(jsonData)) {
                        RespRechageBean propBean = new Gson().fromJson(jsonData, RespRechageBean.class);
                        if (propBean.getData() != null) {
                            viprechageList = propBean.getData();
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so it cannot tick after the activity is gone, then drops the
        // reference.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
