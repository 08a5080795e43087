/*
 * Runs on the AsyncWorker thread to turn a track JSON payload into converted map points, then
 * messages the fragment's handler so that drawing happens on the handler's thread.
 */
package com.melravex.onemile_international.view.bike;

import com.baidu.mapapi.model.LatLng;
import com.melravex.onemile_international.entity.TerminalLocation;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.JsonParser;

import java.util.ArrayList;

class TrajectoryDetailDataCallback extends AsyncWorker {
    final TrajectoryDetailFt fragment;

    TrajectoryDetailDataCallback(TrajectoryDetailFt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void process(Object payload) {
        try {
            fragment.trackRecords = JsonParser.parseList(String.valueOf(payload), "result", TerminalLocation.class);
            // A missing or empty result leaves pathPoints unchanged and sends no message, so
            // nothing is redrawn.
            if (fragment.trackRecords == null || fragment.trackRecords.isEmpty()) {
                return;
            }
            fragment.pathPoints = new ArrayList<>();
            ArrayList<LatLng> points = new ArrayList<>();
            // Points are built from each record's lat and lng in list order, so the drawn path
            // follows the server's record order.
            for (TerminalLocation l : fragment.trackRecords) {
                points.add(new LatLng(l.getLat(), l.getLng()));
            }
            fragment.pathPoints = fragment.convertCoordinates(points);
            fragment.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }
}
