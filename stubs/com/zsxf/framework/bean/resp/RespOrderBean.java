// Stand-in for the maker's client framework: placed order answer.
package com.zsxf.framework.bean.resp;

public class RespOrderBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String outTradeNo;
        private String prepayid;
        private String mwebUrl;
        private String payDomain;

        public String getOutTradeNo() { return outTradeNo; }

        public String getPrepayid() { return prepayid; }

        public String getMwebUrl() { return mwebUrl; }

        public String getPayDomain() { return payDomain; }
    }
}
