/*
 * Reacts to the animation that hides the mode control panel. While it runs, isAnimating makes
 * gauge taps and mode picks be ignored. When it ends, the flag is cleared and the gauge is reset
 * to mode 3 if stopped, or to mode 1 with the sports flag otherwise, unless it is in mode 4.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 模式选择控件隐藏属性动画监听器
 */

class ControlHideAnimListener implements Animator.AnimatorListener {

    private final HomeFragment homeFragment;

    ControlHideAnimListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        homeFragment.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        homeFragment.isAnimating = false;
        if (homeFragment.motormeterView.getGaugeMode() != 4 && !homeFragment.isStopped) {
            homeFragment.motormeterView.setModeAndSports(1, homeFragment.isSportsMode);
        } else if (homeFragment.motormeterView.getGaugeMode() != 4 && homeFragment.isStopped) {
            homeFragment.motormeterView.setModeAndSports(3, false);
        }
        // This runs in every end case, gauge mode 4 included, so the panel always leaves layout
        // once the hide animation ends.
        homeFragment.controlView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel only clears the flag; this callback leaves controlView's visibility as it is.
        homeFragment.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
