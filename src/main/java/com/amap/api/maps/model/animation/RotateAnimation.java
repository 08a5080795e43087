package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.mapcore.util.eg;

/**
 * 旋转动画
 * 
 */
public class RotateAnimation extends Animation {

	/**
	 * 描述旋转动画的构造函数，类型。
	 * 
	 * @param mFromDegrees
	 *            开始的角度
	 * @param mToDegrees
	 *            结束的角度
	 * @param mPivotXX
	 *            旋转的时，相对坐标的位置X
	 * @param mPivotYY
	 *            旋转的时，相对坐标的位置Y
	 */
	public RotateAnimation(float mFromDegrees, float mToDegrees, float mPivotXX,
			float mPivotYY) {
		// The pivot values are passed through as given, with no range check here.
		delegate = new eg(mFromDegrees, mToDegrees, mPivotXX, mPivotYY);
	}

	/**
	 * 设置动画的时长
	 * 
	 * @param durationMillis
	 *            时间，单位毫秒
	 * */
	@Override
	public void setDuration(long durationMillis) {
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
		delegate.a(interpolator);
	}
}
