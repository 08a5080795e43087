// Stand-in for the AMap SDK's BitmapDescriptorFactory, with the member this project calls by its obfuscated name.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    /** fromAsset */
    public static BitmapDescriptor b(String assetName) {
        return new BitmapDescriptor(assetName);
    }
}
