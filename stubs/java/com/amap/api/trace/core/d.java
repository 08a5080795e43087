// Stand-in for the AMap trace SDK's path helper (obfuscated com.amap.api.trace.core.d).
package com.amap.api.trace.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class d {

    /** Length of the path through the points, in whole metres. */
    public static int a(List<LatLng> path) {
        double distance = 0;
        for (int i = 1; i < path.size(); i++) {
            distance += AMapUtils.a(path.get(i - 1), path.get(i));
        }
        return (int) distance;
    }
}
