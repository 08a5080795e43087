// Stand-in for the AMap SDK's LatLng (the served SDK clashes with this project's own com.amap classes): a point
// in degrees.
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
