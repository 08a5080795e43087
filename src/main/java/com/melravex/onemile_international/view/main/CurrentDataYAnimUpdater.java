/*
 * Moves mRlCurrentData vertically, setting its Y to each value the animator produces on every
 * frame.
 */
package com.melravex.onemile_international.view.main;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 当前数据视图Y属性动画更新器
 */

class CurrentDataYAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    private final HomeFragment homeFragment;

    CurrentDataYAnimUpdater(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The Integer cast needs an int-valued animator; float values would throw
        // ClassCastException.
        int y = (Integer) animation.getAnimatedValue();
        homeFragment.mRlCurrentData.setY(y);
    }
}
