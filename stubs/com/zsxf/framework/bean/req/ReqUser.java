// Stand-in for the maker's client framework: user info request.
package com.zsxf.framework.bean.req;

public class ReqUser {
    private String appId;
    private String token;

    public void setAppId(String appId) { this.appId = appId; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
