// Stand-in for the AMap SDK's PolylineOptions (members this project calls, by the obfuscated names it calls):
// keeps the points, texture, width and colour of a line to draw.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<LatLng>();
    BitmapDescriptor texture;
    float width = 10f;
    int color = 0xFF000000;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng point : latLngs) {
            points.add(point);
        }
        return this;
    }

    /** setCustomTexture */
    public PolylineOptions a(BitmapDescriptor texture) {
        this.texture = texture;
        return this;
    }

    /** width */
    public PolylineOptions a(float width) {
        this.width = width;
        return this;
    }

    /** getColor */
    public int i() {
        return color;
    }
}
