package com.melravex.onemile_international.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖物管理: puts a group of overlays on a BaiduMap, takes them off again and fits the map to
 * them. Subclasses say which overlays make up the group and react to taps on their markers.
 */
public abstract class MapOverlay implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap baiduMap;
    /**
     * Holds exactly the overlays this group added, so removeFromMap touches nothing else on the
     * map.
     */
    protected final List<Overlay> overlayList = new ArrayList<>();

    public MapOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * @return the overlays of this group, in drawing order
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        // Removing first means a second addToMap does not draw the group twice.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        // A null list leaves the group off the map.
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            overlayList.add(baiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
        // Cleared after removal, so a later call does not remove the same overlays again.
        overlayList.clear();
    }

    /**
     * 缩放地图，使所有标记都在视野内
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : overlayList) {
            // Only markers count; a group of lines alone does not move the map.
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                builder.include(p);
                any = true;
            }
        }
        // With no markers the map stays as it is.
        if (any) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Runs only if the caller registers this overlay with the map; false leaves the tap to the
        // map's default handling.
        return false;
    }
}
