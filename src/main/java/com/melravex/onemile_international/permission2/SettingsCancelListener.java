/*
 * Cancel-button handler for PermissionChecker's settings dialog: closes the dialog, then reports
 * the denial through the callback stored by the last requestPermissions call.
 */
package com.melravex.onemile_international.permission2;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {

    final PermissionChecker owner;

    SettingsCancelListener(PermissionChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismissSettingsDialog();
        owner.callback.onDenied();
    }

}
