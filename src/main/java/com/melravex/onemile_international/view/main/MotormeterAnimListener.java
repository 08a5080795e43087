/*
 * Tracks the motormeter slide animation. While it runs, isAnimating is raised so gauge taps and
 * mode picks are ignored. On end, the flag is cleared and the gauge mode is reset from isStopped
 * and isSportsMode. It matches the control-hide listener, except that it leaves controlView alone.
 */
package com.melravex.onemile_international.view.main;

import com.nineoldandroids.animation.Animator;

/**
 * 仪表盘属性动画监听器
 */

class MotormeterAnimListener implements Animator.AnimatorListener {

    private final HomeFragment homeFragment;

    MotormeterAnimListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        homeFragment.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        homeFragment.isAnimating = false;
        // Gauge mode 4 is left untouched; otherwise the gauge shows mode 3 when stopped, else mode
        // 1 with the sports flag.
        if (homeFragment.motormeterView.getGaugeMode() != 4 && !homeFragment.isStopped) {
            homeFragment.motormeterView.setModeAndSports(1, homeFragment.isSportsMode);
        } else if (homeFragment.motormeterView.getGaugeMode() != 4 && homeFragment.isStopped) {
            homeFragment.motormeterView.setModeAndSports(3, false);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling only clears the flag so input is not left blocked; the gauge mode is not
        // reset here.
        homeFragment.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
