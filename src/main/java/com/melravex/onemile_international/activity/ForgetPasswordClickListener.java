/*
 * Click listener for LoginActivity's forgot-password view. ButterKnife's debouncing base drops a
 * click that arrives before the previous one has been handled.
 */
package com.melravex.onemile_international.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPasswordClickListener extends DebouncingOnClickListener {
  final com.melravex.onemile_international.activity.LoginActivity$$ViewBinder binder;
  final com.melravex.onemile_international.activity.LoginActivity target;

  ForgetPasswordClickListener(com.melravex.onemile_international.activity.LoginActivity$$ViewBinder binder, com.melravex.onemile_international.activity.LoginActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // Each accepted click calls forgetPassword on the bound activity.
    target.forgetPassword();
  }
}
