/*
 * Draws the fragment's current pathPoints whenever any message arrives, ignoring the message's
 * what; errors from drawTrack are reported instead of crashing the handler's thread.
 */
package com.melravex.onemile_international.view.bike;

import android.os.Handler;
import android.os.Message;

import com.melravex.onemile_international.permission2.ErrorLogger;

class TrajectoryDetailHandler extends Handler {
    final TrajectoryDetailFt fragment;

    TrajectoryDetailHandler(TrajectoryDetailFt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            fragment.drawTrack(fragment.pathPoints);
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }
}
