/*
 * Runs on the main thread once ImageCompressThread is done, hiding the loading mask and handing
 * the possibly rewritten paths to onImagesChosen.
 */
package com.melravex.communal.library.module.PhotoChoose;

class CompressDoneRunnable implements Runnable
{
    final ImageCompressThread task;

    CompressDoneRunnable(ImageCompressThread task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.activity.loadingView.hide();
        this.task.activity.onImagesChosen(this.task.images);
    }
}
