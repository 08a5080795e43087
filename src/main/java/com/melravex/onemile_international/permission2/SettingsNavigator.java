package com.melravex.onemile_international.permission2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's system details page, where permissions can be granted by hand.
 */
public class SettingsNavigator {

    private static Intent settingsIntent(Activity activity) {
        // Settings expects a URI of the form "package:<name>".
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
    }

    public static void openSettings(Activity activity) {
        // A plain start: nothing comes back to the activity when the user returns.
        activity.startActivity(settingsIntent(activity));
    }

    /**
     * The activity's onActivityResult gets requestCode when the user comes back.
     */
    public static void openSettingsForResult(Activity activity, int requestCode) {
        // Nothing in this call reports what the user changed; permissions must be checked again on
        // return.
        activity.startActivityForResult(settingsIntent(activity), requestCode);
    }
}
