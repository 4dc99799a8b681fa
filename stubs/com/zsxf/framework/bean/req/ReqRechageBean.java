// Stand-in for the maker's client framework: product list request, filtered by productCode and useType when set.
package com.zsxf.framework.bean.req;

public class ReqRechageBean {
    private String appId;
    private String token;
    private String useType;
    private String productCode;

    public void setAppId(String appId) { this.appId = appId; }

    public void setToken(String token) { this.token = token; }

    public String getUseType() { return useType; }

    public void setUseType(String useType) { this.useType = useType; }

    public String getProductCode() { return productCode; }

    public void setProductCode(String productCode) { this.productCode = productCode; }
}
