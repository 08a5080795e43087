package com.melravex.onemile_international.entity;

/**
 * The phone's last known position, as LocationHelper reports it.
 */
public class Position {
    /**
     * Fixed at construction, in the coordinates the location fix gave.
     */
    private final double lat;
    private final double lng;

    /**
     * No range check on either value.
     */
    public Position(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
