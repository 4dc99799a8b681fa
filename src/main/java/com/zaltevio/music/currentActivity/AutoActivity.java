/*
 * Static page with a back image and a fixed title; nothing here sets the body, so it comes from
 * the activity_auto layout. The status bar is styled before setContentView, and tapping the back
 * image finishes the activity.
 */
package com.zaltevio.music.currentActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zaltevio.music.R;

/**
 * The app's own auto-renewal agreement, shown when no agreement address is stored.
 */
public class AutoActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(false).init();
        // The up arrow is enabled only when the theme provides an action bar. The layout's back
        // image is what this screen wires to finish.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_auto);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
    }

    private void initData() {
        tvTitle.setText(R.string.screens_auto_title);
    }

    private void initListen() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoActivity.this.finish();
            }
        });
    }
}
