// Stand-in for the Baidu map SDK's BaiduMapAppNotSupportNaviException (not served by any registry):
// thrown when the Baidu map app, another app, cannot take a route or navigation request.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
