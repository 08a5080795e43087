package com.melravex.communal.library.module.PhotoChoose;

import android.view.View;
import android.widget.ImageView;

import com.melravex.communal.library.R;

/**
 * Toggles an image's selection when its grid cell is tapped and sets that cell's check icon
 * directly. Afterwards it refreshes the commit button.
 */
class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BasePhoneChooseActivity activity;


    ImageItemClickListener(BasePhoneChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        String imagePath = this.activity.gridAdapter.getItem(position);
        ImageView overlayView = (ImageView) view.findViewById(R.id.grid_img);
        // Removing an already selected path is allowed at any limit, because this branch is
        // checked first.
        if (this.activity.selectedImages.contains(imagePath)) {
            this.activity.selectedImages.remove(imagePath);
            overlayView.setImageResource(R.mipmap.pic_select_no);
        } else if (this.activity.maxSelectCount == 1) {
            this.activity.selectedImages.add(imagePath);
            overlayView.setImageResource(R.mipmap.pic_select_sel);
            if (this.activity.selectedImages.size() >= this.activity.maxSelectCount) {
                this.activity.compressImages(this.activity.selectedImages);
                return;
            }
        } else {
            // Example: with a limit of 5 and five already selected, a sixth tap shows the limit
            // dialog and selects nothing.
            if (this.activity.selectedImages.size() >= this.activity.maxSelectCount) {
                this.activity.showLimitDialog(this.activity.maxSelectCount);
                return;
            }
            this.activity.selectedImages.add(imagePath);
            overlayView.setImageResource(R.mipmap.pic_select_sel);
        }
        this.activity.updateCommitButton();
    }
}
