// Stand-in for the Baidu map SDK's BaiduMapRoutePlan (not served by any registry). The Baidu map app
// is another app: a driving route goes to it by its "baidumap://" link when it is installed, else to
// Baidu's web route page in a browser when web routes are allowed, else the request is refused.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;

public class BaiduMapRoutePlan {
    static final String MAP_APP_PACKAGE = "com.baidu.BaiduMap";

    private static boolean supportWebRoute;

    public static void setSupportWebRoute(boolean support) {
        supportWebRoute = support;
    }

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        String points = "origin=" + latLng(option.startPoint) + "&destination=" + latLng(option.endPoint)
                + "&mode=driving";
        Intent intent;
        if (isInstalled(context)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?" + points));
            intent.setPackage(MAP_APP_PACKAGE);
        } else if (supportWebRoute) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://api.map.baidu.com/direction?" + points + "&output=html"));
        } else {
            throw new BaiduMapAppNotSupportNaviException("Baidu map app is not installed");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String latLng(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    private static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
