// Stand-in for the AMap map engine's marker-animation base (obfuscated com.amap.api.mapcore.util.ec), which no
// served AMap SDK has with these members. There is no map renderer here: it keeps what it is given and, when
// started, tells its listener the animation started and, after its duration, that it ended.
package com.amap.api.mapcore.util;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.animation.Animation;

public class ec {

    long duration;
    Interpolator interpolator;
    Animation.AnimationListener listener;

    public ec() {
    }

    /** setDuration */
    public void a(long durationMillis) {
        this.duration = durationMillis;
    }

    /** setInterpolator */
    public void a(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** setAnimationListener */
    public void a(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    /** start */
    public void o() {
        if (listener != null) {
            listener.onAnimationStart();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }, length());
    }

    long length() {
        return duration;
    }
}
