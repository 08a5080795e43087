package com.melravex.onemile_international.map;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.melravex.onemile_international.R;

import java.util.ArrayList;

/**
 * 百度地图工具: markers, track lines and fitting the map to a set of points.
 */
public class MapUtils {

    /**
     * Replaces the map's markers with one per point, titled with the text at the same index, and fits the map to them.
     */
    public static void zoomToFitWithMarkers(TextureMapView mapView, ArrayList<LatLng> points, ArrayList<String> titles) {
        // clear removes every overlay on the map, including lines drawn elsewhere.
        mapView.getMap().clear();
        // One icon is decoded and shared by all markers.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position);
        for (int i = 0; i < points.size(); i++) {
            mapView.getMap().addOverlay(new MarkerOptions().position(points.get(i)).icon(icon)
                    .title(i < titles.size() ? titles.get(i) : null));
        }
        // With no points the map is cleared but not moved.
        zoomToFit(mapView, points);
    }

    /**
     * 画轨迹线
     */
    public static void addRoadPolyline(BaiduMap baiduMap, ArrayList<LatLng> points) {
        // Fewer than two points draw nothing.
        if (points.size() < 2) {
            return;
        }
        // 10 px wide, opaque blue.
        baiduMap.addOverlay(new PolylineOptions().points(points).width(10).color(Color.parseColor("#FF378DDA")));
    }

    /**
     * Moves and zooms the map so that every point shows.
     */
    public static void zoomToFit(TextureMapView mapView, ArrayList<LatLng> points) {
        // With no points the map keeps its current view.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    public static void addMarker(BaiduMap baiduMap, LatLng point, BitmapDescriptor icon) {
        // Adds the marker without clearing what is already on the map.
        baiduMap.addOverlay(new MarkerOptions().position(point).icon(icon));
    }
}
