// Stand-in for the maker's client framework: which payment ways are set up. WeChat goes through the H5 pay page;
// every way answers unpaid.
package com.zsxf.framework.pay;

public class InitPayConfig {
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = true;
    public static boolean ALI_INIT_FLAG = true;
}
