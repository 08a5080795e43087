package com.melravex.onemile_international.view.person;

import android.view.View;
import android.widget.AdapterView;

class DeviceItemLongClickListener
    implements AdapterView.OnItemLongClickListener
{
    final MineFt target;

    DeviceItemLongClickListener(MineFt mineft)
    {
        this.target = mineft;
    }

    /**
     * Returning false lets the normal click handler run as well after the long press.
     */
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        target.showUnbindDialog(i);
        return false;
    }
}
