// Stand-in for the video cache library (com.danikula.videocache): names a url's cache file.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
