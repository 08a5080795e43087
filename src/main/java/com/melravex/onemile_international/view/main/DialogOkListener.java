/*
 * Answers the OK button of a DialogX MessageDialog by starting the fragment's location permission
 * request, then hands false back to DialogX as the click result.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

class DialogOkListener implements com.kongzue.dialogx.interfaces.OnDialogButtonClickListener<com.kongzue.dialogx.dialogs.MessageDialog> {
    final HomeFragment fragment;

    DialogOkListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClick(com.kongzue.dialogx.dialogs.MessageDialog v, View view) {
        this.fragment.requestLocationPermission();
        return false;
    }
}
