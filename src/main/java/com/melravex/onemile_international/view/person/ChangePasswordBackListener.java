/*
 * Butter Knife debounced click listener that forwards a tap on the bound back view to
 * MineChangePassWordFt.back(), keeping the view binder that created it alongside the fragment.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePasswordBackListener extends DebouncingOnClickListener
{
    final MineChangePassWordFt$$ViewBinder binder;
    final MineChangePassWordFt target;

    ChangePasswordBackListener(MineChangePassWordFt$$ViewBinder binder, MineChangePassWordFt mineChangePassWordFt)
    {
        this.binder = binder;
        this.target = mineChangePassWordFt;
    }

    public void doClick(View view)
    {
        this.target.back();
    }
}
