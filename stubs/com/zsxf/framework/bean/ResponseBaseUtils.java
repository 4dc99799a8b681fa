// Stand-in for the maker's client framework: reading its JSON answers.
package com.zsxf.framework.bean;

import com.google.gson.Gson;

public class ResponseBaseUtils {

    /** The stand-in's answers are plain JSON, so the real response is the answer itself. */
    public static String getRealResponse(String response) {
        return response;
    }

    public static boolean isSuccess(String json) {
        RespCommon r = new Gson().fromJson(json, RespCommon.class);
        return r != null && "0".equals(r.getCode());
    }
}
