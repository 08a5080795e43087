package com.melravex.onemile_international.entity;

/**
 * One point of a recorded trip's track.
 */
public class TerminalLocation {
    /**
     * There is no setter, so a missing key leaves 0.
     */
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
