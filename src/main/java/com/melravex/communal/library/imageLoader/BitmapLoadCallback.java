/*
 * Adds to the base load callback two hooks that receive a loaded bitmap, one of them also given an
 * ImageView.
 */
package com.melravex.communal.library.imageLoader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapLoadCallback extends BaseLoadCallback {

    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapLoadedInto(Bitmap bitmap, ImageView imageView);
}
