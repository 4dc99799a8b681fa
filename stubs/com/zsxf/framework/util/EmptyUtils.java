// Stand-in for the maker's client framework: emptiness check.
package com.zsxf.framework.util;

public class EmptyUtils {

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }
}
