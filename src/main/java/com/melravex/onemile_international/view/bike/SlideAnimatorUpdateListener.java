/*
 * Moves the slider thumb on each animation frame by setting its x to the animator's current value.
 * animateTo builds that animator with ValueAnimator.ofInt, so the Integer cast holds.
 */
package com.melravex.onemile_international.view.bike;

import android.animation.ValueAnimator;

class SlideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideUnlockController slider;

    SlideAnimatorUpdateListener(SlideUnlockController slider) {
        this.slider = slider;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        slider.moveImage.setX((Integer) animation.getAnimatedValue());
    }
}
