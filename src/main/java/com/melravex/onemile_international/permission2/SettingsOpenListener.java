/*
 * Settings-button handler for PermissionChecker's dialog: closes the dialog, opens this app's
 * system details page where permissions can be granted, and finishes the activity.
 */
package com.melravex.onemile_international.permission2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SettingsOpenListener implements DialogInterface.OnClickListener {

    final PermissionChecker owner;
    final String packageName;
    final Activity activity;

    SettingsOpenListener(PermissionChecker owner, String packageName, Activity activity) {
        this.owner = owner;
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismissSettingsDialog();
        // A "package:" URI with the package name selects this app's page for
        // ACTION_APPLICATION_DETAILS_SETTINGS.
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        activity.startActivity(intent);
        // No callback fires on this path; the activity simply closes after launching settings.
        activity.finish();
    }

}
