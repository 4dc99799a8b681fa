/*
 * Reads the build channel from the application's manifest meta-data, falling back to "official"
 * when the entry is missing or empty or the package lookup fails.
 */
package com.zaltevio.music.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UmUtils {

    private static final String DEFAULT_CHANNEL = "official";

    // The channel the app was built for: the manifest's UMENG_CHANNEL meta-data.
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Reading through get and toString accepts the value whether the manifest stored
                // it as text or as a number.
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null && !channel.toString().isEmpty()) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return DEFAULT_CHANNEL;
    }
}
