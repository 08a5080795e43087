package com.melravex.onemile_international.permission2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's own package information.
 */
public class AppInfoUtils {

    /**
     * Returns null only if the package manager does not know this package.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra sections; basic fields such as versionName and versionCode
            // are still filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
