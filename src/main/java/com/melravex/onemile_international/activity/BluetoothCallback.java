/*
 * Turns Bluetooth connection events and incoming data frames into calls on the activity's
 * currently shown fragment. Connect, disconnect and device-found events are passed straight on.
 * Data frames are routed by their flag; most are decoded and parsed with ByteUtil, stored in the
 * BluetoothManager singleton, and then handed to the fragment as the raw string. Every callback
 * reads activity.shownFragment at the moment it fires, so that field must be set before the
 * connection starts reporting.
 */
package com.melravex.onemile_international.activity;

import android.text.TextUtils;

import com.melravex.onemile_international.bluetooth.message.Aa01Message;
import com.melravex.onemile_international.bluetooth.message.Aa02Message;
import com.melravex.onemile_international.bluetooth.message.Aa03Message;
import com.melravex.onemile_international.bluetooth.message.Aa05Message;
import com.melravex.onemile_international.bluetooth.message.Aa06Message;
import com.melravex.onemile_international.bluetooth.NoOpConnectionListener;
import com.melravex.onemile_international.bluetooth.core.BluetoothManager;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;
import com.melravex.onemile_international.permission2.LogUtil;

/**
 * Used by MainActivity.
 */
class BluetoothCallback extends NoOpConnectionListener {
	/**
	 * Shared with MainActivity; shownFragment, uiHandler and bluetoothClient are read from it on
	 * each event rather than cached here.
	 */
	final MainActivity activity;

	BluetoothCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServicesReady() {
		activity.shownFragment.onDeviceConnected();
		// Posts message 1 to the activity's UI handler, so the user-facing notice is produced on
		// that handler's thread rather than inside this callback.
		activity.uiHandler.sendEmptyMessage(1);
		LogUtil.i("MainActivity", "SimpleBluetoothCallback : connected");
	}

	@Override
	public void onDisconnected() {
		activity.shownFragment.onDeviceDisconnected();
		LogUtil.i("MainActivity", "SimpleBluetoothCallback : disconnected");
	}

	@Override
	public void onDataReceived(String deviceFlag, String data) {
		// 处理数据
		if (TextUtils.isEmpty(data) || "00".equals(data)) {
			return;
		}
		LogUtil.d("MainActivity", "SimpleBluetoothCallback : readData" + data);
		// Empty data and the bare "00" string have already been dropped before any parsing.
		// deviceFlag selects the frame type and must be non-null, since a switch on a null String
		// throws.
		switch (deviceFlag) {
			case "AA01":
				Aa01Message aa01Message = ByteUtil.parseAa01(ByteUtil.decodeData(data));
				LogUtil.d(getClass().getName(), deviceFlag + " : " + aa01Message.toString());
				BluetoothManager.getInstance().saveAa01Message(aa01Message);
				// The parsed message goes to the shared manager, but the fragment still receives
				// the undecoded string, so fragments read the raw frame themselves.
				activity.shownFragment.onStatusFrame(data);
				break;
			case "AA02":
				Aa02Message aa02Message = ByteUtil.parseAa02(ByteUtil.decodeData(data));
				LogUtil.d(getClass().getName(), deviceFlag + " : " + aa02Message.toString());
				BluetoothManager.getInstance().saveAa02Message(aa02Message);
				activity.shownFragment.onBatteryFrame(data);
				break;
			case "AA03":
				Aa03Message aa03Message = ByteUtil.parseAa03(ByteUtil.decodeData(data));
				LogUtil.d(getClass().getName(), deviceFlag + " : " + aa03Message.toString());
				BluetoothManager.getInstance().saveAa03Message(aa03Message);
				activity.shownFragment.onErrorCodeFrame(data);
				break;
			case "AA05":
				Aa05Message aa05Message = ByteUtil.parseAa05(ByteUtil.decodeData(data));
				LogUtil.d(getClass().getName(), deviceFlag + " : " + aa05Message.toString());
				BluetoothManager.getInstance().saveAa05Message(aa05Message);
				activity.shownFragment.onSerialFrame(data);
				break;
			case "AA04":
				// AA04 frames are neither decoded nor stored; only the fragment sees them.
				activity.shownFragment.onReplyFrame(data);
				LogUtil.d("MainActivity", deviceFlag + " : " + data);
				break;
			case "AA06":
				String decoded = ByteUtil.decodeData(data);
				// A decoded AA06 payload starting with "00" ends the callback without parsing,
				// storing or notifying the fragment.
				if (decoded.startsWith("00")) {
					return;
				}
				Aa06Message aa06Message = ByteUtil.parseAa06(decoded);
				LogUtil.d(getClass().getName(), deviceFlag + " : " + aa06Message.toString());
				BluetoothManager.getInstance().saveAa06Message(aa06Message);
				activity.shownFragment.onActivationFrame(data);
				break;
			case "AA07":
				// AA07 gets no fragment callback; it only makes the client send a time sync to the
				// device.
				activity.bluetoothClient.sendTimeSync();
				break;
			default:
				// Unknown flags drop the last two characters before parsing, so "ABCD12" is parsed
				// as "ABCD". Data here must therefore be at least two characters long, or
				// substring throws.
				String accAlarm = ByteUtil.parseDefault(data.substring(0, data.length() - 2));
				LogUtil.d(getClass().getName(), deviceFlag + " : " + accAlarm);
				BluetoothManager.getInstance().saveText(accAlarm);
				activity.shownFragment.onOtherFrame(data);
				break;
		}
	}

	@Override
	public void onDeviceFound() {
		activity.shownFragment.onDeviceFound();
		LogUtil.i("MainActivity", "SimpleBluetoothCallback : scanSuccess");
	}
}
