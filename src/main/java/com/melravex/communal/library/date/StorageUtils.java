package com.melravex.communal.library.date;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on external storage (the launch screen asks for the storage permission).
 * Each path ends with "/" and the folder is made if missing.
 */
public class StorageUtils {

    static String dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "MelraVex/" + name);
        // The path is returned whether or not mkdirs succeeds, so callers may get a folder that
        // does not exist.
        dir.mkdirs();
        // ImageLoader.getCacheDir strips this "/" by removing exactly one character.
        return dir.getAbsolutePath() + "/";
    }

    public static String getImageCacheDir() {
        return dir("compress");
    }
}
