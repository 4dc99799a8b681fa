/*
 * Singleton that downloads a video into the proxy cache ahead of play. It writes to the cache's
 * temp file and renames it to the final cache file once the download is complete. Each download is
 * registered in mTasks under its url with a fresh token, and the copy loop checks the token on
 * every chunk. finish removes the entry only while its token still matches, so a late callback
 * cannot drop a newer task for the same url. getPlayUrl then prefers the cached file.
 */
package com.zaltevio.music.view.tikTok.cache;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.zaltevio.music.view.ProxyVideoCacheSingleton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Downloads videos ahead of play into the video cache: first to the temp file, then moved to the
 * cache file.
 */
public class PreloadManager {

    private static PreloadManager sInstance;
    private final Context mContext;
    /**
     * Running downloads by url; a download stops once its url no longer maps to its own token.
     */
    private final Map<String, Object> mTasks = Collections.synchronizedMap(new HashMap<>());

    private PreloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        return sInstance;
    }

    public void addPreloadTask(String url, int position) {
        HttpProxyCacheServer cache = ProxyVideoCacheSingleton.getInstance(mContext);
        // Skipped for an empty url, caching turned off, a download already running for the url, or
        // a cache file that is already complete.
        if (StringUtils.isEmpty(url) || !ProxyVideoCacheSingleton.isCache(mContext)
                || mTasks.containsKey(url) || cache.getCacheFile(url).exists()) {
            return;
        }
        // A new token per task tells this download apart from a later one started for the same url
        // after removal.
        Object token = new Object();
        mTasks.put(url, token);
        OkHttpUtils.get().url(url).build().execute(new Callback<File>() {
            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                File temp = cache.getTempCacheFile(url);
                temp.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        // Cancellation takes effect at the next chunk. The exception ends the call
                        // in onError instead of moving the file.
                        if (mTasks.get(url) != token) {
                            throw new IOException("preload cancelled: " + url);
                        }
                        out.write(buf, 0, n);
                    }
                }
                File file = cache.getCacheFile(url);
                // A failed rename also ends in onError with no cache file, so a later
                // addPreloadTask for the url can start again.
                if (!temp.renameTo(file)) {
                    throw new IOException("cannot move " + temp);
                }
                return file;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                finish(url, token);
            }

            @Override
            public void onResponse(File response, int id) {
                finish(url, token);
            }
        });
    }

    private void finish(String url, Object token) {
        if (mTasks.get(url) == token) {
            mTasks.remove(url);
        }
    }

    public void removePreloadTask(String url) {
        // Removing the entry makes a running loop stop at its next chunk and lets the url be
        // preloaded anew.
        mTasks.remove(url);
    }

    /**
     * The cached file when the preload is done, else the url itself.
     */
    public String getPlayUrl(String url) {
        File file = ProxyVideoCacheSingleton.getInstance(mContext).getCacheFile(url);
        return file.exists() ? file.getAbsolutePath() : url;
    }
}
