/*
 * Measures the slider after bindViews's 100 ms delay: maxX becomes track width minus thumb width,
 * for example 600 - 80 = 520. With state 1 the thumb then moves to that end.
 */
package com.melravex.onemile_international.view.bike;

class SlideInitRunnable implements Runnable {
    final SlideUnlockController slider;
    final int state;

    SlideInitRunnable(SlideUnlockController slider, int state) {
        this.slider = slider;
        this.state = state;
    }

    @Override
    public void run() {
        slider.maxX = slider.progressLayout.getWidth() - slider.moveImage.getWidth();
        if (state == 1) {
            slider.moveImage.setX(slider.maxX);
        }
    }
}
