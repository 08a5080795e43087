/*
 * OK-button handler for RationaleDialog: requests the location permissions under the dialog's
 * request code and clears the dialog's finish flag.
 */
package com.melravex.onemile_international.permission2;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class RationaleOkListener implements DialogInterface.OnClickListener {

    final PermissionUtils.RationaleDialog fragment;
    final int requestCode;

    RationaleOkListener(PermissionUtils.RationaleDialog fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Always asks for fine, coarse and background location together; the answer goes to the
        // host activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(fragment.getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION}, requestCode);
        // Cleared so the dismissal that follows the click does not finish the activity.
        fragment.finishOnDismiss = false;
    }

}
