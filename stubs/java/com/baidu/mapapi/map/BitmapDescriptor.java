// Stand-in for the Baidu map SDK (not served by any registry): names an icon (resource id or asset); nothing is drawn.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;
    final String assetName;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }
}
