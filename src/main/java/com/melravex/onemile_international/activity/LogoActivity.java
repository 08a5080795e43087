/*
 * Splash screen that fades the logo image from fully transparent to opaque over 2000 ms. It hands
 * the animation's progress to SplashAnimatorListener. A handler tied to this activity is created
 * when the object is built.
 */
package com.melravex.onemile_international.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.melravex.onemile_international.R;

/**
 * 启动页
 */
public class LogoActivity extends Activity {


    Handler logoHandler = new LogoHandler(this);

    private ImageView logoBg;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        logoBg = (ImageView) findViewById(R.id.logo_bg);
        startFadeIn(logoBg);
    }

    /**
     * 渐显
     * @param view
     */
    private void startFadeIn(View view) {
        // Animates the view's "alpha" property from 0 to 1, so the logo starts invisible and ends
        // fully opaque.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        objectAnimator.setDuration(2000);
        objectAnimator.start();
        // The listener is added right after start(). Any callback it relies on must come from the
        // later stages of the animation.
        objectAnimator.addListener(new SplashAnimatorListener(this));
    }
}
