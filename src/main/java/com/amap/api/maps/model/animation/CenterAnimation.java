/*
 * Animation aimed at a single end position: the constructor builds a delegate from that position,
 * and the duration and interpolator setters forward their values to it.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.mapcore.util.ei;
import com.amap.api.maps.model.LatLng;

/**
 * 以某个位置为目标的动画
 * 
 */
public class CenterAnimation extends Animation {

	/**
	 * 构造函数
	 * 
	 * @param mEndPosition
	 *            结束位置
	 * */
	public CenterAnimation(LatLng mEndPosition) {
		// Replaces the delegate that the Animation constructor created.
		delegate = new ei(mEndPosition);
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
