// Stand-in for the maker's client framework: order request (place an order, or a page of successful orders).
package com.zsxf.framework.bean.req;

public class ReqOrderBean {
    private String appId;
    private String token;
    private String channelNumber;
    private String productId;
    private int payType;
    private String pageIndex;
    private String pageSize;

    public void setAppId(String appId) { this.appId = appId; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public int getPayType() { return payType; }

    public void setPayType(int payType) { this.payType = payType; }

    public String getPageIndex() { return pageIndex; }

    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }

    public String getPageSize() { return pageSize; }

    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
}
