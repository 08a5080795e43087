/*
 * Handles the location request from PermissionFragment: a grant passes the Permission through to
 * the callback, while both a denial and a rationale case show the same settings dialog with the
 * original request code.
 */
package com.melravex.onemile_international.permissionui;

import com.melravex.onemile_international.permission.PermissionCallback;
import com.melravex.onemile_international.permission.PermissionListener;
import com.tbruyelle.rxpermissions2.Permission;

class LocationPermissionCallback implements PermissionListener {
    final PermissionFragment fragment;
    final PermissionCallback resultListener;
    final int requestCode;

    LocationPermissionCallback(PermissionFragment permissionFragment, PermissionCallback permissionCallback, int requestCode) {
        this.fragment = permissionFragment;
        this.resultListener = permissionCallback;
        this.requestCode = requestCode;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onGranted(Permission permission) {
        // The callback may be null, since requestLocationPermission does not reject it; the dialog
        // listener checks it the same way.
        if (resultListener != null) {
            resultListener.onPermissionResult(permission);
        }
    }

    @Override
    public void onDenied(Permission permission) {
        fragment.showLocationDialog(resultListener, requestCode);
    }

    @Override
    public void onNeedRationale(Permission permission) {
        fragment.showLocationDialog(resultListener, requestCode);
    }
}
