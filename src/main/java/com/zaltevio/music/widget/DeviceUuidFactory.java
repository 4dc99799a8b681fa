/*
 * Keeps one UUID for the app's stored data. The constructor reads it from a private preferences
 * file. Only when the key is absent does it make a random one and save it, so every later instance
 * parses that same string.
 */
package com.zaltevio.music.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One UUID per installation, made on first use and kept in SharedPreferences.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private final UUID uuid;

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        uuid = UUID.fromString(id);
    }

    /**
     * Each call builds a new object and rereads the preferences; results are equal because the
     * stored id is shared, not the object.
     */
    public static DeviceUuidFactory getInstance(Context context) {
        return new DeviceUuidFactory(context);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
