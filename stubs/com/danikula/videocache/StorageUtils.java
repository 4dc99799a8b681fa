// Stand-in for the video cache library (com.danikula.videocache): deleting cached files.
package com.danikula.videocache;

import java.io.File;

public class StorageUtils {

    /** Deletes everything inside folder (keeping the folder); true when nothing is left. */
    public static boolean deleteFiles(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFiles(file);
                }
                file.delete();
            }
        }
        File[] left = folder.listFiles();
        return left == null || left.length == 0;
    }

    /** True when the file is gone (or never was). */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
