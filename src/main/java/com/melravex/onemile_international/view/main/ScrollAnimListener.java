/*
 * Guards the scroll animation of the home panels. While it runs, isPaused is set and isEnabled is
 * cleared. When it ends, the data layout and arrow icon are set from isDataPanelShown and both
 * flags are restored. Each change of the flags is logged.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;

/**
 * 滚动视图属性动画监听器
 */

class ScrollAnimListener implements Animator.AnimatorListener {
    private final HomeFragment homeFragment;

    ScrollAnimListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        homeFragment.isPaused = true;
        homeFragment.isEnabled = false;
        LogUtil.log("onAnimationStart", "viewIsScroll"
                + homeFragment.isPaused + "isDown" + homeFragment.isEnabled);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // isDataPanelShown is read only here at the end, so it must already hold the target state
        // when the animation starts, as the scroll toggle click sets it.
        if (homeFragment.isDataPanelShown) {
            // Scrolled in: the data layout shows and the arrow points up.
            homeFragment.motormeterViewDataRl.setVisibility(View.VISIBLE);
            homeFragment.mImgUp.setImageDrawable(homeFragment.getActivity().getResources()
                    .getDrawable(R.mipmap.ic_home_scroll_up));
        } else {
            // Scrolled out: the data layout leaves layout and the arrow points down.
            homeFragment.motormeterViewDataRl.setVisibility(View.GONE);
            homeFragment.mImgUp.setImageDrawable(homeFragment.getActivity().getResources()
                    .getDrawable(R.mipmap.ic_home_scroll_down));
        }
        homeFragment.isPaused = false;
        homeFragment.isEnabled = true;
        LogUtil.log("onAnimationEnd", "viewIsScroll"
                + homeFragment.isPaused + "isDown" + homeFragment.isEnabled);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
