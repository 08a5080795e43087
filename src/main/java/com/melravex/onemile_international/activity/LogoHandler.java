/*
 * Handles LogoActivity's delayed navigation. Message 1 opens LoginActivity and message 2 opens
 * MainActivity; both finish the logo screen afterward.
 */
package com.melravex.onemile_international.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Used by LogoActivity.
 */
class LogoHandler extends Handler {
	final LogoActivity activity;

	LogoHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				// 跳转到登录界面
				activity.startActivity(new Intent(activity, LoginActivity.class));
				activity.finish();
				break;
			case 2:
				// 跳转到主界面
				Intent intentMain = new Intent();
				// isfromLogin is false on this path; NavigateToMainFunc sets it true after a fresh
				// login.
				intentMain.putExtra("isfromLogin", false);
				intentMain.setClass(activity, MainActivity.class);
				activity.startActivity(intentMain);
				activity.finish();
				break;
			// Other message codes do nothing.
			default:
				break;
		}
	}
}
