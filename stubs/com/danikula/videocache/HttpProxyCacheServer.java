// Stand-in for the video cache library (com.danikula.videocache): the cache folder and its limits, no proxy.
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;
import java.util.Arrays;

/**
 * Unlike the library, this stub starts no local proxy and serves no proxied urls. It only creates
 * the cache folder and trims it, synchronously, in the constructor and whenever getCacheFile finds
 * an existing file.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        fileNameGenerator = builder.fileNameGenerator;
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
        cacheRoot.mkdirs();
        trim();
    }

    public File getCacheRoot() {
        return cacheRoot;
    }

    /** The url's cache file; asking for a cached file marks it recently used and trims the folder. */
    public File getCacheFile(String url) {
        File file = new File(cacheRoot, fileNameGenerator.generate(url));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            trim();
        }
        return file;
    }

    public File getTempCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url) + ".download");
    }

    /** Keeps the newest files within both limits and deletes the older ones. */
    private synchronized void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += files[i].length();
            if (i >= maxCacheFilesCount || size > maxCacheSize) {
                files[i].delete();
            }
        }
    }

    public static class Builder {
        private final File cacheRoot;
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        private long maxCacheSize = 512 * 1024 * 1024;
        private int maxCacheFilesCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
