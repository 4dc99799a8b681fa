/*
 * Shows a remote document in a WebView. The title comes from the "title" extra, and the address is
 * looked up in the remote config using the "keyword" extra as the key. Only a successful answer
 * with at least one entry loads a page, using the first entry's value. Errors and empty answers
 * leave the page blank, and unlike MainActivity's config requests, the value is not stored in
 * SPUtils.
 */
package com.zaltevio.music.currentActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zaltevio.music.R;
import com.zaltevio.music.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

/**
 * Agreement page: asks the remote config for the "keyword" address and shows it.
 */
public class CommentActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(false).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_comment);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    private void initData() {
        // A missing "title" extra gives null, which the TextView shows as empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));
        ReqConfig param = new ReqConfig();
        param.setAppId("Interesting-music");
        // Uses the same app id, channel lookup and app code as MainActivity's config requests;
        // only the keyword differs.
        param.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
        param.setAppCode("1.0.1");
        param.setKeyword(getIntent().getStringExtra("keyword"));
        RequestConfig.getData(param, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                String jsonData = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(jsonData)) {
                    ConfigBean configBean = new Gson().fromJson(jsonData, ConfigBean.class);
                    if (configBean.getData() != null && configBean.getData().size() > 0) {
                        // The first entry's value is treated as the page address.
                        webView.loadUrl(configBean.getData().get(0).getValue());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void initListen() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.this.finish();
            }
        });
    }
}
