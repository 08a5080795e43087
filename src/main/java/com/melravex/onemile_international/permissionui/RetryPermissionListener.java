/*
 * On the confirm of the camera denial dialog, reruns requestCameraPermission with the same
 * activity and callback, so each further denial brings the dialog back.
 */
package com.melravex.onemile_international.permissionui;

import android.content.DialogInterface;

class RetryPermissionListener implements DialogInterface.OnClickListener {
    final CameraPermissionCallback owner;

    RetryPermissionListener(CameraPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //递归再次请求权限
        this.owner.fragment.requestCameraPermission(this.owner.activity, this.owner.resultListener);
    }
}
