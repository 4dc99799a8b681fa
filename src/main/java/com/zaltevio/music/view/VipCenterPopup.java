/*
 * Centered popup with three controls: the close icon only dismisses, while the favourable and
 * leave buttons dismiss and then notify the registered OnVipBackListen. The constructor takes no
 * listener, so setOnVipBackListen must be called before either button is tapped, since both
 * handlers call mListen directly.
 */
package com.zaltevio.music.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zaltevio.music.R;

/**
 * Retention popup of the member page: take the favourable-comment offer or leave.
 */
public class VipCenterPopup extends CenterPopupView {

    private ImageView ivXx;
    private TextView tvFavorable;
    private TextView tvLeave;
    private OnVipBackListen mListen;

    public VipCenterPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListen();
    }

    private void initView() {
        ivXx = findViewById(R.id.iv_xx);
        tvFavorable = findViewById(R.id.tvFavorable);
        tvLeave = findViewById(R.id.tvLeave);
    }

    private void initListen() {
        ivXx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvFavorable.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback, so the callback runs while the popup
                // is already closing.
                dismiss();
                mListen.toFavorableComment();
            }
        });
        tvLeave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListen.toBack();
            }
        });
    }

    public void setOnVipBackListen(OnVipBackListen listen) {
        this.mListen = listen;
    }

    /**
     * Callbacks for the two choices: toFavorableComment follows the favourable button and toBack
     * follows the leave button.
     */
    public interface OnVipBackListen {
        void toFavorableComment();

        void toBack();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_vip_center;
    }
}
