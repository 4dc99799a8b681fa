// Stand-in for the maker's client framework: payment result listener.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {
    void success(Object obj);

    void error(Object obj);
}
