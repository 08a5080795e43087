package com.melravex.onemile_international.view.main;

import android.view.View;

import com.melravex.onemile_international.activity.AppLoader;

/**
 * 滚动切换按钮点击监听
 */

class ScrollToggleClickListener implements View.OnClickListener {

    private final HomeFragment homeFragment;

    ScrollToggleClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // isDataPanelShown tracks which way the panels are scrolled, toggled on each click.
        if (!homeFragment.isDataPanelShown) {
            homeFragment.isDataPanelShown = true;
            homeFragment.animateCurrentData((int) homeFragment.dataPanelOffset, 0);
            // The search bar moves between one sixth of screen height (e.g. 320 on 1920) and
            // -searchBarHeight.
            homeFragment.animateSearch(AppLoader.getScreenHeight() / 6, -homeFragment.searchBarHeight);
        } else {
            homeFragment.isDataPanelShown = false;
            homeFragment.animateCurrentData(0, (int) homeFragment.dataPanelOffset);
            homeFragment.animateSearch(-homeFragment.searchBarHeight, AppLoader.getScreenHeight() / 6);
        }
    }
}
