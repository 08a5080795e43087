/*
 * Butter Knife debounced click listener, holding the SettingControlFragment view binder, that
 * forwards a tap on the back control to the fragment's backClick().
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingBackClickListener extends DebouncingOnClickListener
{
    final SettingControlFragment$$ViewBinder binder;
    final SettingControlFragment target;

    SettingBackClickListener(SettingControlFragment$$ViewBinder binder1, SettingControlFragment settingcontrolfragment)
    {
        this.binder = binder1;
        this.target = settingcontrolfragment;
    }

    public void doClick(View view)
    {
        target.backClick();
    }
}
