/*
 * Runs an asynchronous GET through OkHttpUtils; the supplied FileCallBack chooses the target file
 * and receives success or error.
 */
package com.zaltevio.music.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

/**
 * 封装okhttp进行文件下载操作
 */
public class DownloadUtils {

    public static void download(String url, FileCallBack fileCallBack) {

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(fileCallBack);
    }

}
