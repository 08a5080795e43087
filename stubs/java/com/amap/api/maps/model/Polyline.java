// Stand-in for the AMap SDK's Polyline: a line on the stand-in map (no renderer), holding its points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points = new ArrayList<LatLng>();
    private boolean removed;

    public Polyline(PolylineOptions options) {
        this.points.addAll(options.points);
    }

    public void remove() {
        removed = true;
    }

    /** setPoints */
    public void a(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }
}
