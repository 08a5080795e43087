// Stand-in for the JPush SDK's BasicPushNotificationBuilder (not served by any registry here):
// how push notifications would look (icon, flags, sound/vibrate/lights defaults).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
