// Stand-in for the AMap engine's translate marker animation (obfuscated com.amap.api.mapcore.util.ee); see ec.
package com.amap.api.mapcore.util;

import com.amap.api.maps.model.LatLng;

public class ee extends ec {

    final LatLng target;

    public ee(LatLng target) {
        this.target = target;
    }
}
