// Stand-in for the maker's client framework: remote config request for one keyword.
package com.zsxf.framework.bean.req;

public class ReqConfig {
    private String appId;
    private String channelNumber;
    private String appCode;
    private String keyword;

    public void setAppId(String appId) { this.appId = appId; }

    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }

    public void setAppCode(String appCode) { this.appCode = appCode; }

    public String getKeyword() { return keyword; }

    public void setKeyword(String keyword) { this.keyword = keyword; }
}
