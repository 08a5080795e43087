package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.mapcore.util.ec;

/**
 * 描述动画的抽象类。子类{@link TranslateAnimation}、{@link  RotateAnimation} 、{@link ScaleAnimation}, 
 * {@link AlphaAnimation}、{@link  AnimationSet} 是具体的实现
 * 
 */
public abstract class Animation {
	/**
	 * Public and reassigned by each subclass constructor; AnimationSet casts it back to its own
	 * delegate type, so its type must stay in step with the constructor.
	 */
	public ec delegate = null;
	/**
	 * 创建一个动画
	 */
	public Animation() {
		// A subclass constructor runs this first and then overwrites the field.
		delegate = new ec();
	}

	/**
	 * 设置动画的时长
	 * 
	 * @param durationMillis
	 *            时间，单位毫秒
	 * */
	public abstract void setDuration(long durationMillis);

	/**
	 * 设置差补器
	 * 
	 * @param interpolator
	 *            插值器
	 * */
	public abstract void setInterpolator(Interpolator interpolator);

	/**
	 * 设置动画的状态监听器
	 */
	public void setAnimationListener(AnimationListener animationListener) {
		// The listener is stored on whatever delegate is current, so attach it after construction
		// and not in a constructor.
		this.delegate.a(animationListener);
	}

	/**
	 * setAnimationListener stores these callbacks on the delegate current at that moment. If the
	 * delegate is replaced afterwards, the listener stays on the old one and is not carried over.
	 */
	public interface AnimationListener {
		/**
		 * 开始。
		 */
		public void onAnimationStart();

		/**
		 * 结束。
		 */
		public void onAnimationEnd();
	}
}
