// Stand-in for the Umeng share SDK's SHARE_MEDIA (not served by any registry here): the share
// platforms, each with the package of its app.
package com.umeng.socialize.bean;

/**
 * Only five of the SDK's many platforms.
 */
public enum SHARE_MEDIA {
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
