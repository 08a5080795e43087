// Stand-in for the AMap SDK's BitmapDescriptor: names the image a map object is drawn with (no renderer here).
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final String assetName;

    BitmapDescriptor(String assetName) {
        this.assetName = assetName;
    }
}
