/*
 * Runnable that CommunityFt posts to hide its loading mask by setting it GONE.
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

class CommunityHideLoadingTask implements Runnable {
  final CommunityFt ft;

  CommunityHideLoadingTask(CommunityFt ft) {
    this.ft = ft;
  }

  @Override
  public void run() {
    ft.loading_view.setVisibility(View.GONE);
  }
}
