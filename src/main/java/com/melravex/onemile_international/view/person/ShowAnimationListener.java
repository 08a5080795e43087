/*
 * Animation listener for MineFt that shows the given view and keeps the fragment's isAnimating
 * flag true while the animation runs.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener
    implements android.view.animation.Animation.AnimationListener
{
    final MineFt target;
    final View view;

    ShowAnimationListener(MineFt mineft, View view1)
    {
        this.target = mineft;
        this.view = view1;
    }

    public void onAnimationEnd(Animation animation)
    {
        target.isAnimating = false;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        // Made visible at the start rather than the end, so the view is on screen while it
        // animates in.
        view.setVisibility(View.VISIBLE);
        target.isAnimating = true;
    }
}
