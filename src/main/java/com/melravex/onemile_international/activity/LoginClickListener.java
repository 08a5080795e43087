/*
 * Click listener for LoginActivity's login button. The debouncing base class drops a second click
 * that arrives before the first has been handled.
 */
package com.melravex.onemile_international.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
  final com.melravex.onemile_international.activity.LoginActivity$$ViewBinder binder;
  final com.melravex.onemile_international.activity.LoginActivity target;

  LoginClickListener(com.melravex.onemile_international.activity.LoginActivity$$ViewBinder binder, com.melravex.onemile_international.activity.LoginActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // Starts the activity's login flow.
    target.Login();
  }
}
