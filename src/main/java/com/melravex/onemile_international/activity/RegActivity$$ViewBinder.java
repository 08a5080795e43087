/*
 * Binds RegActivity's annotated views for ButterKnife. bind looks up each required view in source,
 * casts it into the matching field of the target, and attaches debounced click listeners to the
 * send-code, confirm and back views; unbind clears the view fields again. findRequiredView throws
 * when an id is absent from the layout, so the layout and these ids must stay in step.
 */
package com.melravex.onemile_international.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melravex.communal.library.widget.CustomMaskLayerView.CustomMaskLayerView;
import com.melravex.onemile_international.R;

public class RegActivity$$ViewBinder<T extends RegActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.reg_tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_reg_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.et_reg_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.et_reg_mseNum, "field 'edMsgNum'");
    target.edMsgNum = finder.castView(view, R.id.et_reg_mseNum, "field 'edMsgNum'");
    // One lookup serves both the tvGetMeg field and the sendCode click handler, which is why the
    // description names both for error messages.
    view = finder.findRequiredView(source, R.id.tv_reg_getMsg, "field 'tvGetMeg' and method 'sendCode'");
    target.tvGetMeg = finder.castView(view, R.id.tv_reg_getMsg, "field 'tvGetMeg'");
    view.setOnClickListener(new SendCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.et_reg_pasword, "field 'edPassword'");
    target.edPassword = finder.castView(view, R.id.et_reg_pasword, "field 'edPassword'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'txComfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new RegConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.reg_tv_password, "field 'tvNewPassword'");
    target.tvNewPassword = finder.castView(view, R.id.reg_tv_password, "field 'tvNewPassword'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    // The back view gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.protectBack, "method 'back'");
    view.setOnClickListener(new RegBackClickListener(this, target));
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds those views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.edPhone = null;
    target.edMsgNum = null;
    target.tvGetMeg = null;
    target.edPassword = null;
    target.tvConfirm = null;
    target.tvNewPassword = null;
    target.loadingView = null;
  }
}
