/*
 * Turns a list of found places into markers and maps a tapped marker back to its place. setData
 * sets the list, and addToMap from MapOverlay draws one marker per place that has a location.
 * onMarkerClick finds the marker's index in overlayList and walks the list, skipping places
 * without a location, to reach the place at that index. Call addToMap again after each setData,
 * because indexes only match while the drawn markers come from the current list.
 */
package com.melravex.onemile_international.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.melravex.onemile_international.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索结果覆盖物: one marker per found place; a tap on a marker reports its place.
 */
public class PoiOverlay extends MapOverlay {
    /**
     * Empty by default, so calling addToMap before setData draws nothing.
     */
    private List<PoiInfo> poiList = new ArrayList<>();
    private OnPoiSelectedListener listener;

    public interface OnPoiSelectedListener {
        void onPoiSelected(PoiInfo poiInfo);
    }

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    public void setOnPoiSelectedListener(OnPoiSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        for (PoiInfo poi : poiList) {
            if (poi.location != null) {
                options.add(new MarkerOptions().position(poi.location).title(poi.name)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_position)));
            }
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The index is -1 for markers outside this group; returning false then leaves the tap
        // unhandled here.
        int index = overlayList.indexOf(marker);
        if (index < 0 || listener == null) {
            return false;
        }
        // markers were added in list order, skipping places without a location
        int i = -1;
        // E.g. places A (no location), B and C give marker B at index 0 and marker C at index 1; a
        // tap on index 1 skips A, counts B as 0 and C as 1, and reports C.
        for (PoiInfo poi : poiList) {
            if (poi.location != null && ++i == index) {
                listener.onPoiSelected(poi);
                return true;
            }
        }
        return false;
    }
}
