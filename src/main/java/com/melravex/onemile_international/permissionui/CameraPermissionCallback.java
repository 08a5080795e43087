/*
 * Handles the result of the camera and storage request made by PermissionFragment. A grant reports
 * back with a null permission. A denial shows a dialog whose confirm retries the request, and a
 * rationale case shows one whose confirm opens settings. The fields are package-private so those
 * dialog listeners can reach them.
 */
package com.melravex.onemile_international.permissionui;

import androidx.fragment.app.FragmentActivity;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission.PermissionCallback;
import com.melravex.onemile_international.permission.PermissionListener;
import com.tbruyelle.rxpermissions2.Permission;

class CameraPermissionCallback implements PermissionListener {
    final PermissionFragment fragment;
    final PermissionCallback resultListener;
    final FragmentActivity activity;

    CameraPermissionCallback(PermissionFragment permissionFragment, PermissionCallback permissionCallback, FragmentActivity fragmentActivity) {
        this.fragment = permissionFragment;
        this.resultListener = permissionCallback;
        this.activity = fragmentActivity;
    }

    @Override
    public void onGranted(Permission permission) {
        // No null check is needed because requestCameraPermission returns before creating this
        // callback when the listener is null.
        resultListener.onPermissionResult(null);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDenied(Permission permission) {
        String message = activity.getString(R.string.permission_tips1);

        fragment.showPermissionDialog(activity, message, new RetryPermissionListener(this));
    }

    @Override
    public void onNeedRationale(Permission permission) {
        String message = activity.getString(R.string.permission_tips2);

        fragment.showPermissionDialog(activity, message, new OpenSettingsListener(this));
    }
}
