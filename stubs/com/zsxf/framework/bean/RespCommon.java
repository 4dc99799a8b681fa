// Stand-in for the maker's client framework: code "0" means success, any other code a failure with msg.
package com.zsxf.framework.bean;

public class RespCommon {
    private String code;
    private String msg;

    public String getCode() { return code; }

    public String getMsg() { return msg; }
}
