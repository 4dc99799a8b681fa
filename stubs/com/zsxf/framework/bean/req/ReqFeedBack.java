// Stand-in for the maker's client framework: feedback request (send one, or list the user's).
package com.zsxf.framework.bean.req;

public class ReqFeedBack {
    private String appId;
    private String token;
    private String opinion;
    private String phone;

    public void setAppId(String appId) { this.appId = appId; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getOpinion() { return opinion; }

    public void setOpinion(String opinion) { this.opinion = opinion; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }
}
