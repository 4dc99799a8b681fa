/*
 * Paints its text with a diagonal linear gradient from the top-left to the bottom-right of its
 * bounds, ending in a fully transparent colour; the shader is rebuilt after each layout pass so it
 * spans the current size.
 */
package com.zaltevio.music.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public class GradientTextView extends TextView{

    public GradientTextView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LinearGradient lg = new LinearGradient(0, 0, getWidth(), getHeight(), 0xff333333, 0x00033333, Shader.TileMode.CLAMP);
        this.getPaint().setShader(lg);
    }

}
