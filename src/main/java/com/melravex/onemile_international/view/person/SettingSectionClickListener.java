/*
 * Passes the tapped list row's position to SettingFragment.showSection; the parent, view and row
 * id are ignored, so sections are picked by index alone.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;
import android.widget.AdapterView;

class SettingSectionClickListener implements AdapterView.OnItemClickListener {
    final SettingFragment fragment;

    SettingSectionClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.showSection(position);
    }
}
