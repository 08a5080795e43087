package com.melravex.onemile_international.entity;

/**
 * A bike bound to the user: its server id and the Bluetooth name suffix and key to connect with.
 */
public class DeviceInfo {
    /**
     * deviceId has no setter and no constructor sets it, so only reflective parsing fills it.
     */
    private String deviceId;
    private String blueId;
    private String blueKey;

    public String getDeviceId() {
        return deviceId;
    }

    public String getBlueId() {
        return blueId;
    }

    public void setBlueId(String blueId) {
        this.blueId = blueId;
    }

    public String getBlueKey() {
        // Null until it is set or parsed.
        return blueKey;
    }

    public void setBlueKey(String blueKey) {
        this.blueKey = blueKey;
    }
}
