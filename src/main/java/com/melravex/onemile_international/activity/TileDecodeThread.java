/*
 * Background thread that slices the raw insetur image into full-width horizontal strips 1024
 * pixels high. Each strip is saved with ImageLoader under the name at the same index in
 * MainActivity.imageNames.
 */
package com.melravex.onemile_international.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import com.melravex.communal.library.date.ImageLoader;
import com.melravex.onemile_international.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Used by MainActivity.
 */
class TileDecodeThread extends Thread {
	final MainActivity activity;

	TileDecodeThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputStream is = null;
		try {
			is = activity.getResources().openRawResource(R.raw.insetur);
			// The region decoder reads pieces of the image without decoding the whole image into
			// one bitmap.
			BitmapRegionDecoder brd = BitmapRegionDecoder.newInstance(is, true);

			int imageWidth = brd.getWidth();
			int imageHeight = brd.getHeight();
			// 按每块 1024 像素高度切分图片
			int tileHeight = 1024;
			// For a 2500-pixel-high image, count is 2 and lastH is 452, so count becomes 3. The
			// strips then cover rows 0-1024, 1024-2048 and 2048-2500.
			int count = imageHeight / tileHeight;
			int lastH = imageHeight % tileHeight;
			if (lastH != 0) {
				count += 1;
			}
			for (int i = 0; i < count; i++) {
				Bitmap bm;
				// Only the last strip can be shorter than 1024, and only when the height is not a
				// multiple of 1024.
				if (i == count - 1 && lastH != 0) {
					Rect desRect = new Rect(0, i * tileHeight, imageWidth, i * tileHeight + lastH);
					bm = brd.decodeRegion(desRect, new BitmapFactory.Options());
				} else {
					Rect desRect = new Rect(0, i * tileHeight, imageWidth, (i + 1) * tileHeight);
					bm = brd.decodeRegion(desRect, new BitmapFactory.Options());
				}
				// imageNames must hold at least count entries. An index past its end throws, the
				// catch below ends the loop, and the strips already saved are kept.
				ImageLoader.saveBitmap(bm, 100, MainActivity.imageNames[i]);
			}
		} catch (Exception e) {
			// Any failure is printed and ends the thread; the stream is still closed in finally.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
