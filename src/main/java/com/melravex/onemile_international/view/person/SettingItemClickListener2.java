package com.melravex.onemile_international.view.person;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that passes the clicked position to SettingFragment.showSection.
 */
class SettingItemClickListener2 implements AdapterView.OnItemClickListener {
    final SettingFragment fragment;

    SettingItemClickListener2(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.fragment.showSection(paramInt);
    }
}
