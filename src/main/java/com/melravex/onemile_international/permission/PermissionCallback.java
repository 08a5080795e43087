package com.melravex.onemile_international.permission;

import com.tbruyelle.rxpermissions2.Permission;

/**
 * Result of a PermissionFragment request: the permission (null when the whole set was granted),
 * or onRequestStart when the user turned down going to the settings page.
 */
public interface PermissionCallback {
    /**
     * The permission is null when the whole set was granted, so check it before reading its name.
     */
    void onPermissionResult(Permission permission);

    void onRequestStart();
}
