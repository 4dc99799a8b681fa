package com.zaltevio.music.view.tikTok;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of a video page (item_tik_tok); it holds the thumbnail iv_thumb.
 */
public class TikTokView extends FrameLayout {

    /**
     * Only the inflation constructor exists. Code creating the view may pass null attrs.
     */
    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
