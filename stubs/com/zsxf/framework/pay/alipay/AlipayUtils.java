// Stand-in for the maker's client framework: Alipay payment. Billing is not rebuilt: every payment answers unpaid.
package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class AlipayUtils {
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    public void startPay(RespOrderBean order, RechageBean product) {
        new Handler(Looper.getMainLooper()).post(() -> listener.error("未支付"));
    }

    /** Reports a paid order; no order is ever paid here, so there is nothing to report. */
    public static void notifyOrder(String prepayId) {
    }
}
