/*
 * Butter Knife debounced click listener, holding the SettingFragment view binder, that opens the
 * privacy page by calling privacyPage() on the fragment.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyClickListener extends DebouncingOnClickListener
{
    final SettingFragment$$ViewBinder binder;
    final SettingFragment target;

    PrivacyClickListener(SettingFragment$$ViewBinder binder1, SettingFragment settingfragment)
    {
        this.binder = binder1;
        this.target = settingfragment;
    }

    public void doClick(View view)
    {
        target.privacyPage();
    }
}
