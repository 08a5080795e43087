/*
 * Maps a tapped map marker back to its repair point by position and asks the fragment to show that
 * point's details.
 */
package com.melravex.onemile_international.view.bike;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import com.melravex.onemile_international.entity.RepairPoint;

import java.util.List;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final DetectRepairMapFt fragment;
    final List markers;

    MarkerClickListener(DetectRepairMapFt fragment, List markers) {
        this.fragment = fragment;
        this.markers = markers;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        for (int i = 0; i < markers.size(); i++) {
            // Each point's longitude and latitude go through Double.valueOf and are compared with
            // ==, so only an exact match selects a point. Every matching point triggers
            // showPointInfo, not just the first.
            if (marker.getPosition().longitude == Double
                    .valueOf(((RepairPoint) markers.get(i)).longitude)
                    && marker.getPosition().latitude == Double
                    .valueOf(((RepairPoint) markers.get(i)).latitude)) {
                fragment
                        .showPointInfo((RepairPoint) markers
                                .get(i));
            }
        }
        return false;
    }
}
