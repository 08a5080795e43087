package com.melravex.communal.library.date;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copy.
 */
public class FileCopyUtils {

    /**
     * Copies src over dst. Returns false, and logs, when it fails; a partial dst is deleted.
     */
    public static boolean copyFile(File src, File dst) {
        // FileOutputStream truncates an existing dst as soon as it opens, so any failure after
        // that leaves a partial file.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogHelper.log("FileCopyUtils", String.valueOf(e));
            // This also runs when src cannot be opened, so an existing dst is removed then too.
            dst.delete();
            return false;
        }
    }
}
