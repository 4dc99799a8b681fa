// Stand-in for the maker's client framework: its sign-in screen. "登录" signs in the local account and returns
// its token under the extra named by the "resultKey" extra.
package com.zsxf.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zsxf.framework.request.LocalStore;

public class LoginBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText("本机账号登录");
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> {
            String key = getIntent().getStringExtra("resultKey");
            setResult(RESULT_OK, new Intent().putExtra(key == null ? "resultKey" : key, LocalStore.issueToken(null)));
            finish();
        });
        root.addView(hint);
        root.addView(login);
        setContentView(root);
    }
}
