/*
 * Consumes every touch on the view it is set on by returning true, so the event is not passed
 * further to parent views.
 */
package com.melravex.onemile_international.view.main;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final HomeFragment fragment;

    TouchConsumeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
