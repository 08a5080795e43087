/*
 * Handles the commit button. While the group list is shown it does nothing; otherwise it passes
 * the current selection to compressImages, which finishes the activity if nothing is selected.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.view.View;

class CommitClickListener implements View.OnClickListener
{
    final BasePhoneChooseActivity activity;


    CommitClickListener(BasePhoneChooseActivity activity)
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
        this.activity.compressImages(this.activity.selectedImages);
    }
}
