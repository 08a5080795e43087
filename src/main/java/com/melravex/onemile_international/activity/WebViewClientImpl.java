/*
 * WebViewClient for WebActivity that keeps link navigation inside the same WebView and shows a
 * toast when a load fails.
 */
package com.melravex.onemile_international.activity;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.R;

class WebViewClientImpl extends WebViewClient {
  final WebActivity activity;

  WebViewClientImpl(WebActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Loading the URL here and returning true keeps every followed link in this view instead of
    // handing it to another app.
    view.loadUrl(url);
    return true;
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    // This overload, called from API 23 onward, also reports failed subresources, so one page can
    // produce several toasts.
    super.onReceivedError(view, request, error);
    ToastUtil.show(activity, activity.getString(R.string.Failed_to_load_the_page));
  }
}
