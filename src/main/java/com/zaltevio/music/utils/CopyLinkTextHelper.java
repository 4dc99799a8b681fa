/*
 * Copies text to the system clipboard through the Context it was given. getInstance makes a new
 * helper on every call rather than sharing one.
 */
package com.zaltevio.music.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyLinkTextHelper {

    private final Context context;

    private CopyLinkTextHelper(Context context) {
        this.context = context;
    }

    public static CopyLinkTextHelper getInstance(Context context) {
        return new CopyLinkTextHelper(context);
    }

    // Puts the text on the clipboard.
    public void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service is unavailable, the copy is skipped without any notice.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
