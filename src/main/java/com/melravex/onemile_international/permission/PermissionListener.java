package com.melravex.onemile_international.permission;

import com.tbruyelle.rxpermissions2.Permission;

/**
 * One answer per requested permission from PermissionHelper: granted, denied, or denied with
 * "don't ask again" (onNeedRationale); onStart follows each answer.
 */
public interface PermissionListener {
    void onStart();

    void onGranted(Permission permission);

    void onDenied(Permission permission);

    /**
     * Asking again will not bring up the system dialog; only the settings page can grant it now.
     */
    void onNeedRationale(Permission permission);
}
