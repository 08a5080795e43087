/*
 * Handles a tap on the info window for one place by passing the place's stored location to
 * planBikingRoute and then hiding the map's info window.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 地理位置信息界面点击事件监听
 */

class PoiClickListener implements View.OnClickListener {

    private final PoiInfo poiInfo;
    private final HomeFragment homeFragment;

    PoiClickListener(HomeFragment homeFragment, PoiInfo poiInfo) {
        this.homeFragment = homeFragment;
        this.poiInfo = poiInfo;
    }

    @Override
    public void onClick(View v) {
        homeFragment.planBikingRoute(poiInfo.location);
        homeFragment.baiduMap.hideInfoWindow();
    }

}
