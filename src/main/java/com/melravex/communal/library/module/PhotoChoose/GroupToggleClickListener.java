/*
 * Handles taps on the group title. It reopens the folder list only while the list is hidden,
 * because toggleGroupList would close it if it were shown.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.view.View;

class GroupToggleClickListener implements View.OnClickListener
{
    final BasePhoneChooseActivity activity;


    GroupToggleClickListener(BasePhoneChooseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (this.activity.listVisible)
        {
            return;
        }
        this.activity.toggleGroupList();
    }
}
