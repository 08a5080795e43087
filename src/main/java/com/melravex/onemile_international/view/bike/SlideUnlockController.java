package com.melravex.onemile_international.view.bike;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melravex.onemile_international.R;

/**
 * Drag-to-unlock slider. The thumb moves between x=0 and maxX, and a release settles it at one
 * end.
 */
public class SlideUnlockController {


    private ImageView unlockImage;
    private ImageView lockImage;
    final public static String TAG = "ak";
    ImageView moveImage;

    int maxX;
    int currentX;
    int originX;
    boolean dragging;
    int deltaX;
    int downRawX;
    RelativeLayout progressLayout;

    public void bindViews(View v, int state) {
        unlockImage = (ImageView) v.findViewById(R.id.unlock_img);
        lockImage = (ImageView) v.findViewById(R.id.lock_img);
        moveImage = (ImageView) v.findViewById(R.id.move_img);

        progressLayout = (RelativeLayout) v.findViewById(R.id.lock_move_prg);
        // maxX is only known after layout, so it is measured after 100 ms; until then it is 0.
        new Handler().postDelayed(new SlideInitRunnable(this, state), 100);
        // state 1 places the thumb at the maxX end; maxX is still 0 here, so the measurement
        // places it again.
        if (state == 1) {
            moveImage.setX(maxX);
        } else {
            moveImage.setX(0);
        }
        setupTouch();
    }

    private void setupTouch() {
        moveImage.setOnTouchListener(new SlideTouchListener(this));
    }

    /**
     * Animates the thumb's x from one value to the other over 300 ms. The listeners are added
     * after start(), and the action runs through RunnableAnimatorListener.
     */
    final void animateTo(int from, int to, Runnable action) {
        ValueAnimator moveAnimator = ValueAnimator.ofInt(from, to);
        moveAnimator.setTarget(moveImage);
        moveAnimator.setDuration(300).start();
        moveAnimator.addUpdateListener(new SlideAnimatorUpdateListener(this));
        moveAnimator.addListener(new RunnableAnimatorListener(this, action));

    }


}
