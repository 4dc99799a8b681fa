// Stand-in for the maker's client framework: one feedback entry of a user.
package com.zsxf.framework.bean;

public class FeedBackBean {
    private String phone;
    private String opinion;
    private String createTime;
    private String reply;

    public FeedBackBean(String phone, String opinion, String createTime) {
        this.phone = phone;
        this.opinion = opinion;
        this.createTime = createTime;
    }

    public String getPhone() { return phone; }

    public String getOpinion() { return opinion; }

    public String getCreateTime() { return createTime; }

    public String getReply() { return reply; }
}
