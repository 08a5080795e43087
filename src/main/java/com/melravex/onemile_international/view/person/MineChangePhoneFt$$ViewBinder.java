/*
 * Wires the change-phone fragment to its layout. bind stores the phone field, the code field and
 * the get-code text view on the target. It then attaches debounced click handlers so the get-code
 * view calls getMessage, the back view calls back and the confirm view calls commit. unbind nulls
 * the three stored fields.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melravex.onemile_international.R;

public class MineChangePhoneFt$$ViewBinder<T extends MineChangePhoneFt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etMinePhone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.etMinePhone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.etMinemseNum, "field 'etMsgNum'");
        target.etMsgNum = finder.castView(view, R.id.etMinemseNum, "field 'etMsgNum'");
        // One view serves both as a stored field and as a click target; the description names both
        // uses in any error about that view.
        view = finder.findRequiredView(source, R.id.tvMineGetMsg, "field 'tvMineGetMsg' and method 'getMessage'");
        target.tvMineGetMsg = finder.castView(view, R.id.tvMineGetMsg, "field 'tvMineGetMsg'");
        // The listener goes on the same view just stored in tvMineGetMsg, so the countdown text
        // and get-code taps act on one widget.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {

                        target.getMessage();
                    }
                });
        // Back and confirm are looked up only to attach listeners; they are not stored on the
        // target.
        view = finder.findRequiredView(source, R.id.changePhoneBack, "method 'back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {

                        target.back();
                    }
                });
        view = finder.findRequiredView(source, R.id.tvMineConfirm, "method 'commit'");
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
        // The listeners are left on the views; only the fragment's references are cleared.
        target.etPhone = null;
        target.etMsgNum = null;
        target.tvMineGetMsg = null;
    }
}
