/*
 * Reads a network response and shows the fragment's unbind label only when the request succeeded
 * and its result parses to the integer 1. Clicking the label then starts a scan through
 * UnbindClickListener. An unsuccessful response leaves visibility as it was, and onError does
 * nothing.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.permission2.JsonParser;

import rx.Observer;

class UnbindCheckObserver implements Observer {
    final DetectRepairFt fragment;

    UnbindCheckObserver(DetectRepairFt ft) {
        fragment = ft;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        checkUnbindVisibility((MelraVexNetInfo) o);
    }

    public void checkUnbindVisibility(MelraVexNetInfo detectInfo) {
        try {
            if (detectInfo.isSuccess()) {
                Integer bindLevel = JsonParser.parse(detectInfo.getResult().getAsString(), Integer.class);
                // A null parse or any other value, such as 0 or 2, hides the label with INVISIBLE,
                // which keeps its layout space.
                if (bindLevel == null || !bindLevel.equals(1)) {
                    fragment.tvUnbind.setVisibility(View.INVISIBLE);
                } else {
                    fragment.tvUnbind.setVisibility(View.VISIBLE);
                    fragment.tvUnbind.setOnClickListener(new UnbindClickListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
