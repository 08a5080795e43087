/*
 * Button callback for the location settings dialog. Confirm opens the settings screen through the
 * fragment's activity so that the result returns under requestCode. Cancel only notifies the
 * callback's onRequestStart, and skips that when the callback is null.
 */
package com.melravex.onemile_international.permissionui;

import com.melravex.onemile_international.permission.PermissionCallback;
import com.melravex.onemile_international.permission2.SettingsNavigator;
import com.melravex.onemile_international.view.custom.dialog.DialogActionCallback;

class LocationDialogListener implements DialogActionCallback {
    final PermissionFragment fragment;
    final PermissionCallback resultListener;
    final int requestCode;

    LocationDialogListener(PermissionFragment permissionFragment, PermissionCallback permissionCallback, int requestCode) {
        this.fragment = permissionFragment;
        this.resultListener = permissionCallback;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel() {
        if (resultListener != null) {
            resultListener.onRequestStart();
        }
    }

    @Override
    public void onConfirm() {
        // fragment.getActivity() needs the fragment to be attached when the button is pressed.
        SettingsNavigator.openSettingsForResult(fragment.getActivity(), requestCode);
    }
}
