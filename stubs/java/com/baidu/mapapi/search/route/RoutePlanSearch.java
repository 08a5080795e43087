// Stand-in for the Baidu route-planning SDK (not served by any registry). It has no road network: a
// route is the straight leg from the start to the end. The result reaches the listener on the main
// thread, as with the real SDK.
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

/**
 * Plans without asking Baidu's service, unlike the real SDK, so a result's error can only be
 * RESULT_NOT_FOUND, ST_EN_TOO_NEAR or NO_ERROR, and a success always holds exactly one route line
 * made of one two-point step.
 */
public class RoutePlanSearch {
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
            List<BikingRouteLine.BikingStep> steps = Collections.singletonList(new BikingRouteLine.BikingStep(Arrays.asList(a, b)));
            lines.add(new BikingRouteLine(new RouteNode(a), new RouteNode(b), steps));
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
            List<WalkingRouteLine.WalkingStep> steps = Collections.singletonList(new WalkingRouteLine.WalkingStep(Arrays.asList(a, b)));
            lines.add(new WalkingRouteLine(new RouteNode(a), new RouteNode(b), steps));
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
        if (from.getLocation().equals(to.getLocation())) {
            return SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        }
        return SearchResult.ERRORNO.NO_ERROR;
    }
}
