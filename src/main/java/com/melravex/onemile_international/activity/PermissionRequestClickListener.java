/*
 * Dialog button listener that asks the system for the given permissions under LaunchActivity's
 * request code.
 */
package com.melravex.onemile_international.activity;

import android.content.DialogInterface;

import java.util.List;

/**
 * Used by LaunchActivity.
 */
class PermissionRequestClickListener implements DialogInterface.OnClickListener {
	final LaunchActivity activity;
	final List permissions;

	PermissionRequestClickListener(LaunchActivity activity, List permissions) {
		this.activity = activity;
		this.permissions = permissions;
	}

	@Override
	public void onClick(DialogInterface dialog,int id) {
		// The raw List is copied into a String array, so every element must be a String, or
		// toArray throws ArrayStoreException. The dialog and button id are ignored.
		activity.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), LaunchActivity.PERMISSION_REQUEST_CODE);
	}
}
