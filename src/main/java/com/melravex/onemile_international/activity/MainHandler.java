/*
 * Main-thread handler for MainActivity. Message 1 shows a connected toast naming the stored
 * device, and message 2 sends a time sync to the Bluetooth device.
 */
package com.melravex.onemile_international.activity;

import android.os.Handler;
import android.os.Message;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.onemile_international.permission2.PreferencesUtils;

/**
 * Used by MainActivity.
 */
class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				try {
					// The device name comes from the "buleId" preference. Any exception while
					// reading it or building the toast is swallowed, and no toast appears.
					String connectedDevice = PreferencesUtils.getString(activity, "buleId");
					ToastUtil.show(activity, activity.getString(R.string.Has_successfully_connected_to_the_device) + ":" + connectedDevice);
				} catch (Exception e) {
				}

				break;
			case 2:
				// The formatted time is only logged; it is not passed to sendTimeSync.
				long millis = System.currentTimeMillis();
				String time = ByteUtil.formatTime(millis);
				LogUtil.d(getClass().getName(), "Timeeeeeeeeeee : " + time);
				activity.bluetoothClient.sendTimeSync();
				break;
		}
	}
}
