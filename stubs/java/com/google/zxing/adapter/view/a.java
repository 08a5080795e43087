/*
 * Stand-in for the obfuscated capture library com.google.zxing.adapter (no registry serves it): the
 * callbacks its capture helper (view.b) calls on the scanning screen. Only the members ScanActivity
 * implements.
 */
package com.google.zxing.adapter.view;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.google.zxing.Result;

public interface a {
    /** A code was decoded from the frame (the frame is handed along). */
    void a(Result result, Bitmap bitmap);

    void f();

    /** A scanned web address. */
    void a(String url);

    /** Redraw the viewfinder. */
    void e();

    /** The preview surface. */
    SurfaceHolder b();

    /** The viewfinder drawn over the preview. */
    FinderView c();

    /** The beep sound played on a result. */
    AssetFileDescriptor d();

    Activity a();
}
