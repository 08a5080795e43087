/*
 * Reacts to taps in the folder list, whose positions match indexes in groups: 0 is the camera, 1
 * is all photos, and higher positions are single folders. Each case posts a message to uiHandler
 * with a 500 ms delay.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.view.View;
import android.widget.AdapterView;

import com.melravex.communal.library.R;

class GroupItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final BasePhoneChooseActivity activity;


    GroupItemClickListener(BasePhoneChooseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Tapping the camera tile leaves the list open and leaves currentGroupIndex unchanged.
        if (position == 0)
        {
            System.gc();
            this.activity.uiHandler.sendEmptyMessageDelayed(BasePhoneChooseActivity.MSG_CAMERA_CAPTURE, 500L);
            return;
        }
        this.activity.toggleGroupList();
        // A tap on the current index closes the list and posts MSG_ALL_IMAGES without changing
        // currentGroupIndex.
        if (position == this.activity.currentGroupIndex)
        {
            this.activity.uiHandler.sendEmptyMessageDelayed(BasePhoneChooseActivity.MSG_ALL_IMAGES, 500L);
            return;
        }
        this.activity.currentGroupIndex = position;
        this.activity.loadingView.showLoading(this.activity.getString(R.string.loading));
        if (position == 1)
        {
            this.activity.uiHandler.sendEmptyMessageDelayed(BasePhoneChooseActivity.MSG_ALL_IMAGES, 500L);
            return;
        }
        // currentImages is refilled in place before the message is posted, so PhotoHandler hands
        // the grid this folder's paths in scan order.
        this.activity.currentImages.clear();
        String dirPath = this.activity.groups.get(position).getDirPath();
        this.activity.currentImages.addAll(this.activity.imagesByDir.get(dirPath));
        this.activity.uiHandler.sendEmptyMessageDelayed(BasePhoneChooseActivity.MSG_GROUP_IMAGES, 500L);
    }
}
