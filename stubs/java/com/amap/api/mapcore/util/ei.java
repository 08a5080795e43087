// Stand-in for the AMap engine's emerge marker animation (obfuscated com.amap.api.mapcore.util.ei); see ec.
package com.amap.api.mapcore.util;

import com.amap.api.maps.model.LatLng;

public class ei extends ec {

    final LatLng target;

    public ei(LatLng target) {
        this.target = target;
    }
}
