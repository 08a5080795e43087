/*
 * Starts guidance in an external map app from a chooser list. The first item opens a Baidu Maps
 * driving route from the fragment's current location, and any other item opens AMap navigation to
 * the destination. The destination is held as a Baidu LatLng, so the AMap path converts it first.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.NaviPara;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;

class BikeProtectionNaviItemClickListener implements AdapterView.OnItemClickListener {
    final BikeProtectionFt fragment;
    final LatLng destination;

    BikeProtectionNaviItemClickListener(BikeProtectionFt fragment, LatLng destination) {
        this.fragment = fragment;
        this.destination = destination;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            LatLng end;
            if (destination != null) {
                end = destination;
            } else {
                // Fallback destination when no device location is known
                end = new LatLng(22.566186 , 113.899652);
            }
            NaviParaOption para = new NaviParaOption().startPoint(
                    fragment.currentLocation).endPoint(end);
            RouteParaOption paraOption = new RouteParaOption()
                    .startPoint(fragment.currentLocation).endPoint(end);
            try {
                new BaiduMapRoutePlan();
                // Web routes are enabled before opening, so the library may use a web route; a
                // BaiduMapAppNotSupportNaviException is only printed, and the user is shown
                // nothing.
                BaiduMapRoutePlan.setSupportWebRoute(true);
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraOption,
                        fragment.getActivity());
            } catch (BaiduMapAppNotSupportNaviException e1) {
                e1.printStackTrace();
            }
        } else {
            com.amap.api.maps.model.LatLng sourceLatLng = new com.amap.api.maps.model.LatLng(
                    destination.latitude,
                    destination.longitude);
            // Baidu points use Baidu's own coordinate system, so the point is converted to AMap's
            // before it becomes the navigation target; passing it raw would shift the target.
            CoordinateConverter converter = new CoordinateConverter(
                    fragment.getActivity());
            converter.from(CoordinateConverter.CoordType.BAIDU);
            converter.coord(sourceLatLng);

            com.amap.api.maps.model.LatLng desLatLng = converter.convert();

            NaviPara naviPara = new NaviPara();
            naviPara.setTargetPoint(desLatLng);
            naviPara.setNaviStyle(4);
            try {
                // If AMap cannot open navigation, the AMapException leads to getLatestAMapApp,
                // which points the user toward getting the AMap app.
                AMapUtils.openAMapNavi(naviPara, fragment.getActivity());
            } catch (AMapException e) {
                AMapUtils.getLatestAMapApp(fragment
                        .getActivity());
            }
        }
    }
}
