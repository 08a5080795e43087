/*
 * Butter Knife debounced click listener, holding the SettingFragment view binder, that calls
 * back() on SettingFragment when its back control is tapped.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingBackListener extends DebouncingOnClickListener
{
    final SettingFragment$$ViewBinder binder;
    final SettingFragment target;

    SettingBackListener(SettingFragment$$ViewBinder binder1, SettingFragment settingfragment)
    {
        this.binder = binder1;
        this.target = settingfragment;
    }

    public void doClick(View view)
    {
        target.back();
    }
}
