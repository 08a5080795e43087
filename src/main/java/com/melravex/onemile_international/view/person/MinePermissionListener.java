/*
 * On any permission result, granted or not, sets MineFt's requestCode to the photo-file selection
 * code and then opens the photo chooser; the permission itself is never inspected. The
 * request-start callback does nothing.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.onemile_international.permission.PermissionCallback;
import com.tbruyelle.rxpermissions2.Permission;

class MinePermissionListener implements PermissionCallback {
    final MineFt ft;

    MinePermissionListener(MineFt ft) {
        this.ft = ft;
    }

    @Override
    public void onPermissionResult(Permission permission) {
        ft.requestCode = MineFt.ACTIVITY_INTENT_CODE_SELECT_PHOTO_FILE;
        ft.openPhotoChooser();
    }

    @Override
    public void onRequestStart() {
    }
}
