package com.melravex.onemile_international.entity;

/**
 * One recorded trip: its track id (count), distance in metres, energy used, duration in seconds
 * and start time in milliseconds.
 */
public class GpsPoint {
    /**
     * count is the track id, not a number of points.
     */
    public int count;
    /**
     * Metres, e.g. 2500 is 2.5 km.
     */
    public double distance;
    public double electricity;
    public long duration;
    public long startTime;
}
