// Stand-in for the AMap SDK's AMapException (the served SDK clashes with this project's own com.amap
// classes): a request the AMap app, another app, cannot take.
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
