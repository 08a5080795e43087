package com.melravex.onemile_international.view.main;

import com.melravex.onemile_international.permission.PermissionListener;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * Location permission callback from the rxpermissions flow. Only a grant has an effect; start,
 * denial and rationale requests do nothing.
 */
class LocationPermissionListener implements PermissionListener {
    final HomeFragment fragment;

    LocationPermissionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(Permission permission) {
        // The ready flag is set before the location client connects and before the map's own
        // location layer is enabled, so both see the granted state.
        this.fragment.isGoogleLocationReady = true;
        this.fragment.connectLocationClient();
        this.fragment.googleMap.setMyLocationEnabled(true);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDenied(Permission permission) {
    }

    @Override
    public void onNeedRationale(Permission permission) {
    }
}
