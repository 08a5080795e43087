// Stand-in for the Baidu location SDK (not served by any registry): the request settings the
// stand-in LocationClient hands on to android.location.LocationManager.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    int scanSpan = 1000;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
