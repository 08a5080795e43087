/*
 * Slides one view horizontally by setting its X to each integer value an animator yields, so one
 * class serves any view passed in.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * View X属性动画更新器
 */

class ViewXAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    private final HomeFragment homeFragment;
    private final View targetView;

    /**
     * 构造器
     *
     * @param homeFragment 父视图
     * @param targetView   目标视图
     */
    ViewXAnimUpdater(HomeFragment homeFragment, View targetView) {
        this.homeFragment = homeFragment;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int x = (Integer) animation.getAnimatedValue();
        // setX places the view relative to its parent's left edge, so a value like -200 puts it
        // partly outside that edge.
        targetView.setX(x);
    }
}
