/*
 * Starts the fragment's scan when the unbind label is clicked, reaching the fragment through the
 * observer that installed this listener.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

class UnbindClickListener implements View.OnClickListener {
    final UnbindCheckObserver observer;

    UnbindClickListener(UnbindCheckObserver o) {
        observer = o;
    }

    @Override
    public void onClick(View v) {
        observer.fragment.startScan();
    }
}
