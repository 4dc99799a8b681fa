// Stand-in for the maker's client framework: null-safe string comparison.
package com.zsxf.framework.util.codec;

public class StringUtils {

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
