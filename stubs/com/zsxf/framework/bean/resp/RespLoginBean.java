// Stand-in for the maker's client framework: sign-in answer; data is the token.
package com.zsxf.framework.bean.resp;

public class RespLoginBean {
    private String data;

    public String getData() { return data; }
}
