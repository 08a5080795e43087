// Stand-in for the Baidu map SDK (not served by any registry): a change of the camera, applied by BaiduMap to its current status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final MapStatus status;
    final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(zoomFor(bounds)).build();
    }

    /** The largest Baidu zoom level (3..21) whose 256-px-tile world still shows the whole box on ~1000 px. */
    private static float zoomFor(LatLngBounds bounds) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = 21f;
        while (zoom > 3f && span * Math.pow(2, zoom) * 256 / 360 > 1000) {
            zoom--;
        }
        return zoom;
    }
}
