/*
 * Settings screen whose controls act on the video cache through ProxyVideoCacheSingleton and on
 * the login state through ResponseUtils. initData shows the stored cache switch state and shows
 * the log-out row only when the user is logged in. Listeners are attached afterwards, in
 * initListen. Clearing the cache reports its result in a toast, and logging out hides its own row.
 */
package com.zaltevio.music.currentActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zaltevio.music.R;
import com.zaltevio.music.utils.ResponseUtils;
import com.zaltevio.music.view.ProxyVideoCacheSingleton;

/**
 * Settings: the video cache switch, clearing the video cache, and log out.
 */
public class SetActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private SwitchCompat swCache;
    private LinearLayout llClearCache;
    private TextView tvLogout;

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

        setContentView(R.layout.activity_set);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        swCache = findViewById(R.id.swCache);
        llClearCache = findViewById(R.id.llClearCache);
        tvLogout = findViewById(R.id.tvLogout);
    }

    private void initData() {
        tvTitle.setText(R.string.screens_set_title);
        // Set before initListen attaches the listener, so showing the stored state does not write
        // it back.
        swCache.setChecked(ProxyVideoCacheSingleton.isCache(this));
        tvLogout.setVisibility(ResponseUtils.isLogin() ? View.VISIBLE : View.GONE);
    }

    private void initListen() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetActivity.this.finish();
            }
        });
        swCache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately; there is no separate save step.
                ProxyVideoCacheSingleton.setCacheSwitch(SetActivity.this, isChecked);
            }
        });
        llClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean cleared = ProxyVideoCacheSingleton.clearAllCache(SetActivity.this);
                // The boolean returned by clearAllCache picks one of two toasts. The screen itself
                // does not change either way.
                ToastUtils.showShort(cleared ? "缓存已清除" : "清除缓存失败");
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResponseUtils.loginOut();
                // The row is hidden right away so it cannot be tapped twice. It stays hidden until
                // the screen is opened again while logged in.
                tvLogout.setVisibility(View.GONE);
                ToastUtils.showShort("已退出登录");
            }
        });
    }
}
