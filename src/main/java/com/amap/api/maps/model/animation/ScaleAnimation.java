package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.mapcore.util.ef;

/**
 * 描述缩放的动画效果。
 * 
 */
public class ScaleAnimation extends Animation {

	/**
	 * 缩放动画
	 * 
	 * @param fromX
	 *            为X轴初试的值
	 * @param toX
	 *            为X轴结束的值
	 * @param fromY
	 *            为Y轴初试的值
	 * @param toY
	 *            为Y轴结束的值
	 * @param pivot
	 *            为缩放的中心位置
	 */
	public ScaleAnimation(float fromX, float toX, float fromY, float toY,
			float pivot) {
		delegate = new ef(fromX, toX, fromY, toY, pivot);
	}

	/**
	 * 缩放动画，其余参数为0
	 * 
	 * @param fromXYScale
	 *            初始的缩放比率
	 * @param toXYScale
	 *            最终的缩放比率
	 */
	public ScaleAnimation(float fromXYScale, float toXYScale) {
		// Both values feed only the first two slots; the Y range and the pivot are passed as 0.
		delegate = new ef(fromXYScale, toXYScale, 0.0F, 0.0F, 0.0F);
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
