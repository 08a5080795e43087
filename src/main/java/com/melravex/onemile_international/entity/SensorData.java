package com.melravex.onemile_international.entity;

/**
 * The bike's last reported GPS position: x is the longitude, y the latitude.
 */
public class SensorData {
    /**
     * Pass y first when building LatLng(lat, lng).
     */
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
