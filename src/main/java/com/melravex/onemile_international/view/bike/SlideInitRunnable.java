package com.melravex.onemile_international.view.bike;

class SlideInitRunnable implements Runnable {
    final SlideUnlockController slider;

    SlideInitRunnable(SlideUnlockController slider) {
        this.slider = slider;
    }

    @Override
    public void run() {
        // Track width minus thumb width. For example, 600 - 100 gives 500.
        slider.maxX = slider.progressLayout.getWidth() - slider.moveImage.getWidth();
    }
}
