/*
 * Works off the main thread through a list of image paths. Each image that ImageCheckUtils flags
 * is copied into the image cache as a .png file, and the copy's path replaces the original in the
 * same slot. When called from compressImages, the list is the activity's selectedImages itself, so
 * it is changed in place. The thread then posts CompressDoneRunnable to uiHandler.
 */
package com.melravex.communal.library.module.PhotoChoose;

import com.melravex.communal.library.date.FileCopyUtils;
import com.melravex.communal.library.date.ImageCheckUtils;
import com.melravex.communal.library.date.StorageUtils;

import java.io.File;
import java.util.ArrayList;

class ImageCompressThread extends Thread
{
    final BasePhoneChooseActivity activity;
    final ArrayList<String> images;


    ImageCompressThread(BasePhoneChooseActivity activity, ArrayList<String> images)
    {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void run()
    {
        for (int i = 0; i < this.images.size(); i++)
        {
            if (!ImageCheckUtils.needsCompress(this.images.get(i))) continue;
            // Names use the current millisecond and the image's place in the list, so copies made
            // in the same millisecond keep files of their own.
            String outputPath = StorageUtils.getImageCacheDir() + System.currentTimeMillis() + "_" + i + ".png";
            FileCopyUtils.copyFile(new File(this.images.get(i)), new File(outputPath));
            // If the copy did not appear on disk, the source path stays in its slot.
            if (!new File(outputPath).exists()) continue;
            this.images.remove(i);
            this.images.add(i, outputPath);
        }
        this.activity.uiHandler.post(new CompressDoneRunnable(this));
    }
}
