// Stand-in for the Umeng share SDK's UMShareAPI (not served by any registry here): hands a share
// platform app's answer to the callback of the share that ShareAction started.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    /**
     * The context is ignored here, unlike the SDK, which sets itself up with it.
     */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    void waitForResult(SHARE_MEDIA platform, UMShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    /**
     * Receives the share platform app's result: OK is a share, cancelled a cancel, anything else
     * an error.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ShareAction.REQUEST_SHARE || listener == null) {
            return;
        }
        UMShareListener waiting = listener;
        listener = null;
        if (resultCode == Activity.RESULT_OK) {
            waiting.onResult(platform);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            waiting.onCancel(platform);
        } else {
            waiting.onError(platform, new Throwable("share failed: " + resultCode));
        }
    }
}
