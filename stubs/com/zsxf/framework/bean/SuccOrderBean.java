// Stand-in for the maker's client framework: a successful order shown in the bought-by ticker.
package com.zsxf.framework.bean;

public class SuccOrderBean {
    private String userName;
    private String times;
    private String name;

    public String getUserName() { return userName; }

    public String getTimes() { return times; }

    public String getName() { return name; }
}
