/*
 * Click listener on the scan screen's back text. A click finishes ScanActivity, and the listener
 * itself sets no result.
 */
package com.melravex.onemile_international.activity;

import android.view.View;

class ScanBackClickListener implements View.OnClickListener {
  final ScanActivity activity;

  ScanBackClickListener(ScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
