/*
 * Toggles the mode control panel when the gauge is tapped. It slides the gauge left and the panel
 * in, or both back. isControlShown is flipped at once rather than when the animation ends.
 */
package com.melravex.onemile_international.view.main;

import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.view.custom.MotormeterView;

/**
 * 仪表盘切换点击监听
 */

class PanelToggleListener implements MotormeterView.OnGaugeClickListener {

    private final HomeFragment homeFragment;

    PanelToggleListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onGaugeClick() {
        if (homeFragment.isAnimating) {
            return;
        }
        if (!homeFragment.isControlShown) {
            // The gauge moves by 0.15 of the screen width, e.g. from 0 to -162 on a 1080-wide
            // screen, while the panel's values run from -200 to 0.
            homeFragment.animateView(0, (int) (-0.15 * AppLoader.getScreenWidth()), homeFragment.motormeterView, 0, 500);
            homeFragment.animateView(-200, 0, homeFragment.controlView, 1, 1000);
            homeFragment.isControlShown = true;
        } else {
            homeFragment.animateView((int) (-0.15 * AppLoader.getScreenWidth()), 0, homeFragment.motormeterView, 0, 500);
            homeFragment.animateView(0, -200, homeFragment.controlView, 3, 500);
            homeFragment.isControlShown = false;
        }
    }
}
