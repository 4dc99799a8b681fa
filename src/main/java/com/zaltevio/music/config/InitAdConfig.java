package com.zaltevio.music.config;

/**
 * Read before downloads. Returning false would let everyone download.
 */
public class InitAdConfig {

    // The pay switch: on, so downloads stay gated for non-members.
    public static boolean isOpenPayFlag() {
        return true;
    }
}
