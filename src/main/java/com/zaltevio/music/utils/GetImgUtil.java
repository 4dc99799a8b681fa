/*
 * Maps a fixed set of image names to drawable resource ids, and returns 0 when the name is empty
 * or unknown.
 */
package com.zaltevio.music.utils;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.StringUtils;
import com.zaltevio.music.R;

public class GetImgUtil {

    @SuppressLint("NonConstantResourceId")
    public static Integer getImg(String name) {
        // This check must come before the switch, since switching on a null String throws; null
        // and empty both give 0.
        if (StringUtils.isEmpty(name)) return 0;
        switch (name) {
            case "free1_pic":
                return R.drawable.free1_pic;
            case "free2_pic":
                return R.drawable.free2_pic;
            case "free3_pic":
                return R.drawable.free3_pic;
            case "free4_pic":
                return R.drawable.free4_pic;
            case "plan1_pic":
                return R.drawable.plan1_pic;
            case "plan2_pic":
                return R.drawable.plan2_pic;
            case "plan3_pic":
                return R.drawable.plan3_pic;
            case "plan4_pic":
                return R.drawable.plan4_pic;
            case "plan5_pic":
                return R.drawable.plan5_pic;
            case "plan6_pic":
                return R.drawable.plan6_pic;
        }
        // 0 is not a valid resource id, so callers can test for it to detect an unmatched name.
        return 0;
    }

}
