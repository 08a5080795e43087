/*
 * Forwards a place picked on the POI overlay to showPoiWindow, handing over the whole PoiInfo
 * rather than only its location.
 */
package com.melravex.onemile_international.view.main;

import com.baidu.mapapi.search.core.PoiInfo;
import com.melravex.onemile_international.map.overlay.PoiOverlay;

/**
 * 地理位置选择监听器
 */

class PoiSelectListener implements PoiOverlay.OnPoiSelectedListener {

    private final HomeFragment homeFragment;

    PoiSelectListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPoiSelected(PoiInfo poiInfo) {
        homeFragment.showPoiWindow(poiInfo);
    }
}
