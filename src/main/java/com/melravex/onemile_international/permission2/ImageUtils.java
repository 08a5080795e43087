package com.melravex.onemile_international.permission2;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Image helpers for photo files.
 */
public class ImageUtils {

    /**
     * Rotation in degrees (0, 90, 180 or 270) from the file's EXIF orientation; 0 when it has none.
     */
    public static int readPictureDegree(String path) {
        try {
            // Flipped or transposed orientations also fall to 0, so mirrored images are not
            // corrected.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as unrotated rather than failing the
            // caller.
            ErrorLogger.log(e);
            return 0;
        }
    }
}
