// Stand-in for the maker's client framework: a page of successful orders.
package com.zsxf.framework.bean;

import java.util.List;

public class SuccOrderDataBean {
    private List<SuccOrderBean> rows;

    public List<SuccOrderBean> getRows() { return rows; }
}
