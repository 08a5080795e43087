/*
 * Lets the user drag the slider thumb sideways between 0 and maxX and, on release, animates it to
 * one of the two ends. It does this through position fields shared on SlideUnlockController.
 */
package com.melravex.onemile_international.view.bike;

import android.view.MotionEvent;
import android.view.View;

import com.melravex.onemile_international.permission2.LogUtil;

class SlideTouchListener implements View.OnTouchListener {
    final SlideUnlockController slider;

    SlideTouchListener(SlideUnlockController slider) {
        this.slider = slider;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // originX keeps the start position for the release decision, while downRawX is the
                // screen x used as the base for each move step.
                slider.currentX = (int) v.getX();
                slider.downRawX = (int) event.getRawX();
                slider.originX = slider.currentX;
                LogUtil.debug("WIDTH", "" + slider.maxX);
                LogUtil
                        .debug("ACTION_DOWN===downX", "" + slider.currentX);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.debug("ACTION_MOVE", "" + event.getRawX());
                // Each move adds only the distance since the previous event, because downRawX is
                // reset to the new raw x just below.
                slider.deltaX = (int) (event.getRawX() - slider.downRawX);
                slider.currentX += slider.deltaX;

                slider.downRawX = (int) event.getRawX();
                // Clamps to 0..maxX; with maxX 520, a drag to 600 stops at 520.
                slider.currentX = slider.currentX > 0 ? slider.currentX : 0;
                slider.currentX = slider.currentX >= slider.maxX ? slider.maxX
                        : slider.currentX;
                v.setX(slider.currentX);
                break;
            case MotionEvent.ACTION_UP:
                int delta = slider.originX - slider.currentX;
                // A drag longer than half the track goes to the end it moved toward. With maxX
                // 500, moving from 0 to 300 gives delta -300, and 300 is larger than 250, so the
                // thumb animates to 500.
                if (Math.abs(delta) > slider.maxX / 2) {
                    if (delta > 0) {
                        slider.animateTo(slider.currentX, 0, null);
                    } else {
                        slider.animateTo(slider.currentX, slider.maxX, null);
                    }
                } else {
                    // A short move returns the thumb to the end it is nearest. For example, a
                    // small left move from maxX, or a tap there, goes back to maxX.
                    if (slider.currentX > slider.maxX / 2) {
                        slider.animateTo(slider.currentX, slider.maxX, null);
                    } else {
                        slider.animateTo(slider.currentX, 0, null);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true consumes the down event, so the view keeps receiving this gesture's move
        // and up events.
        return true;
    }
}
