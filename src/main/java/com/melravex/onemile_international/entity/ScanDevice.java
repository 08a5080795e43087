package com.melravex.onemile_international.entity;

/**
 * One cell of the settings menu grid: mac holds the label, rssi the icon resource (0 for none),
 * and the four flags say which divider lines show (top, bottom, left, right).
 */
public class ScanDevice {
    private String mac;
    private int rssi;
    private int type;
    private boolean favorite, enabled, connected, paired;

    public ScanDevice(String mac, int rssi) {
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public int getType() {
        return type;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isPaired() {
        return paired;
    }

    /**
     * Divider flags in the order top, bottom, left, right.
     */
    public void setFlags(boolean favorite, boolean enabled, boolean connected, boolean paired) {
        this.favorite = favorite;
        this.enabled = enabled;
        this.connected = connected;
        this.paired = paired;
    }
}
