/*
 * Tests DeviceUtils.addDevice and LoginUtils.getUserInfo. The device test reads the JSON stored
 * under device in the zsxf_framework preferences to see what was reported. The login test
 * registers this object with the default EventBus and collects each MessageEvent's message, and
 * tearDown unregisters it.
 */
package com.zaltevio.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltevio.music.App;
import com.zaltevio.music.Idle;
import com.zaltevio.music.bean.MessageEvent;
import com.zsxf.framework.request.LocalStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e.getMessage());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static JsonObject reported() {
        return JsonParser.parseString(SPUtils.getInstance("zsxf_framework").getString("device")).getAsJsonObject();
    }

    @Test
    public void addDeviceReportsDevice() {
        Context app = App.getInstance();
        SPUtils.getInstance().remove("app_aoid");
        DeviceUtils.addDevice(app);
        String uuid = app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("UUID", "");
        // With no aoid stored, a 36-character UUID is saved under UUID in the config preferences
        // and reported as the device number.
        assertEquals(36, uuid.length());
        assertEquals(uuid, reported().get("deviceNo").getAsString());
        // The channel name is both stored as app_channel_no and reported as channelId.
        assertEquals(UmUtils.getChannelName(app), SPUtils.getInstance().getString("app_channel_no"));
        assertEquals(UmUtils.getChannelName(app), reported().get("channelId").getAsString());
        // Once an aoid is stored, a second report uses it as the device number instead of the
        // UUID.
        SPUtils.getInstance().put("app_aoid", "aoid-1");
        DeviceUtils.addDevice(app);
        assertEquals("aoid-1", reported().get("deviceNo").getAsString());
        SPUtils.getInstance().remove("app_aoid");
    }

    @Test
    public void getUserInfoStoresStateAndPostsLoginSuccess() {
        EventBus.getDefault().register(this);
        // An expiry one day (86400000 ms) ahead, formatted as yyyy-MM-dd HH:mm:ss.
        String future = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
        ResponseUtils.loginOut();
        LoginUtils.getUserInfo();
        Idle.main();
        // With no user token, getUserInfo posts no event.
        assertTrue(events.isEmpty());

        ResponseUtils.setUserToken(LocalStore.issueToken("amy"));
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate(future);
        // A token, user type 1 and a future expiry together make the user a VIP before the fetch.
        assertTrue(ResponseUtils.isVipUser());
        LoginUtils.getUserInfo();
        Idle.until(() -> !events.isEmpty());
        assertEquals("loginSuccess", events.get(0));
        // After the fetch, the stored expiry reads as empty.
        assertEquals("", ResponseUtils.getExpiresDate("yyyy-MM-dd"));
        ResponseUtils.setExpiresDate(future);
        // Setting the future expiry again does not restore VIP status after the fetch.
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.loginOut();
    }
}
