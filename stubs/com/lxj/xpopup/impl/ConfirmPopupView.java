// Stand-in for the popup library (com.lxj.xpopup): title, message and buttons built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private final int pad;

    public ConfirmPopupView(Context context, String title, String content, String cancelText, String confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);
        addText(box, title, 18);
        addText(box, content, 15);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        box.addView(buttons);
        if (!isHideCancel) {
            addText(buttons, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, 16).setOnClickListener(v -> {
                cancelListener.onCancel();
                dismiss();
            });
        }
        TextView confirm = addText(buttons, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, 16);
        confirm.setTextColor(0xFF1565C0);
        confirm.setOnClickListener(v -> {
            confirmListener.onConfirm();
            dismiss();
        });
        addView(box);
    }

    private TextView addText(ViewGroup parent, String text, float sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(pad, pad, pad, pad);
        parent.addView(view);
        return view;
    }
}
