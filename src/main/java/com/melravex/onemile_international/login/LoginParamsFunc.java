/*
 * Turns the encryption key fetched from the server into the form fields of the login request. It
 * encrypts the password with that key and adds the account, GPS coordinates and device fields.
 */
package com.melravex.onemile_international.login;

import com.melravex.communal.library.date.PreferenceHelper;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.CryptUtils;

import java.util.HashMap;

import rx.functions.Func1;

class LoginParamsFunc implements Func1 {
    final LoginSubscriber subscriber;

    LoginParamsFunc(LoginSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public Object call(Object obj) {
        return buildParams((String) obj);
    }

    public HashMap<String, String> buildParams(String cryptKey) {
        // Copies the account onto the task so LoginResultObserver and RetryLoginFunc can report it
        // with the outcome.
        this.subscriber.task.account = this.subscriber.account;
        // An empty key falls back to the one last saved in preferences; a non-empty key replaces
        // the saved one, so a later empty response reuses it.
        if (CommonUtils.isEmptyString(cryptKey)) {
            cryptKey = PreferenceHelper.getInstance(this.subscriber.task.context).getString("CryptKey", "");
        } else {
            PreferenceHelper.getInstance(this.subscriber.task.context).putString("CryptKey", cryptKey);
        }
        HashMap<String, String> map = new HashMap<>();
        CryptUtils.setKey(cryptKey);
        map.put("password", CryptUtils.encrypt(this.subscriber.password));
        map.put("account", this.subscriber.account);
        map.put("gpsLong", String.valueOf(this.subscriber.gpsLongitude));
        map.put("gpsLat", String.valueOf(this.subscriber.gpsLatitude));
        map.put("deviceMac", LoginTask.getDeviceMac(this.subscriber.task.context));
        map.put("deviceName", "HUAWEI");
        map.put("deviceSystem", "3");
        return map;
    }
}
