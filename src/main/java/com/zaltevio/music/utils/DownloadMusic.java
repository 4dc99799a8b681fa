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

    private static DownloadDao dao = App.getInstance().getDatabase().downloadDao();

    public static void downloadMusic(KuYinSearchBean.SearchResultBean item, String musicType) {

        String fileDir = Environment.getExternalStorageDirectory().getPath() + "/Download";

        ToastUtils.showShort("正在下载中");

        DownloadUtils.download(item.getAudiourl(), new FileCallBack(fileDir, toFileName(item.getTitle() + musicType)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("下载失败，正在重试。");
                // Retries immediately with no limit or delay, so a URL that always fails keeps
                // downloading and toasting.
                downloadMusic(item, musicType);
            }

            @Override
            public void onResponse(File response, int id) {
                String json = new Gson().toJson(item);
                // The record is keyed by the item's full JSON, so a repeat download of the same
                // item only refreshes its timestamp.
                DownloadInfo searchInfo = dao.queryByBean(json);
                StringBuilder sb = new StringBuilder();
                Date date = null;
                sb.append("yyyy-MM-dd HH:mm:ss");
                // The GMT+08 formatter is configured but never used; only the epoch milliseconds
                // are stored.
                SimpleDateFormat sdf = new SimpleDateFormat(sb.toString());
                TimeZone targetTimeZone = TimeZone.getTimeZone("GMT+08");
                sdf.setTimeZone(targetTimeZone);
                date = new Date(System.currentTimeMillis());
                if (searchInfo != null) {
                    searchInfo.setDate(date.getTime());
                    dao.updateSearchInfo(searchInfo);
                } else {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.setDate(date.getTime());
                    downloadInfo.setBean(json);
                    dao.insertOneSearch(downloadInfo);
                }
                ToastUtils.showShort("成功下载到本地");
            }
        });
    }

    public static void downloadVideo(RingtoneListBean.RingtoneItemBean ringtoneItemBean, String musicType) {
        String fileDir = Environment.getExternalStorageDirectory().getPath() + "/Download";
        ToastUtils.showShort("正在下载中");
        DownloadUtils.download(ringtoneItemBean.getUrl(), new FileCallBack(fileDir, toFileName(ringtoneItemBean.getNm() + musicType)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("下载失败，正在重试。");
                // Same unbounded retry as the music download, and no database record is written on
                // success.
                downloadVideo(ringtoneItemBean, musicType);
            }

            @Override
            public void onResponse(File response, int id) {
                ToastUtils.showShort("成功下载到本地");
            }
        });
    }

    /**
     * Replaces path separators and the bare "." and ".." names so the title cannot leave the
     * Download folder.
     */
    private static String toFileName(String name) {
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (".".equals(fileName) || "..".equals(fileName)) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

}
