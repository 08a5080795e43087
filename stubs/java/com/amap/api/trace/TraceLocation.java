// Stand-in for the AMap trace SDK's TraceLocation (the served SDK clashes with this project's own com.amap.api.trace
// classes): one recorded point, with the members this project calls by their obfuscated names.
package com.amap.api.trace;

public class TraceLocation {

    private double latitude;
    private double longitude;
    private float speed;
    private float bearing;
    private long time;

    /**
     * @param speed metres per second
     * @param time  milliseconds
     */
    public TraceLocation(double latitude, double longitude, float speed, float bearing, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.bearing = bearing;
        this.time = time;
    }

    /** getLatitude */
    public double a() {
        return latitude;
    }

    /** getLongitude */
    public double b() {
        return longitude;
    }

    /** getSpeed */
    public float c() {
        return speed;
    }

    /** getTime */
    public long e() {
        return time;
    }

    /** copy */
    public TraceLocation f() {
        return new TraceLocation(latitude, longitude, speed, bearing, time);
    }

    /** setLatitude */
    public void a(double latitude) {
        this.latitude = latitude;
    }

    /** setLongitude */
    public void b(double longitude) {
        this.longitude = longitude;
    }
}
