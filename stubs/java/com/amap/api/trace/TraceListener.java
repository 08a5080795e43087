// Stand-in for the AMap trace SDK's TraceListener: the callbacks TraceProcessor reports to.
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceListener {

    void onTraceProcessing(int lineID, int index, List<LatLng> segment);

    void onFinished(int lineID, List<LatLng> points, int distance, int waitingSeconds);

    void onRequestFailed(int lineID, String error);
}
