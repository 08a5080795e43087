/*
 * When the splash animation ends, decides where LogoActivity goes next by posting a delayed
 * message to its logoHandler.
 */
package com.melravex.onemile_international.activity;

import com.nineoldandroids.animation.Animator;
import com.melravex.onemile_international.db.LoginManager;

/**
 * Used by LogoActivity.
 */
class SplashAnimatorListener implements Animator.AnimatorListener {
	final LogoActivity activity;

	SplashAnimatorListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// When ActivityStack reports running, this screen just finishes and no navigation message
		// is posted.
		if (ActivityStack.getInstance().isRunning()) {
			activity.finish();
		} else {
			// A missing saved bean and a bean with is_logged false both lead to message 1, the
			// login screen. Only a logged-in bean leads to message 2, the main screen. Either
			// message is posted after 300 ms.
			if(LoginManager.getInstance(activity).getLoginBean() == null) {
				activity.logoHandler.sendEmptyMessageDelayed(1, 300);
			} else {
				if (LoginManager.getInstance(activity).getLoginBean().getIs_logged()) {
					// 跳转到主界面
					activity.logoHandler.sendEmptyMessageDelayed(2, 300);
				} else {
					// 跳转到登录界面
					activity.logoHandler.sendEmptyMessageDelayed(1, 300);
				}
			}
		}
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
