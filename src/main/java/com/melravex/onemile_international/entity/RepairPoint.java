package com.melravex.onemile_international.entity;

/**
 * A repair station of the data service; coordinates are kept as the service sends them, as text.
 */
public class RepairPoint {
    /**
     * Parse this text before building a LatLng; empty text throws NumberFormatException.
     */
    public String latitude;
    public String longitude;
    public String title;
    public String name;
    public String address;
    public String phone;
}
