package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.mapcore.util.eb;

/**
 * 描述透明度渐变的动画效果
 * 
 */
public class AlphaAnimation extends Animation {

	/**
	 * 构造函数
	 * 
	 * 
	 * @param mStartAlpha
	 *            开始的透明度
	 * @param mEndAlpha
	 *            结束的透明度
	 * */
	public AlphaAnimation(float mStartAlpha, float mEndAlpha) {
		// The delegate set by the base constructor is replaced here, so every call on this object
		// goes to the alpha delegate.
		this.delegate = new eb(mStartAlpha, mEndAlpha);
	}

	/**
	 * 设置动画的时长
	 * 
	 * @param durationMillis
	 *            时间，单位毫秒
	 * */
	@Override
	public void setDuration(long durationMillis) {
		// Duration and interpolator are kept only in the delegate; this class holds no state of
		// its own.
		delegate.a(durationMillis);
	}

	/**
	 * 设置差补器
	 * 
	 * @param interpolator
	 *            插值器
	 * */
	@Override
	public void setInterpolator(Interpolator interpolator) {
		// The interpolator is kept only by the alpha delegate set in the constructor. If the
		// delegate field is replaced later, the interpolator is lost.
		delegate.a(interpolator);
	}

}
