/*
 * Checks the session and membership rules that ResponseUtils keeps. A token means logged in. A
 * member needs type "1" and an expiry later than now, and the expiry may be given with or without
 * a time. Logging out clears the token, membership and expiry. isSuccess accepts a code of 0 given
 * either as a string or as a number.
 */
package com.zaltevio.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ResponseUtilsTest {

    /**
     * Formats the current time shifted by offsetMs, so the expiry dates stay relative to the
     * moment the test runs.
     */
    private static String day(long offsetMs, String format) {
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + offsetMs));
    }

    @Test
    public void loginAndMemberStates() {
        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isLogin());
        ResponseUtils.setUserToken("tok");
        assertTrue(ResponseUtils.isLogin());
        assertEquals("tok", ResponseUtils.getUserToken());
        assertFalse(ResponseUtils.isVipUser());

        // 86400000 ms is one day, so this is 30 days from now.
        String future = day(86400000L * 30, "yyyy-MM-dd HH:mm:ss");
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate(future);
        assertTrue(ResponseUtils.isVipUser());
        assertEquals(future.substring(0, 10), ResponseUtils.getExpiresDate("yyyy-MM-dd"));
        // A date with no time part still parses, and 30 days ahead stays a member.
        ResponseUtils.setExpiresDate(day(86400000L * 30, "yyyy-MM-dd"));
        assertTrue(ResponseUtils.isVipUser());
        // One minute in the past already counts as expired.
        ResponseUtils.setExpiresDate(day(-60000, "yyyy-MM-dd HH:mm:ss"));
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.setExpiresDate(future);
        // Only type "1" is a member, even with a future expiry.
        ResponseUtils.setUserType("2");
        assertFalse(ResponseUtils.isVipUser());

        ResponseUtils.setUserType("1");
        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("", ResponseUtils.getExpiresDate("yyyy-MM-dd"));

        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\"}"));
        assertTrue(ResponseUtils.isSuccess("{\"code\":0}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":\"1\"}"));
        // Text that isn't JSON gives false rather than throwing.
        assertFalse(ResponseUtils.isSuccess("not json"));
    }
}
