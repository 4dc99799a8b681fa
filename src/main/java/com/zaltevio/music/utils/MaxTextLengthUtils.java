/*
 * Limits an edit field to a fixed number of characters by trimming insertions, and shows a toast
 * whenever input is cut.
 */
package com.zaltevio.music.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 输入字符个数限制
 */
public class MaxTextLengthUtils implements InputFilter {

    private ImageView deleteBtn;
    private int mMaxLength;// 输入的最多字符数
    private Context context;// 上下文对象

    /**
     * 输入的最大字符个数
     *
     * @param mMaxLength 最多字符数
     * @param context 上下文对象
     */
    public MaxTextLengthUtils(int mMaxLength, Context context) {
        this.mMaxLength = mMaxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Room left once the replaced span is removed. For example, with a maximum of 10, text
        // length 8, nothing selected and xyz pasted, keep is 2, so xy is inserted and the toast is
        // shown.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        int count = end - start;
        if (keep < count) {
            Toast.makeText(context, "不得超过" + mMaxLength + "个字符", Toast.LENGTH_LONG)
                    .show();
        }
        if (keep <= 0) {
            // Returning empty rejects the insertion, while null tells the framework to accept the
            // source unchanged.
            return "";
        } else if (keep >= end - start) {
            return null;// keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
