// Stand-in for the maker's client framework: feature quota answer.
package com.zsxf.framework.bean.resp;

public class RespReqUserFuctionBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private long id;
        private int maxNum;
        private int useNum;

        public long getId() { return id; }

        public int getMaxNum() { return maxNum; }

        public int getUseNum() { return useNum; }
    }
}
