/*
 * Queries the MediaStore on a background thread for JPEG and PNG images, newest first, and fills
 * the activity's allImages and imagesByDir from each row's file path. It then builds folder
 * groups, puts a camera entry at index 0 and an all-photos entry at index 1 in front of them, and
 * sends MSG_GROUPS_READY. When no images are found it sends MSG_NO_PHOTOS instead, which opens the
 * camera.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melravex.communal.library.R;

import java.io.File;
import java.util.ArrayList;

class ImageScanThread extends Thread {
    final BasePhoneChooseActivity activity;


    ImageScanThread(BasePhoneChooseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = this.activity.getContentResolver();
        Cursor cursor = resolver.query(imageUri, null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_added DESC");
        while (cursor.moveToNext()) {
            // The _data column holds the file path, and its parent directory is the key that
            // groups images by folder.
            String imagePath = cursor.getString(cursor.getColumnIndex("_data"));
            String dirPath = new File(imagePath).getParentFile().getAbsolutePath();
            this.activity.allImages.add(imagePath);
            // The first image seen in a folder starts that folder's list, so every list holds at
            // least one path and its first path is the newest.
            if (!this.activity.imagesByDir.containsKey(dirPath)) {
                ArrayList<String> images = new ArrayList<>();
                images.add(imagePath);
                this.activity.imagesByDir.put(dirPath, images);
                continue;
            }
            this.activity.imagesByDir.get(dirPath).add(imagePath);
        }
        cursor.close();
        ArrayList<PhotoGroup> groups = this.activity.buildGroups(this.activity.imagesByDir);
        if (groups != null && !groups.isEmpty() && !this.activity.allImages.isEmpty()) {
            this.activity.groups = groups;
            // The camera entry carries only a name. GroupAdapter draws row 0 from fixed resources,
            // so the entry's count and cover are never read.
            PhotoGroup cameraEntry = new PhotoGroup();
            cameraEntry.setName(this.activity.getString(R.string.take_photo));
            this.activity.groups.add(0, cameraEntry);
            PhotoGroup allEntry = new PhotoGroup();
            allEntry.setName(this.activity.getString(R.string.all_photos));
            allEntry.setImageCount(this.activity.allImages.size());
            // The all-photos cover is the newest image overall, because the query sorts by
            // date_added in descending order.
            allEntry.setCoverPath(this.activity.allImages.get(0));
            this.activity.groups.add(1, allEntry);
            this.activity.uiHandler.sendEmptyMessage(BasePhoneChooseActivity.MSG_GROUPS_READY);
        } else {
            this.activity.uiHandler.sendEmptyMessage(BasePhoneChooseActivity.MSG_NO_PHOTOS);
        }
    }
}
