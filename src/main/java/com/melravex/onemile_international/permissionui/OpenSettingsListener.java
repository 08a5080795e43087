/*
 * On the confirm of the camera rationale dialog, opens the settings screen from the activity held
 * by its CameraPermissionCallback, ignoring the dialog and button arguments, which arrive as null
 * and 0.
 */
package com.melravex.onemile_international.permissionui;

import android.content.DialogInterface;

import com.melravex.onemile_international.permission2.SettingsNavigator;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final CameraPermissionCallback owner;

    OpenSettingsListener(CameraPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsNavigator.openSettings(this.owner.activity);
    }
}
