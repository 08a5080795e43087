/*
 * Butter Knife debounced click listener, holding the SettingControlFragment view binder, that
 * passes a tap on the dayLight control to the fragment's dayLightClick().
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DayLightClickListener extends DebouncingOnClickListener
{
    final SettingControlFragment$$ViewBinder binder;
    final SettingControlFragment target;

    DayLightClickListener(SettingControlFragment$$ViewBinder binder1, SettingControlFragment settingcontrolfragment)
    {
        this.binder = binder1;
        this.target = settingcontrolfragment;
    }

    public void doClick(View view)
    {
        target.dayLightClick();
    }
}
