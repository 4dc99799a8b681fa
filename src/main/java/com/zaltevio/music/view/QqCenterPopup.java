/*
 * Centered popup that shows a number behind a label. Tapping the number copies it to the clipboard
 * and shows a toast, and the close icon dismisses the popup.
 */
package com.zaltevio.music.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zaltevio.music.R;
import com.zaltevio.music.utils.CopyLinkTextHelper;

public class QqCenterPopup extends CenterPopupView {

    private ImageView ivXx;
    private TextView tvQq;

    public QqCenterPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListen();
    }

    private void initListen() {
        ivXx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvQq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on showData having set the text: the label's colon puts the number in
                // split[1], so showData must run before the number is tapped, and a number
                // containing ':' is copied only up to that colon.
                String copyText = tvQq.getText().toString();
                String[] split = copyText.split(":");
                CopyLinkTextHelper.getInstance(QqCenterPopup.this.getContext()).copyText(split[1]);
                Toast.makeText(QqCenterPopup.this.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        tvQq = findViewById(R.id.tv_qq);
        ivXx = findViewById(R.id.iv_xx);
    }

    /**
     * Call only after the popup's onCreate has run, because tvQq is bound in initView.
     */
    public void showData(String s) {
        tvQq.setText("复制QQ号:" + s);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_qq_center;
    }
}
