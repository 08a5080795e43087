// Stand-in for the AMap engine's rotate marker animation (obfuscated com.amap.api.mapcore.util.eg); see ec.
package com.amap.api.mapcore.util;

public class eg extends ec {

    final float fromDegrees;
    final float toDegrees;
    final float pivotX;
    final float pivotY;

    public eg(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }
}
