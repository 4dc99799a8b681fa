/*
 * Formats numbers for display: two-decimal values without trailing zeros, and second counts as
 * hours, minutes and seconds.
 */
package com.zaltevio.music.utils;

import java.text.DecimalFormat;

public class MyUtils {

    public static String removeZeros(double db) {
        DecimalFormat df = new DecimalFormat("0.00");
        String retStr = df.format(db);
        if (retStr.indexOf(".") > 0) {
            // The lazy match anchored at the end still strips every trailing zero: 2.00 becomes 2.
            // and then 2, and 10.50 becomes 10.5.
            retStr = retStr.replaceAll("0+?$","");//去掉多余的0
            retStr = retStr.replaceAll("[.]$","");//如最后一位是.则去掉
        }
        return retStr;
    }


    /**
     * 时间格式化为 时:分:秒
     *
     * @param seconds 秒数
     * @return 格式化后的时间，出错时为空串
     */
    public static String getDuration(long seconds) {
        try {
            //小时 = 秒数/3600
            long hour = seconds / 3600;
            //分钟 = （秒数-小时*60*60）/60
            long minute = (seconds - hour * 60 * 60) / 60;
            //秒 = 秒数 % 60
            long second = seconds % 60;
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
