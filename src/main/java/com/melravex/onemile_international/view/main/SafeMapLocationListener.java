/*
 * Handles a Baidu location fix by showing it as the map's own location data, storing it as the
 * fragment's currentLatLng and animating the camera there at zoom 18. The last reported city is
 * saved in preferences under "lastCity". Every step runs inside a try block, so a failure ends in
 * the GPS failure toast instead of reaching the location callback's caller.
 */
package com.melravex.onemile_international.view.main;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.map.LocationHelper;
import com.melravex.onemile_international.permission2.PreferencesUtils;

class SafeMapLocationListener extends LocationHelper {
    final HomeFragment fragment;

    SafeMapLocationListener(HomeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onLocationUpdated(BDLocation location) {
        // Any exception from the steps below, for example from a null baiduMap or from
        // preferences, is caught and reported with the same failure toast.
        try {
            // The direction is fixed at 100.0 rather than taken from the fix, while the accuracy
            // uses the fix radius.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100.0f).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            this.fragment.baiduMap.setMyLocationData(locData);
            this.fragment.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(this.fragment.currentLatLng).zoom(18.0f);
            this.fragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // A fix without a city leaves the stored city unchanged. It shows the failure toast
            // only when the stored lastCity is not empty, and with nothing stored it stays silent.
            if (location.getCity() != null) {
                PreferencesUtils.putString(this.fragment.getActivity(), "lastCity", location.getCity());
            } else if (!PreferencesUtils.getString(this.fragment.getActivity(), "lastCity").equals("")) {
                ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.GPS_location_failed));
            }
        } catch (Exception e) {
            ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.GPS_location_failed));
        }
    }
}
