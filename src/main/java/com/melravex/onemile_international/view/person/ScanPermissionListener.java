/*
 * Starts ScanActivity from MineFt when the permission request returns a result. It first stores
 * ACTIVITY_INTENT_CODE_SCAN_DEVICE in requestCode and sets scanInProgress, so the fragment's state
 * marks a scan as running; onRequestStart does nothing.
 */
package com.melravex.onemile_international.view.person;

import android.content.Intent;

import com.melravex.onemile_international.activity.ScanActivity;
import com.melravex.onemile_international.permission.PermissionCallback;
import com.tbruyelle.rxpermissions2.Permission;

class ScanPermissionListener
    implements PermissionCallback
{
    final MineFt target;

    public void onRequestStart()
    {
    }

    ScanPermissionListener(MineFt mineft)
    {
        this.target = mineft;
    }

    public void onPermissionResult(Permission permission)
    {
        target.requestCode = MineFt.ACTIVITY_INTENT_CODE_SCAN_DEVICE;
        target.scanInProgress = true;
        target.startActivityForResult(new Intent(target.getActivity(), ScanActivity.class), 0);
    }
}
