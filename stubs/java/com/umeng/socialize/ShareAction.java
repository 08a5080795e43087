// Stand-in for the Umeng share SDK's ShareAction (not served by any registry here). The share
// platforms are other apps: open() shows a panel of the listed platforms, and the chosen one gets
// the title, text and link by ACTION_SEND; its answer comes back through the activity's
// onActivityResult to UMShareAPI, which tells the callback. A platform whose app is not installed
// is answered at once with an error, as the SDK does. The image stays here, as no content
// provider hands it on.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    static final int REQUEST_SHARE = 0x5A5;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(displayList[which]);
            }
        }).show();
    }

    void share(SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(platform.getAppPackage());
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text + " " + targetUrl);
            UMShareAPI.get(activity).waitForResult(platform, callback);
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, new Throwable(platform + " app is not installed"));
            }
        }
    }
}
