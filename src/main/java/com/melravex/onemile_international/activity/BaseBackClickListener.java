/*
 * Click listener that finishes the BaseActivity given at construction whenever its view is
 * clicked, acting as a back button.
 */
package com.melravex.onemile_international.activity;

import android.view.View;

class BaseBackClickListener implements View.OnClickListener {
  final BaseActivity activity;

  BaseBackClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
