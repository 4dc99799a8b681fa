// Stand-in for the popup library (com.lxj.xpopup): a popup is a FrameLayout shown in a Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private boolean created;
    private boolean touchOutside = true;
    private boolean backPressed = true;
    private boolean shadowBg = true;

    public BasePopupView(Context context) {
        super(context);
    }

    public void applyOptions(boolean dismissOnTouchOutside, boolean dismissOnBackPressed, boolean hasShadowBg) {
        touchOutside = dismissOnTouchOutside;
        backPressed = dismissOnBackPressed;
        shadowBg = hasShadowBg;
    }

    /** Inflates the layout and calls onCreate() the first time, then shows the popup. */
    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            }
            onCreate();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        final Dialog shown = new Dialog(getContext());
        dialog = shown;
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shown.setContentView(this);
        shown.setCanceledOnTouchOutside(touchOutside);
        shown.setCancelable(backPressed);
        shown.setOnDismissListener(d -> {
            if (dialog == shown) {
                dismiss();
            }
        });
        Window window = shown.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!shadowBg) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        place(window);
        shown.show();
        onShow();
        return this;
    }

    /** Closes the popup and calls onDismiss() once; does nothing when it is not showing. */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        Dialog shown = dialog;
        dialog = null;
        shown.dismiss();
        onDismiss();
    }

    /** Centred by the Dialog itself; BottomPopupView moves it down. */
    void place(Window window) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0) {
            int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? max : Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Height cap in pixels; 0 means none. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }
}
