// Stand-in for the maker's client framework: orders. Placing one never pays it; successful orders come from the data file.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.bean.req.ReqOrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RequestGetOrderInfo {

    /** Places an unpaid order; WeChat (payType 1) goes through the H5 pay page. */
    public static void getData(ReqOrderBean req, StringCallback callback) {
        if (LocalStore.userOf(req.getToken()) == null) {
            LocalStore.fail(callback, "请先登录");
            return;
        }
        for (RechageBean p : LocalStore.data().products) {
            if (p.getProductId().equals(req.getProductId())) {
                Map<String, String> order = new HashMap<>();
                order.put("outTradeNo", "T" + System.currentTimeMillis());
                order.put("prepayid", UUID.randomUUID().toString());
                order.put("payDomain", "");
                if (req.getPayType() == 1) {
                    order.put("mwebUrl", "about:blank");
                }
                LocalStore.answer(callback, "data", order);
                return;
            }
        }
        LocalStore.fail(callback, "商品不存在");
    }

    /** Page pageIndex (from 1) of pageSize successful orders, under "rows". */
    public static void getSuccListData(ReqOrderBean req, StringCallback callback) {
        List<SuccOrderBean> all = LocalStore.data().orders;
        int size = Integer.parseInt(req.getPageSize());
        int from = Math.min((Integer.parseInt(req.getPageIndex()) - 1) * size, all.size());
        LocalStore.answer(callback, "rows", all.subList(from, Math.min(from + size, all.size())));
    }
}
