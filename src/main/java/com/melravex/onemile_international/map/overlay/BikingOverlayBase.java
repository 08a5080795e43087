/*
 * Builds the overlay group for one cycling route, which MapOverlay.addToMap then draws. The group
 * is a start marker and an end marker, with icons chosen by the subclass, and then one polyline
 * through the way points of all steps. setBikingRoute must come before addToMap; with no route the
 * group is empty. The line colour comes from the route_line colour resource, read through the
 * activity.
 */
package com.melravex.onemile_international.map.overlay;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.melravex.onemile_international.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线覆盖物: start and end markers with the subclass's icons and the line through every step.
 */
public abstract class BikingOverlayBase extends MapOverlay {
    private final Activity activity;
    private BikingRouteLine route;

    public BikingOverlayBase(BaiduMap baiduMap, Activity activity) {
        super(baiduMap);
        this.activity = activity;
    }

    public void setBikingRoute(BikingRouteLine route) {
        this.route = route;
    }

    public abstract BitmapDescriptor getStartIcon();

    public abstract BitmapDescriptor getEndIcon();

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (route == null) {
            return options;
        }
        options.add(new MarkerOptions().position(route.getStarting().getLocation()).icon(getStartIcon()));
        options.add(new MarkerOptions().position(route.getTerminal().getLocation()).icon(getEndIcon()));
        List<LatLng> points = new ArrayList<>();
        // Steps are joined in route order, so each step's way points continue the line from the
        // step before.
        for (BikingRouteLine.BikingStep step : route.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        // A polyline needs at least two points, so a route whose steps give fewer points gets only
        // its two markers.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10)
                    .color(activity.getResources().getColor(R.color.route_line)));
        }
        return options;
    }
}
