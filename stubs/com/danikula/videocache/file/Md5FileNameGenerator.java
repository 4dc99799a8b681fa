// Stand-in for the video cache library (com.danikula.videocache): MD5 hex of the url plus its file extension.
package com.danikula.videocache.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        int dot = url.lastIndexOf('.');
        int extension = url.length() - dot - 1;
        if (dot > url.lastIndexOf('/') && extension > 0 && extension <= MAX_EXTENSION_LENGTH) {
            name.append(url.substring(dot));
        }
        return name.toString();
    }
}
