/*
 * Stores a few user settings in the default SPUtils preferences; setBgPosition and getPosition
 * share the bg_position key.
 */
package com.zaltevio.music.utils;

import com.blankj.utilcode.util.SPUtils;

public class MusicBeanUtils {
    public static boolean getBreathShock() {
        // Returns true when the key has never been written.
        return SPUtils.getInstance().getBoolean("breath_shock", true);
    }

    public static void setBreathShock(boolean breathShock) {
        SPUtils.getInstance().put("breath_shock", breathShock);
    }

    public static void setBgPosition(int position) {
        SPUtils.getInstance().put("bg_position", position);
    }

    public static void setPremiumWooden(boolean premiumWooden) {
        SPUtils.getInstance().put("premium_wooden", premiumWooden);
    }

    public static int getPosition() {
        return SPUtils.getInstance().getInt("bg_position");
    }
}
