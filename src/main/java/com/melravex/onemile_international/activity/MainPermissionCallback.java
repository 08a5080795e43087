/*
 * Reacts to MainActivity's permission request. A grant shows the home fragment, while a denial or
 * a rationale request both run checkBluetoothPermission again.
 */
package com.melravex.onemile_international.activity;

import android.util.Log;

import com.melravex.onemile_international.permission.PermissionListener;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * Used by MainActivity.
 */
class MainPermissionCallback implements PermissionListener {
	final MainActivity activity;

	MainPermissionCallback(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing is done when the request starts.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onGranted(Permission permission) {
		Log.i("MainActivity", "permissionGranted(Permission permission)");
		activity.showHomeFragment();
	}

	@Override
	public void onDenied(Permission permission) {
		activity.checkBluetoothPermission();
	}

	@Override
	public void onNeedRationale(Permission permission) {
		activity.checkBluetoothPermission();
	}
}
