/*
 * Judges on each global layout whether the soft keyboard is open by comparing the visible window
 * frame with the view's height. It reports only changes to the callback, and keeps the last known
 * state in the activity's keyboardVisible field.
 */
package com.melravex.onemile_international.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.melravex.onemile_international.permission.OnResultCallback;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final BaseActivity activity;

  final View view;

  final OnResultCallback listener;

  KeyboardVisibilityListener(BaseActivity activity, View view, OnResultCallback listener) {
    this.activity = activity;

    this.view = view;

    this.listener = listener;
  }

  @Override
  public void onGlobalLayout() {
    Rect r = new Rect();
    view.getWindowVisibleDisplayFrame(r);
    boolean isVisible;
    double visibleHeight = r.bottom - r.top;
    double screenHeight = view.getHeight();
    double ratio = visibleHeight / screenHeight;
    // A 1000 px frame in a 1600 px view gives 0.625, which reads as keyboard shown. A zero view
    // height makes the double division Infinity or NaN, and both read as hidden.
    if (ratio < 0.8) {
      isVisible = true;
    } else {
      isVisible = false;
    }
    if (isVisible != activity.keyboardVisible && listener != null) {
      listener.onResult(isVisible);
    }
    activity.keyboardVisible = isVisible;
  }
}
