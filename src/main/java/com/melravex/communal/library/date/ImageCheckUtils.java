package com.melravex.communal.library.date;

import java.io.File;

/**
 * Decides which chosen images go through the cache copy before upload.
 */
public class ImageCheckUtils {
    /** Files larger than this (bytes) are handled. */
    static final long MAX_SIZE = 200 * 1024;

    public static boolean needsCompress(String path) {
        // The limit is 200 * 1024 = 204800 bytes. A missing file has length 0, so it gives false.
        return path != null && new File(path).length() > MAX_SIZE;
    }
}
