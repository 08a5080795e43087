/*
 * Moves mRlSearch vertically, setting its Y to each integer value the animator produces; a
 * non-Integer value would make the cast throw.
 */
package com.melravex.onemile_international.view.main;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 搜索栏Y属性动画更新器
 */

class SearchYAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    private final HomeFragment homeFragment;

    SearchYAnimUpdater(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int y = (Integer) animation.getAnimatedValue();
        homeFragment.mRlSearch.setY(y);
    }
}
