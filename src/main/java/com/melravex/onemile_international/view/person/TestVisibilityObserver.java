/*
 * Shows or hides the settings fragment's test view from a server flag. On a successful reply the
 * result string is parsed as an Integer, and only the value 1 makes the view visible. Any other
 * value, including null, sets it INVISIBLE, so it still keeps its layout space. Failed replies and
 * errors leave the view unchanged, and parse exceptions are only printed.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.permission2.JsonParser;

import rx.Observer;

class TestVisibilityObserver implements Observer {
  final SettingFragment fragment;

  TestVisibilityObserver(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
  }

  @Override
  public void onNext(Object response) {
    applyTestVisibility((MelraVexNetInfo)response);
  }

  public void applyTestVisibility(MelraVexNetInfo info) {
    try {
      if (info.isSuccess()) {
        Integer visible = JsonParser.fromJson(info.getResult().getAsString(), Integer.class);
        if ((visible != null) && (visible.equals(Integer.valueOf(1))))
          this.fragment.tv_test.setVisibility(View.VISIBLE);
        else {
          this.fragment.tv_test.setVisibility(View.INVISIBLE);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
