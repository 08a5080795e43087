// Stand-in for the AMap SDK's map controller. The map renderer can't be had: addPolyline returns a Polyline made from
// the options and keeps none, and moveCamera (by its obfuscated name a) keeps the last camera move. Only the members
// this project calls.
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
