/*
 * Paints over the scan preview with four dark translucent rectangles around a centred square, then
 * strokes that square's border in green. One Paint is reused and switched between fill and stroke
 * on every draw, and a() only asks for a redraw.
 */
package com.melravex.onemile_international.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.zxing.adapter.view.FinderView;

/**
 * 扫码取景框: 预览上方的遮罩, 中间留出方形扫描区并描边
 */
public class ViewfinderView extends FinderView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重绘取景框
     */
    public void a() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square frame is 3/5 of the shorter side, centred.
        int size = Math.min(width, height) * 3 / 5;
        // For a 1080x1920 view, size is 648, left is 216 and top is 636.
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // The top and bottom bands span the full width, while the side bands cover only the
        // square's height, so no area is darkened twice.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top + size, width, height, paint);
        canvas.drawRect(0, top, left, top + size, paint);
        canvas.drawRect(left + size, top, width, top + size, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, left + size, top + size, paint);
    }
}
