/*
 * Animation toward one end position, built on a delegate made from that position; setDuration and
 * setInterpolator pass their values straight to that delegate.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.mapcore.util.ee;
import com.amap.api.maps.model.LatLng;

/**
 * 描述平移动画
 * 
 */
public class TranslateAnimation extends Animation {

	/**
	 * 构造函数
	 * 
	 * @param mEndPosition
	 *            结束位置
	 * */
	public TranslateAnimation(LatLng mEndPosition) {
		// Overwrites the delegate assigned by the Animation constructor, so that earlier one is
		// never used.
		delegate = new ee(mEndPosition);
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
