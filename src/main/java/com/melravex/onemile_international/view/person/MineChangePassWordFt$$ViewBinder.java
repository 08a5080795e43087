/*
 * Wires the change-password fragment to its layout. bind looks up the password field and two
 * clickable views in the given source and stores the field on the target. It also routes clicks on
 * those two views to the target's back and commit methods. unbind clears the stored field again.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melravex.onemile_international.R;

public class MineChangePassWordFt$$ViewBinder<T extends MineChangePassWordFt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mine_change_password, "field 'etPassword'");
        // castView turns the found View into the EditText type of the target's field, so commit
        // can read its text directly.
        target.etPassword = finder.castView(view, R.id.mine_change_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.changePasswordBack, "method 'back'");
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so back or commit is not run twice by a double tap.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {

                        target.back();
                    }
                });
        view = finder.findRequiredView(source, R.id.mine_pas_confirm, "method 'commit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {

                        target.commit();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the field reference is dropped; the click listeners stay attached to their views.
        target.etPassword = null;
    }
}
