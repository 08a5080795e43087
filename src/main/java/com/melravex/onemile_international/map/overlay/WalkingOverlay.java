/*
 * Builds the overlay group for one walking route, which MapOverlay.addToMap then draws. The group
 * is a start marker and an end marker, both using the icon_position image, and then a green
 * polyline through the way points of all steps in order. setWalkingRoute must come before
 * addToMap; with no route the group is empty. Calling addToMap again first removes the old
 * overlays, then redraws from the route set last.
 */
package com.melravex.onemile_international.map.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.melravex.onemile_international.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线覆盖物: start and end markers and the line through every step.
 */
public class WalkingOverlay extends MapOverlay {
    /**
     * Null until setWalkingRoute is called.
     */
    private WalkingRouteLine route;

    public WalkingOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setWalkingRoute(WalkingRouteLine route) {
        this.route = route;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (route == null) {
            return options;
        }
        options.add(new MarkerOptions().position(route.getStarting().getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_position)));
        options.add(new MarkerOptions().position(route.getTerminal().getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_position)));
        List<LatLng> points = new ArrayList<>();
        for (WalkingRouteLine.WalkingStep step : route.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        // Fewer than two points cannot form a line, so only the two markers are drawn then.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(Color.parseColor("#FF6DC066")));
        }
        return options;
    }
}
