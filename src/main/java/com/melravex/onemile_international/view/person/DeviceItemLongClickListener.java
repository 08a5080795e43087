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
     * Returning true consumes the long press, so the normal click handler does not run after it.
     */
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        target.showUnbindDialog(i);
        return true;
    }
}
