// Stand-in for the maker's client framework: remote config answer, the items of one keyword.
package com.zsxf.framework.bean;

import java.util.List;

public class ConfigBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String value;
        private String remark;

        public String getValue() { return value; }

        public String getRemark() { return remark; }
    }
}
