// Stand-in for the dialog library (com.kongzue.dialog.v2): the tip shown as a toast.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.widget.Toast;

public class TipDialog {

    /** howLong 0 is short, anything else long; the icon type is not drawn. */
    public static void show(Context context, String tip, int howLong, int type) {
        Toast.makeText(context, tip, howLong == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
