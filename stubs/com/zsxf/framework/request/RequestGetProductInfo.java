// Stand-in for the maker's client framework: member products.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.req.ReqRechageBean;

import java.util.ArrayList;
import java.util.List;

public class RequestGetProductInfo {

    /** Products of the request's useType ("1" when unset) and, when set, its productCode. */
    public static void getData(ReqRechageBean req, StringCallback callback) {
        String useType = req.getUseType() == null ? "1" : req.getUseType();
        List<RechageBean> list = new ArrayList<>();
        for (RechageBean p : LocalStore.data().products) {
            if (useType.equals(p.getUseType())
                    && (req.getProductCode() == null || req.getProductCode().equals(p.getProductCode()))) {
                list.add(p);
            }
        }
        LocalStore.answer(callback, "data", list);
    }
}
