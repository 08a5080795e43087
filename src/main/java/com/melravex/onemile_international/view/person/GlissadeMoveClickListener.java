/*
 * Butter Knife debounced click listener, holding the SettingControlFragment view binder, that
 * forwards a tap on the glissade mode control to the fragment's glissadeMoveClick().
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GlissadeMoveClickListener extends DebouncingOnClickListener
{
    final SettingControlFragment$$ViewBinder binder;
    final SettingControlFragment target;

    GlissadeMoveClickListener(SettingControlFragment$$ViewBinder binder1, SettingControlFragment settingcontrolfragment)
    {
        this.binder = binder1;
        this.target = settingcontrolfragment;
    }

    public void doClick(View view)
    {
        target.glissadeMoveClick();
    }
}
