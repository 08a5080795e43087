package com.melravex.onemile_international.view.bike;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Receives the map snapshot, stores the bitmap on the fragment and shares it.
 */
class TrajectoryDetailSnapshotCallback implements BaiduMap.SnapshotReadyCallback {
    final TrajectoryDetailFt fragment;

    TrajectoryDetailSnapshotCallback(TrajectoryDetailFt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        fragment.snapshot = bitmap;
        fragment.share();
    }
}
