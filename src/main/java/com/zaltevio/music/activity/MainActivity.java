/*
 * Hosts the three-page ViewPager2 and keeps the bottom bar's selection in step with the current
 * page. onCreate styles the status bar before setContentView, then binds the views, sets up the
 * pager and starts the startup requests, and only then wires the listeners. Tab taps jump to a
 * page without animation. Every page change, tapped or swiped, reaches onPageSelected, which
 * closes the player and updates the tabs. getConfig sends one remote-config request per keyword
 * and stores the first value of each answer in SPUtils under that same keyword.
 */
package com.zaltevio.music.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zaltevio.music.R;
import com.zaltevio.music.currentAdapter.MainPager2Adapter;
import com.zaltevio.music.utils.DeviceUtils;
import com.zaltevio.music.utils.LoginUtils;
import com.zaltevio.music.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

/**
 * The start: three pages (home, articles, mine) in a ViewPager2, chosen by the bottom bar.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager2 viewPager2;
    private TextView tvHome;
    private TextView tvAdvice;
    private TextView tvMine;
    private MainPager2Adapter mainPager2Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(false).init();
        setContentView(R.layout.activity_main);

        // initView must run first, because initData and initListen both use the views it looks up.
        initView();
        initData();
        initListen();
    }

    private void initView() {
        viewPager2 = findViewById(R.id.viewPager2);
        tvHome = findViewById(R.id.tvHome);
        tvAdvice = findViewById(R.id.tvAdvice);
        tvMine = findViewById(R.id.tvMine);
    }

    private void initData() {
        mainPager2Adapter = new MainPager2Adapter(this);
        // All three pages stay alive: a page change touches the views of home and mine.
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(mainPager2Adapter);
        // Marks the home tab at start, since the page callback is registered only later, in
        // initListen.
        selectTab(MainPager2Adapter.HOME);
        DeviceUtils.addDevice(this);
        LoginUtils.getUserInfo();
        getConfig();
    }

    /** Stores the remote settings that the screens read from SPUtils under their keywords. */
    private void getConfig() {
        // Each keyword is both the config key sent to the server and the SPUtils key its value is
        // stored under.
        String[] keywords = {"app.frequently.switch", "frequently", "app.pay.preferential", "app.wx.group.switch",
                "app.qq.group.switch", "app.renewal.agreement", "app.vip.service.protocol"};
        for (String keyword : keywords) {
            ReqConfig param = new ReqConfig();
            param.setAppId("Interesting-music");
            // The channel number comes from the SPUtils key "app_channel_no", with a fixed default
            // channel when none is stored.
            param.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            param.setAppCode("1.0.1");
            param.setKeyword(keyword);
            // Each callback captures its own keyword, so every answer is stored under the key it
            // was requested for, whatever order the requests finish in.
            RequestConfig.getData(param, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String jsonData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(jsonData)) {
                        ConfigBean configBean = new Gson().fromJson(jsonData, ConfigBean.class);
                        // Only the first entry's value is kept. A missing or empty data list
                        // leaves any earlier stored value for this keyword untouched.
                        if (configBean.getData() != null && configBean.getData().size() > 0) {
                            SPUtils.getInstance().put(keyword, configBean.getData().get(0).getValue());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        }
    }

    private void initListen() {
        tvHome.setOnClickListener(this);
        tvAdvice.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a page hides the play bar and stops the music of home and mine.
                mainPager2Adapter.closePlayer();
                selectTab(position);
            }
        });
    }

    /**
     * A position of HOME, ADVICE or MINE selects exactly one tab. Any other position deselects all
     * three.
     */
    private void selectTab(int position) {
        tvHome.setSelected(position == MainPager2Adapter.HOME);
        tvAdvice.setSelected(position == MainPager2Adapter.ADVICE);
        tvMine.setSelected(position == MainPager2Adapter.MINE);
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem with smoothScroll false jumps straight to the page. When the page
        // changes, onPageSelected updates the tabs, so this handler does not call selectTab
        // itself.
        switch (v.getId()) {
            case R.id.tvHome:
                viewPager2.setCurrentItem(MainPager2Adapter.HOME, false);
                break;
            case R.id.tvAdvice:
                viewPager2.setCurrentItem(MainPager2Adapter.ADVICE, false);
                break;
            case R.id.tvMine:
                viewPager2.setCurrentItem(MainPager2Adapter.MINE, false);
                break;
        }
    }
}
