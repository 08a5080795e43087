// Stand-in for the AMap trace-correction request (obfuscated com.amap.api.trace.core.e). The correction server
// can't be had: the request answers with its own input points, in order, as the corrected segment. The points
// arrive already converted to AMap coordinates, so the coordinate type is not applied again.
package com.amap.api.trace.core;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.TraceLocation;

import java.util.ArrayList;
import java.util.List;

public class e {

    private final List<TraceLocation> points;

    public e(Context context, List<TraceLocation> points, int coordType) {
        this.points = points;
    }

    /** Sends the request; the answer is a List of LatLng. */
    public Object e() throws a {
        if (points == null || points.size() < 2) {
            throw new a("too few trace points");
        }
        List<LatLng> corrected = new ArrayList<LatLng>();
        for (TraceLocation point : points) {
            corrected.add(new LatLng(point.a(), point.b()));
        }
        return corrected;
    }
}
