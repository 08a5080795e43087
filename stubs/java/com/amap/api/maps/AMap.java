// Stand-in for the AMap SDK's map controller. The map renderer can't be had: this hands out the lines added to
// it and keeps the last camera move, with the members this project calls (moveCamera by its obfuscated name a).
package com.amap.api.maps;

import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

public class AMap {

    private CameraUpdate camera;

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options);
    }

    /** moveCamera */
    public void a(CameraUpdate update) {
        this.camera = update;
    }
}
