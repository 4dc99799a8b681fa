// Stand-in for the prompt library (me.leefeng.promptlibrary): prompts shown as a toast.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.widget.Toast;

public class PromptDialog {

    private final Activity activity;
    private Toast toast;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showError(String text) {
        show(text);
    }

    public void showSuccess(String text) {
        show(text);
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void show(String text) {
        dismiss();
        toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
