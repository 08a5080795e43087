/*
 * Base fragment that requests camera and location permissions and shows one-button dialogs when
 * they are refused. Each request hands PermissionHelper a listener holding this fragment, and
 * those listeners call back into showPermissionDialog or showLocationDialog, whose confirm buttons
 * either retry the request or open settings. Below Android 6.0 the caller's callback is answered
 * at once with a null permission.
 */
package com.melravex.onemile_international.permissionui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission.PermissionCallback;
import com.melravex.onemile_international.permission.PermissionListener;
import com.melravex.onemile_international.permission2.PermissionHelper;
import com.melravex.onemile_international.view.custom.dialog.CommonDialog;

public class PermissionFragment extends Fragment {

    protected void requestCameraPermission(FragmentActivity act, final PermissionCallback listener) {

        if (null == act || null == listener) {
            return;
        }

        // Runtime permissions start at API 23 (M), and earlier versions grant them at install, so
        // the request is skipped.
        boolean hasAllPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        if (hasAllPermission) {
            listener.onPermissionResult(null);
        } else {

            // The activity passed in here, not getActivity(), is what the callback and its dialogs
            // use later.
            PermissionListener permissionListener = new CameraPermissionCallback(this, listener, act);
            PermissionHelper.requestPermissions(act, permissionListener, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Only the right button is shown, labeled with the confirm string, and pressing it runs the
     * given listener through DialogActionListener.
     */
    void showPermissionDialog(Activity activity, String message, final DialogInterface.OnClickListener listener) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.getTitleView().setVisibility(View.VISIBLE);
        commonDialog.getRightButton().setVisibility(View.VISIBLE);
        commonDialog.getLeftButton().setVisibility(View.GONE);
        commonDialog.setTexts(getString(R.string.camera_permission_tips), message, getString(R.string.confirm));
        // The callback is attached after the texts are set; confirm then runs the given listener.
        commonDialog.setCallback(new DialogActionListener(this, listener));
    }

    /**
     * Unlike the camera path, a null callback is accepted here and checked wherever it is used.
     */
    protected void requestLocationPermission(PermissionCallback permissionCallback, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionResult(null);
            }
            return;
        }
        PermissionListener permissionListener = new LocationPermissionCallback(this, permissionCallback, requestCode);
        // This uses getActivity(), so the fragment must already be attached to its host.
        PermissionHelper.requestPermissions(getActivity(), permissionListener, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    void showLocationDialog(PermissionCallback permissionCallback, int requestCode) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.getTitleView().setVisibility(View.VISIBLE);
        commonDialog.getRightButton().setVisibility(View.VISIBLE);
        commonDialog.getLeftButton().setVisibility(View.GONE);
        commonDialog.setTexts(getString(R.string.dialog_location_hint), getString(R.string.location_srtting_hint), getString(R.string.go_to_setting));
        commonDialog.setCallback(new LocationDialogListener(this, permissionCallback, requestCode));
    }
}
