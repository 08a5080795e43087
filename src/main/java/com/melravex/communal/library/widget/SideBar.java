/*
 * Draws 28 labels in equal-height rows, two strings from resources followed by the letters A to Z.
 * Each touch's vertical position is mapped to the row under it and that label is passed to the
 * listener. Nothing is kept between events, so every touch event in a gesture reports a label,
 * repeats included.
 */
package com.melravex.communal.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melravex.communal.library.R;

/**
 * 字母索引条: "recent", "hot" and A-Z from top to bottom; touching or sliding over it reports the
 * letter under the finger.
 */
public class SideBar extends View {
    private final String[] letters = new String[28];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        letters[0] = context.getString(R.string.recenty_);
        letters[1] = context.getString(R.string.hot_);
        for (int i = 0; i < 26; i++) {
            // 'A' + i walks the alphabet: i = 0 puts A in slot 2 and i = 25 puts Z in slot 27.
            letters[i + 2] = String.valueOf((char) ('A' + i));
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The baseline sits half a text size below the middle of row i; in a 560 px view each
            // cell is 20, so with 20 px text row 0's baseline is at 20.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 560 and y = 50, 50 / 560 * 28 = 2.5, truncated to 2, which is A; a y at or
        // past the bottom gives 28 or more and the check below ignores it.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (listener != null && index >= 0 && index < letters.length) {
            listener.onLetterSelected(letters[index]);
        }
        // True for every action so the view keeps receiving the move events after the first touch.
        return true;
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(String s);
    }
}
