/*
 * Downloads a search-result song or a ringtone item into the Download folder of external storage
 * through DownloadUtils, and shows toasts for progress and outcome. Each public method starts a
 * private overload with RETRIES attempts left. An error callback calls that overload again with
 * one fewer, so a file is fetched at most three times. Only a finished song download is recorded
 * in the database. Its Gson JSON is the lookup key, so a repeat download refreshes the stored time
 * instead of adding a row.
 */
package com.zaltevio.music.utils;

import android.os.Environment;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zaltevio.music.App;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.bean.RingtoneListBean;
import com.zaltevio.music.db.dao.DownloadDao;
import com.zaltevio.music.info.DownloadInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;

public class DownloadMusic {

    /**
     * Initialized when the class is first used, so the App instance and its database must exist by
     * then.
     */
    private static DownloadDao dao = App.getInstance().getDatabase().downloadDao();
    /** A failed download is tried this many times more before it gives up. */
    private static final int RETRIES = 2;

    public static void downloadMusic(KuYinSearchBean.SearchResultBean item, String musicType) {
        downloadMusic(item, musicType, RETRIES);
    }

    private static void downloadMusic(KuYinSearchBean.SearchResultBean item, String musicType, int retries) {

        String fileDir = Environment.getExternalStorageDirectory().getPath() + "/Download";

        // Each retry passes through here again, so the user sees this toast once per attempt.
        ToastUtils.showShort("正在下载中");

        // The target name is the title with the caller's suffix appended, passed through
        // toFileName.
        DownloadUtils.download(item.getAudiourl(), new FileCallBack(fileDir, toFileName(item.getTitle() + musicType)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Retries immediately, RETRIES times at most, then tells the user it failed.
                if (retries > 0) {
                    ToastUtils.showShort("下载失败，正在重试。");
                    downloadMusic(item, musicType, retries - 1);
                } else {
                    ToastUtils.showShort("下载失败");
                }
            }

            @Override
            public void onResponse(File response, int id) {
                String json = new Gson().toJson(item);
                // Matching on the whole serialized bean means any change in the item's fields is
                // treated as a new download.
                DownloadInfo savedInfo = dao.queryByBean(json);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                Date date = new Date(System.currentTimeMillis());
                if (savedInfo != null) {
                    // The stored value is epoch milliseconds from the current clock.
                    savedInfo.setDate(date.getTime());
                    dao.updateDownloadInfo(savedInfo);
                } else {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.setDate(date.getTime());
                    downloadInfo.setBean(json);
                    dao.insertOneDownload(downloadInfo);
                }
                ToastUtils.showShort("成功下载到本地");
            }
        });
    }

    public static void downloadVideo(RingtoneListBean.RingtoneItemBean ringtoneItemBean, String musicType) {
        downloadVideo(ringtoneItemBean, musicType, RETRIES);
    }

    private static void downloadVideo(RingtoneListBean.RingtoneItemBean ringtoneItemBean, String musicType, int retries) {
        String fileDir = Environment.getExternalStorageDirectory().getPath() + "/Download";
        ToastUtils.showShort("正在下载中");
        DownloadUtils.download(ringtoneItemBean.getUrl(), new FileCallBack(fileDir, toFileName(ringtoneItemBean.getNm() + musicType)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Same bounded retry as the music download, and no database record is written on
                // success.
                if (retries > 0) {
                    ToastUtils.showShort("下载失败，正在重试。");
                    downloadVideo(ringtoneItemBean, musicType, retries - 1);
                } else {
                    ToastUtils.showShort("下载失败");
                }
            }

            @Override
            public void onResponse(File response, int id) {
                ToastUtils.showShort("成功下载到本地");
            }
        });
    }

    /**
     * Replaces both slash kinds with underscores so the name stays a single path segment, e.g. a/b
     * becomes a_b; a bare . or .. becomes _ or __.
     */
    private static String toFileName(String name) {
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (".".equals(fileName) || "..".equals(fileName)) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

}
