// Stand-in for the popup library (com.lxj.xpopup): cancel button of asConfirm.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
