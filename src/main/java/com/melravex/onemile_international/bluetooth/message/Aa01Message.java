package com.melravex.onemile_international.bluetooth.message;

/**
 * AA01 status frame: switch byte, mode byte, speed in 0.1 km/h and total mileage in km.
 */
public class Aa01Message {
    /**
     * All fields are final and set once, so a frame never changes after it is built.
     */
    private final String statusByte;
    private final String lastStatus;
    /**
     * In 0.1 km/h; e.g. 125 means 12.5 km/h.
     */
    private final float speed;
    private final int totalMileage;

    public Aa01Message(String statusByte, String lastStatus, float speed, int totalMileage) {
        this.statusByte = statusByte;
        this.lastStatus = lastStatus;
        this.speed = speed;
        this.totalMileage = totalMileage;
    }

    /**
     * The switch bits as two hex digits.
     */
    public String getStatusByte() {
        return statusByte;
    }

    /**
     * The mode byte as two hex digits; "00" means glissade off.
     */
    public String getLastStatus() {
        return lastStatus;
    }

    /**
     * In 0.1 km/h, as the gauge takes it.
     */
    public float getSpeed() {
        return speed;
    }

    public int getTotalMileage() {
        return totalMileage;
    }

    @Override
    public String toString() {
        // For logs: comma-separated key=value pairs.
        return "status=" + statusByte + ",mode=" + lastStatus + ",speed=" + speed + ",mileage=" + totalMileage;
    }
}
