/*
 * Base for a login flow whose outcome is delivered through onLoginResult. login first fetches an
 * encryption key, then LoginSubscriber sends the credentials, and LoginResultObserver reports -1
 * on success and 1 on an error in the login request; 2 comes when the key step fails. The helper
 * classes read and write this task's package-private fields, so account, loginBean and
 * subscription are state shared across them.
 */
package com.melravex.onemile_international.login;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.greendao.LoginBean;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class LoginTask {
    String account;
    Context context;
    LoginBean loginBean;
    Subscription subscription;
    final Observer<MelraVexNetInfo> resultObserver = new LoginResultObserver(this);

    public LoginTask(Context context) {
        this.context = context;
    }

    public abstract void onLoginResult(int resultCode, String account);

    public void login(double gpsLatitude, double gpsLongitude, String password, String account) {
        // A fresh bean per call; CacheLoginFunc fills and saves it only when the login response
        // succeeds.
        this.loginBean = new LoginBean();
        NetClient networkClient = NetClientFactory.create(this.context, "https://api.backend.example:8082/");
        // Kept so LoginResultObserver can cancel it; a second login call overwrites it.
        this.subscription = networkClient.fetchKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginSubscriber(this, account, password, gpsLongitude, gpsLatitude, networkClient));
    }

    /**
     * Returns the Wi-Fi MAC without colons, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". With
     * no Wi-Fi service, connection info or address, or on any exception, it returns twelve zeros.
     */
    public static String getDeviceMac(Context ctx) {
        String mac = "000000000000";
        try {
            WifiInfo info = null;
            WifiManager wifiMan = (WifiManager) ctx.getSystemService("wifi");
            if (wifiMan != null) {
                info = wifiMan.getConnectionInfo();
            }
            if (info == null) {
                return mac;
            }
            if (TextUtils.isEmpty(info.getMacAddress())) {
                return "000000000000";
            }
            mac = info.getMacAddress().replace(":", "");
            return mac;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return mac;
    }
}
