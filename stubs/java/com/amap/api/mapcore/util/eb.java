// Stand-in for the AMap engine's alpha marker animation (obfuscated com.amap.api.mapcore.util.eb); see ec.
package com.amap.api.mapcore.util;

public class eb extends ec {

    final float fromAlpha;
    final float toAlpha;

    public eb(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
