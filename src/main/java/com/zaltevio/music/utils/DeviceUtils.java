/*
 * Reports this device to the backend once per call. It gathers the manufacturer, a device UUID and
 * the channel name, caches the UUID and the channel in preferences, and sends them through
 * RequsetDevice with a callback that ignores both outcomes. Any exception while building or
 * sending the request is logged rather than thrown.
 */
package com.zaltevio.music.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zaltevio.music.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqAddDevice;
import com.zsxf.framework.request.RequsetDevice;

import okhttp3.Call;

public class DeviceUtils {

    private static String TAG = "DeviceUtils";

    /**
     * 上传设备信息
     */
    public static void addDevice(Context context){
        try {
            ReqAddDevice reqAddDevice = new ReqAddDevice();
            String deviceName = Build.MANUFACTURER;
            DeviceUuidFactory uuidFactory = DeviceUuidFactory.getInstance(context);
            String UUID = String.valueOf(uuidFactory.getDeviceUuid());
            // Written on every call, so the stored UUID matches the one just read from the
            // factory.
            SharedPreferencesUtil.putString(context,"UUID",UUID);
            String appAoid = SPUtils.getInstance().getString("app_aoid","");
            // An app_aoid already in preferences takes priority; the UUID becomes the device
            // number only when that value is absent or empty.
            String deviceNo = !StringUtils.isEmpty(appAoid) ? appAoid : UUID;
            String channel_name = UmUtils.getChannelName(context);
            SPUtils.getInstance().put("app_channel_no", channel_name);
            reqAddDevice.setChannelId(channel_name);
            reqAddDevice.setDeviceNo(deviceNo);
            reqAddDevice.setDeviceName(deviceName);
            reqAddDevice.setAppId("YOUR_APP_ID");
            RequsetDevice.addData(reqAddDevice,new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                }

            });
        }catch (Exception e){
            Log.e(TAG, "设备上报异常err ="+e.getMessage());
        }
    }

}
