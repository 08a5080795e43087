package com.melravex.communal.library.date;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image loading through Glide, and the image cache folder on external storage.
 */
public class ImageLoader {

    /**
     * The cache folder, without a trailing "/".
     */
    public static String getCacheDir() {
        String path = getCachePath();
        // This drops the last character, the "/" that StorageUtils.dir always appends. For
        // example, ".../MelraVex/image/" gives ".../MelraVex/image".
        return path.substring(0, path.length() - 1);
    }

    /**
     * The cache folder, ending with "/".
     */
    public static String getCachePath() {
        // Each call also makes the folder if it is missing.
        return StorageUtils.dir("image");
    }

    /**
     * URL prefix of files in the cache folder: the file name is appended directly.
     */
    public static String getBaseUrl() {
        return "file://" + getCachePath();
    }

    /**
     * Writes the bitmap as a JPEG named name into the cache folder.
     */
    public static void saveBitmap(Bitmap bitmap, int quality, String name) throws IOException {
        // The name is appended as is, so it must be a bare file name. A file of the same name is
        // overwritten.
        try (FileOutputStream out = new FileOutputStream(getCachePath() + name)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /**
     * Loads a URL, file path or resource id (Integer) into the view.
     */
    public static void loadImage(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).into(view);
    }

    public static void displayImage(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public static void load(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    /**
     * The drawable with its bounds set to its own size, ready for setCompoundDrawables.
     */
    public static Drawable getDrawable(Context context, int resId) {
        // getDrawable(int, Theme) needs API 21 or later.
        Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
        // A drawable with empty bounds draws nothing under setCompoundDrawables.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
