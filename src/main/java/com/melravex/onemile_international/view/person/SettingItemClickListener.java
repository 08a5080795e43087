/*
 * Routes taps in the SettingControlFragment list: the tapped row is marked selected in
 * settingAdapter first, whatever its position, and then handled by position.
 */
package com.melravex.onemile_international.view.person;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles taps in the settings list; rows 1 and 3 open SettingFragment, and row 2 calls
 * showFeedbackDialog.
 */
class SettingItemClickListener
    implements AdapterView.OnItemClickListener
{
    final SettingControlFragment target;

    SettingItemClickListener(SettingControlFragment settingcontrolfragment)
    {
        this.target = settingcontrolfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        target.settingAdapter.setSelectedPosition(i);
        Bundle bundle = new Bundle();
        switch(i)
        {
        case 1:
            // SettingFragment receives the row position, so the same fragment serves rows 1 and 3,
            // together with sentCount under the key "height".
            bundle.putInt("position", i);
            bundle.putInt("height", target.sentCount);
            target.navigate(SettingFragment.class.getName(), bundle, false, 0, 0);
            break;

        case 2:
            target.showFeedbackDialog();
            break;

        case 3:
            bundle.putInt("position", i);
            bundle.putInt("height", target.sentCount);
            target.navigate(SettingFragment.class.getName(), bundle, false, 0, 0);
            break;

        // Row 0 and any other position only update the adapter's selection.
        default:
            break;
        }
    }
}
