/*
 * Keeps the owner's dragging flag set for as long as an animation runs, and runs an optional
 * action once it ends.
 */
package com.melravex.onemile_international.view.bike;

import android.animation.Animator;

class RunnableAnimatorListener implements Animator.AnimatorListener {
    final SlideUnlockController owner;
    final Runnable endAction;

    RunnableAnimatorListener(SlideUnlockController owner, Runnable endAction) {
        this.owner = owner;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.dragging = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // still clears dragging and runs endAction.
        owner.dragging = false;
        if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
