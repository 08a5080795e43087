/*
 * Maps the encryption key returned by the key request into the login request parameters, and reads
 * the credentials typed into LoginActivity as a side effect.
 */
package com.melravex.onemile_international.activity;

import java.util.HashMap;

import com.melravex.communal.library.date.PreferenceHelper;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.CryptUtils;

import rx.functions.Func1;

/**
 * Used by FetchKeyObserver.
 */
class BuildLoginParamsFunc implements Func1 {
	final FetchKeyObserver owner;

	BuildLoginParamsFunc(FetchKeyObserver fetchKeyObserver) {
		this.owner = fetchKeyObserver;
	}

	@Override
	public Object call(Object o) {
		return buildLoginParams((String) o);
	}

	/**
	 * Stores the typed account and password on the activity so that LoginInfoFunc can save them
	 * later. A non-empty key replaces the cached "CryptKey" preference; an empty or missing key
	 * falls back to the cached value, or to "" if none was ever stored.
	 */
	public HashMap<String, String> buildLoginParams(String cryptKey) {
		owner.activity.account = owner.activity.etUserName.getText().toString();
		owner.activity.password = owner.activity.etPassword.getText().toString();
		if(!CommonUtils.isEmptyString(cryptKey)) {
			PreferenceHelper.getInstance(owner.activity).putString("CryptKey", cryptKey);
		} else {
			cryptKey = PreferenceHelper.getInstance(owner.activity).getString("CryptKey", "");
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// setKey is called on the class, so the key is shared state and must be set right before
		// the password is encrypted.
		CryptUtils.setKey(cryptKey);
		params.put("password", CryptUtils.encrypt(owner.activity.password));
		params.put("account", owner.activity.account);
		// Without a location fix, both coordinates are sent as "0.0".
		if(owner.activity.locationHelper.getLocation() == null){
			params.put("gpsLong", "0.0");
			params.put("gpsLat", "0.0");
		}else{
			params.put("gpsLong", String.valueOf(owner.activity.locationHelper.getLocation().getLongitude()));//经度
			params.put("gpsLat", String.valueOf(owner.activity.locationHelper.getLocation().getLatitude()));//纬度
		}
		// These three values are fixed strings, sent the same from every device.
		params.put("deviceMac", "02005e000001");
		params.put("deviceName", "HUAWEI");
		params.put("deviceSystem", "3");
		return params;
	}
}
