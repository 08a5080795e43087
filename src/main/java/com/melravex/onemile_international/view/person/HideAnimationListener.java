/*
 * Animation listener for MineFt that sets the fragment's currentPanel to View.GONE once the
 * animation ends; start and repeat events do nothing.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener
    implements android.view.animation.Animation.AnimationListener
{
    final MineFt target;

    HideAnimationListener(MineFt mineft)
    {
        this.target = mineft;
    }

    public void onAnimationEnd(Animation animation)
    {
        target.currentPanel.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
