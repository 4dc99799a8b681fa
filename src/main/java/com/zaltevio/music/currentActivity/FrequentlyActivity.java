/*
 * Shows either the built-in FAQ text or a web page, under a title taken from the "title" extra.
 * Only when "frequentlyBoole" is true does it hide the scroll view, show the WebView and load the
 * "url" extra. Otherwise the layout's default visibility stands. Tapping the back image finishes
 * the activity.
 */
package com.zaltevio.music.currentActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zaltevio.music.R;

/**
 * With "frequentlyBoole" true shows the page at "url", else the app's own FAQ text.
 */
public class FrequentlyActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private WebView webView;
    private ScrollView svFaq;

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

        setContentView(R.layout.activity_frequently);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.webView);
        svFaq = findViewById(R.id.svFaq);
    }

    private void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The FAQ text is in the layout; a page address replaces it with the WebView.
        if (getIntent().getBooleanExtra("frequentlyBoole", false)) {
            svFaq.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The client is set before loading so the page and its links open inside this WebView.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    private void initListen() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrequentlyActivity.this.finish();
            }
        });
    }
}
