// Stand-in for the Baidu route-planning SDK (not served by any registry). It has no road network: a route is the
// straight leg from start to end, its length the great-circle distance and its time that length
// at a typical cycling (15 km/h) or walking (5 km/h) speed. The result reaches the listener on the
// main thread, as with the real SDK.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private static final double BIKE_SPEED = 15 / 3.6;
    private static final double WALK_SPEED = 5 / 3.6;

    private OnGetRoutePlanResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        SearchResult.ERRORNO error = check(option.from, option.to);
        List<BikingRouteLine> lines = new ArrayList<>();
        if (error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng a = option.from.getLocation();
            LatLng b = option.to.getLocation();
            int metres = (int) Math.round(distance(a, b));
            List<BikingRouteLine.BikingStep> steps = Collections.singletonList(new BikingRouteLine.BikingStep(Arrays.asList(a, b), metres));
            lines.add(new BikingRouteLine(new RouteNode(a), new RouteNode(b), steps, metres, (int) Math.round(metres / BIKE_SPEED)));
        }
        final BikingRouteResult result = new BikingRouteResult(lines, error);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetBikingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        SearchResult.ERRORNO error = check(option.from, option.to);
        List<WalkingRouteLine> lines = new ArrayList<>();
        if (error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng a = option.from.getLocation();
            LatLng b = option.to.getLocation();
            int metres = (int) Math.round(distance(a, b));
            List<WalkingRouteLine.WalkingStep> steps = Collections.singletonList(new WalkingRouteLine.WalkingStep(Arrays.asList(a, b), metres));
            lines.add(new WalkingRouteLine(new RouteNode(a), new RouteNode(b), steps, metres, (int) Math.round(metres / WALK_SPEED)));
        }
        final WalkingRouteResult result = new WalkingRouteResult(lines, error);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** A missing end gives "not found"; start and end on the same spot give "too near". */
    private static SearchResult.ERRORNO check(PlanNode from, PlanNode to) {
        if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
            return SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        if (distance(from.getLocation(), to.getLocation()) < 1) {
            return SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        }
        return SearchResult.ERRORNO.NO_ERROR;
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
