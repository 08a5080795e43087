/*
 * Applies scan and navigation results on the main thread according to the message code, after
 * first hiding any loading mask. MSG_GROUPS_READY refreshes the folder list. MSG_GROUP_IMAGES and
 * MSG_ALL_IMAGES point the grid at currentImages or allImages with the current selection. The two
 * camera cases launch image capture.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.melravex.communal.library.R;
import com.melravex.communal.library.date.ToastUtil;

import java.io.File;

class PhotoHandler extends Handler {
    final BasePhoneChooseActivity activity;


    PhotoHandler(BasePhoneChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        switch (msg.what) {
            case BasePhoneChooseActivity.MSG_NO_PHOTOS:
                ToastUtil.showToast(this.activity, this.activity.getString(R.string.no_photos));
                // no break: falls through to opening the camera
            case BasePhoneChooseActivity.MSG_CAMERA_CAPTURE:
                // The camera writes straight into photoFilePath, which is shared through a content
                // URI from the fixed FileProvider authority. When request code 200 returns OK,
                // onActivityResult adds that path to the selection.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri cameraUri = FileProvider.getUriForFile(this.activity.getApplicationContext(), "com.melravex.onemile_international.FileProvider", new File(this.activity.photoFilePath));
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                this.activity.startActivityForResult(cameraIntent, 200);
                break;
            case BasePhoneChooseActivity.MSG_GROUPS_READY:
                this.activity.groupAdapter.updateItems(this.activity.groups);
                break;
            case BasePhoneChooseActivity.MSG_GROUP_IMAGES:
                this.activity.gridAdapter.updateImagesAndSelection(this.activity.currentImages, this.activity.selectedImages);
                break;
            case BasePhoneChooseActivity.MSG_ALL_IMAGES:
                this.activity.gridAdapter.updateImagesAndSelection(this.activity.allImages, this.activity.selectedImages);
                break;
        }
    }
}
