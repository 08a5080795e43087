package com.melravex.onemile_international.entity;

import java.util.List;

/**
 * One page of the bike's trip history: the totals over all trips and this page's trips.
 */
public class RouteData {
    /**
     * Holds the totals, not a starting point.
     */
    private Totals start;
    /**
     * Null when the page has no points key.
     */
    private List<GpsPoint> points;

    public Totals getStart() {
        return start;
    }

    public List<GpsPoint> getPoints() {
        return points;
    }

    /**
     * Totals over all trips: distance in metres, time in seconds.
     */
    public static class Totals {
        public double totalDistance;
        public long totalTime;
    }
}
