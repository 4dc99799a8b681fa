// Stand-in for the maker's client framework: WeChat app payment. Billing is not rebuilt: nothing is paid.
package com.zsxf.framework.pay.wxpay;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {

    public static void startPay(RespOrderBean order, RechageBean product) {
    }
}
