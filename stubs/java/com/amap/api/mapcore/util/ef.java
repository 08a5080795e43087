// Stand-in for the AMap engine's scale marker animation (obfuscated com.amap.api.mapcore.util.ef); see ec.
package com.amap.api.mapcore.util;

public class ef extends ec {

    final float fromX;
    final float toX;
    final float fromY;
    final float toY;
    final float pivot;

    public ef(float fromX, float toX, float fromY, float toY, float pivot) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.pivot = pivot;
    }
}
