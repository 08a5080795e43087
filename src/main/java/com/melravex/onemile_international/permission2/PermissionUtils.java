/*
 * Location permission dialogs built on DialogFragment. requestPermissionOrExplain either asks the
 * system directly or first shows RationaleDialog, whose OK button (RationaleOkListener) requests
 * the location permissions under the same request code. Both dialogs take their settings from
 * fragment arguments and, when the finish flag is set, show a toast and finish the host activity
 * on dismissal; the rationale OK path clears that flag first. isPermissionGranted reads one
 * permission's outcome from a result callback's arrays.
 */
package com.melravex.onemile_international.permission2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melravex.onemile_international.R;

public abstract class PermissionUtils {

    public static void requestPermissionOrExplain(FragmentActivity activity, int requestCode, String permissionName, boolean finish) {
        // When the system says a rationale is due, the dialog is shown under the tag "dialog" and
        // the actual request waits for its OK button; otherwise the request goes out at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                permissionName)) {
            RationaleDialog.newInstance(requestCode, finish).show(
                    activity.getSupportFragmentManager(), "dialog");
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{permissionName}, requestCode);
        }
    }

    public static class RationaleDialog extends DialogFragment {

        private static final String requestCodeKey = "requestCode";
        private static final String finishKey = "finish";
        /**
         * Package-private so RationaleOkListener can clear it before the dialog closes.
         */
        boolean finishOnDismiss = false;

        public static RationaleDialog newInstance(int requestCode, boolean finish) {
            // Stored as arguments so the values survive the fragment being recreated, unlike
            // fields set directly.
            Bundle arguments = new Bundle();
            arguments.putInt(requestCodeKey, requestCode);
            arguments.putBoolean(finishKey, finish);
            RationaleDialog dialog = new RationaleDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            int requestCode = arguments.getInt(requestCodeKey);
            // Re-read here because onCreateDialog runs again after recreation, when the field
            // starts at its false default.
            finishOnDismiss = arguments.getBoolean(finishKey);
            // OK passes this fragment to RationaleOkListener so it can clear the finish flag;
            // Cancel has no listener, so dismissal keeps finishOnDismiss as set and may finish the
            // activity.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.permission_rationale_location)
                    .setPositiveButton(android.R.string.ok, new RationaleOkListener(this, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Also runs after OK, but by then RationaleOkListener has set the flag to false.
            if (finishOnDismiss) {
                Toast.makeText(getActivity(),
                        R.string.permission_required_toast,
                        Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    public static class PermissionDeniedDialog extends DialogFragment {

        private static final String finishKey = "finish";
        private boolean finishOnDismiss = false;

        public static PermissionDeniedDialog newInstance(boolean finish) {
            Bundle arguments = new Bundle();
            arguments.putBoolean(finishKey, finish);
            PermissionDeniedDialog dialog = new PermissionDeniedDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            finishOnDismiss = arguments.getBoolean(finishKey);
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.location_permission_denied)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // This dialog has only an OK button with no listener, so any dismissal with the flag
            // set shows the toast and finishes.
            if (finishOnDismiss) {
                Toast.makeText(getActivity(),
                        R.string.permission_required_toast,
                        Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    public static boolean isPermissionGranted(String[] grantPermissions,
                                              int[] grantResults, String permission) {
        // The arrays are parallel, and the first index whose name matches decides: names [A, B]
        // with results [GRANTED, DENIED] and permission B give false. A name not present also
        // gives false.
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
