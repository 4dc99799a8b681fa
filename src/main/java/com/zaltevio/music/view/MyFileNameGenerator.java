/*
 * Hashes a URL for the video cache only after cutting off its fragment and then its query, so URLs
 * that differ only there share one cache file.
 */
package com.zaltevio.music.view;

import android.text.TextUtils;

import com.danikula.videocache.file.Md5FileNameGenerator;

public class MyFileNameGenerator extends Md5FileNameGenerator {
    @Override
    public String generate(String url) {
        return super.generate(getRequestUrl(url));
    }

    public static String getRequestUrl(String url) {
        String finalurl = "";
        if (!TextUtils.isEmpty(url)) {
            int hashIndex = url.lastIndexOf('#');
            if (hashIndex > 0) {
                url = url.substring(0, hashIndex);
            }
            int queryIndex = url.lastIndexOf('?');
            if (queryIndex > 0) {
                url = url.substring(0, queryIndex);
                finalurl = url;
            }else{
                finalurl = url;
			}
        }

        return finalurl;
    }
}
