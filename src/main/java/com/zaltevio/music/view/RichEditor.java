package com.zaltevio.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that shows HTML with the app's assets as base, so a page can link css.css.
 */
public class RichEditor extends WebView {

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The given HTML replaces whatever page was shown.
     */
    public void setHtml(String html) {
        // Relative links resolve under assets. A null history URL makes the history entry
        // about:blank.
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    // The page is never editable; without input the view takes no focus either.
    public void setInputEnabled(boolean inputEnabled) {
        setFocusable(inputEnabled);
        setFocusableInTouchMode(inputEnabled);
    }
}
