/*
 * Observes the GPS upload request. Each response is only logged under the tag "uploadGps", and an
 * error is logged with its message. Completion unsubscribes the fragment's uploadSubscription.
 */
package com.melravex.onemile_international.view.main;

import com.melravex.communal.library.date.LogHelper;
import com.melravex.communal.library.module.network.MelraVexNetInfo;

import rx.Observer;

class GpsUploadObserver implements Observer {
    final HomeFragment fragment;

    GpsUploadObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        try {
            // An exception here, such as a null uploadSubscription, is printed and ignored.
            this.fragment.uploadSubscription.unsubscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error is only logged; the subscription is not released on this path.
        LogHelper.log("uploadGps", "onError:" + e.getMessage());
    }

    @Override
    public void onNext(Object t) {
        logUploadResponse((MelraVexNetInfo) t);
    }

    public void logUploadResponse(MelraVexNetInfo data) {
        LogHelper.log("uploadGps", "onNext:" + data.toString());
    }
}
