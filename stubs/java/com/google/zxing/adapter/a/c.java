/*
 * Stand-in for the obfuscated capture library com.google.zxing.adapter (no registry serves it): its
 * camera manager. The camera is a device, so this stand-in takes its frames from an image in its
 * place: a run or test names an image file (PNG or JPEG) with the system property
 * "zxing.adapter.frame"; every frame is that file as it is on disk at that moment.
 */
package com.google.zxing.adapter.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class c {
    public static final String FRAME_PROPERTY = "zxing.adapter.frame";
    private static boolean opened;

    private c() {
    }

    /** Initialises the camera; frames come only after this. */
    public static void a(Context context) {
        opened = true;
    }

    /** The next preview frame, or null while there is no camera or nothing in view. */
    public static Bitmap nextFrame() {
        String path = System.getProperty(FRAME_PROPERTY);
        if (!opened || path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
