package com.melravex.onemile_international.map;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melravex.onemile_international.entity.Position;

/**
 * 百度定位: starts and stops a LocationClient, keeps the last fix and hands each new one to
 * onLocationUpdated. The app-wide instance comes from getInstance; screens that react to fixes
 * subclass it.
 */
public class LocationHelper {
    /**
     * Holds the shared instance; subclasses made with new get LocationClients of their own.
     */
    private static LocationHelper instance;

    private final LocationClient locationClient;
    private BDLocation location;// 最近一次定位

    /**
     * Synchronized so that two threads cannot make two clients. The application context keeps no
     * activity alive.
     */
    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    public LocationHelper(Context context) {
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for a fix every 5000 ms, one every 5 s while started.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);// 需要城市
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stored before the callback, so getLocation inside onLocationUpdated already
                // returns this fix.
                location = bdLocation;
                onLocationUpdated(bdLocation);
            }
        });
    }

    public void start() {
        // No fixes arrive until this is called.
        locationClient.start();
    }

    public void stop() {
        locationClient.stop();
    }

    /**
     * 定位回调
     */
    public void onLocationUpdated(BDLocation location) {
    }

    /**
     * @return the last fix, or null before the first one
     */
    public BDLocation getLocation() {
        return location;
    }

    /**
     * @return the last fix as a Position, or null before the first one
     */
    public Position getCurrentPosition() {
        // Builds a new Position on every call.
        return location == null ? null : new Position(location.getLatitude(), location.getLongitude());
    }
}
