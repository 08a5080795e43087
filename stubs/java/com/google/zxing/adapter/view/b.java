/*
 * Stand-in for the obfuscated capture library com.google.zxing.adapter (no registry serves it): the
 * capture helper the scanning screen drives. The camera is a device, so frames come from the camera
 * stand-in a.c (an image supplied in its place); decoding is handed to the served zxing core, so the
 * result is whatever code the image holds: an http(s) link goes to the callback for links, any other
 * code with its frame to the callback for codes. Only the members ScanActivity calls.
 */
package com.google.zxing.adapter.view;

import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.adapter.a.c;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b {
    /** A frame is taken about once a second until one decodes. */
    private static final long FRAME_INTERVAL_MS = 1000;
    private final a callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private ExecutorService decoder;
    private SoundPool beep;
    private int beepId;

    public b(a callback) {
        this.callback = callback;
    }

    /** Formats to look for (null: QR codes) and the text's character set (null: detected). */
    public void a(Vector formats, String charset) {
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats != null ? formats : EnumSet.of(BarcodeFormat.QR_CODE));
        if (charset != null) {
            hints.put(DecodeHintType.CHARACTER_SET, charset);
        }
    }

    /** Resume: starts the preview and decodes frames until one holds a code. */
    public void b() {
        if (beep == null) {
            beep = new SoundPool.Builder().setMaxStreams(1).build();
            beepId = beep.load(callback.d(), 1);
        }
        decoder = Executors.newSingleThreadExecutor();
        callback.e();
        decodeNextFrame(decoder);
    }

    /** Pause: stops the preview and decoding. */
    public void c() {
        handler.removeCallbacksAndMessages(null);
        if (decoder != null) {
            decoder.shutdownNow();
            decoder = null;
        }
    }

    /** Stop: releases the beep. */
    public void d() {
        if (beep != null) {
            beep.release();
            beep = null;
        }
    }

    /** Destroy. */
    public void e() {
        c();
        d();
    }

    /** Beeps for a result. */
    public void f() {
        if (beep != null) {
            beep.play(beepId, 1f, 1f, 1, 0, 1f);
        }
    }

    private void decodeNextFrame(final ExecutorService worker) {
        worker.execute(() -> {
            Bitmap frame = c.nextFrame();
            Result result = decode(frame);
            handler.post(() -> {
                if (decoder != worker) {
                    return; // paused meanwhile
                }
                if (result != null) {
                    c();
                    if (result.getText().matches("(?is)https?://.+")) {
                        callback.a(result.getText()); // a web address goes to the screen's callback for links
                    } else {
                        callback.a(result, frame);
                    }
                } else {
                    handler.postDelayed(() -> {
                        if (decoder == worker) {
                            decodeNextFrame(worker);
                        }
                    }, FRAME_INTERVAL_MS);
                }
            });
        });
    }

    private Result decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
