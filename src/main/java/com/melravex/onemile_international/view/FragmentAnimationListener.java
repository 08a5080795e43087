/*
 * Connects an enter animation to a LoadableFragment: when the animation ends it calls the
 * fragment's finishLoading, and it ignores start and repeat events.
 */
package com.melravex.onemile_international.view;

import android.view.animation.Animation;

class FragmentAnimationListener implements Animation.AnimationListener
{

	final LoadableFragment fragment;

	FragmentAnimationListener(LoadableFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onAnimationEnd(Animation animation)
	{
		fragment.finishLoading();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

}
