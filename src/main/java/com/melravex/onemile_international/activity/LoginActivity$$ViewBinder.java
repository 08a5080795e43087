/*
 * Binds the login screen's views for the view-injection library: bind looks up the two text fields
 * and the loading mask by id into the target's fields, then attaches click listeners for the
 * login, forgot-password and register views. unbind only clears the three fields.
 */
package com.melravex.onemile_international.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melravex.communal.library.widget.CustomMaskLayerView.CustomMaskLayerView;
import com.melravex.onemile_international.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so each bound view must exist in the inflated login layout.
        target.etUserName = finder.castView((View) finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'"), R.id.et_user_name,
                "field 'etUserName'");
        target.etPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password,
                "field 'etPassword'");
        target.loadingView = finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view,
                "field 'loadingView'");
        // Click views are not stored on the target. Each listener receives both this binder and
        // the target, so the click can be routed to the matching method on the activity.
        View view;
        view = finder.findRequiredView(source, R.id.tv_login, "method 'Login'");
        view.setOnClickListener(new LoginClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_forgetPassword, "method 'forgetPassword'");
        view.setOnClickListener(new ForgetPasswordClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_register, "method 'toRegister'");
        view.setOnClickListener(new RegisterClickListener(this, target));
    }

    /**
     * Only the field references are cleared here. The click listeners set in bind stay attached to
     * their views.
     */
    @Override public void unbind(T target) {
        target.etUserName = null;
        target.etPassword = null;
        target.loadingView = null;
    }
}
