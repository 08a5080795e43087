package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.mapcore.util.ed;

/**
 * 描述组合动画，是{@link Animation}的子类<br>
 * 功能包括{@link TranslateAnimation} 平移动画<br>
 * {@link RotateAnimation} 旋转动画<br>
 * {@link ScaleAnimation} 缩放动画 <br>
 * {@link AlphaAnimation} 透明度动画<br>
 * 
 */
public class AnimationSet extends Animation {
	/**
	 * 构造函数
	 * 
	 * @param mShareInterpolator
	 *            传给组合动画的布尔参数
	 */
	public AnimationSet(boolean mShareInterpolator) {
		// The flag passes to the set delegate unchanged; addAnimation and start cast the field
		// back to that type.
		delegate = new ed(mShareInterpolator);
	}
	/**
	 * 设置动画的时长
	 * 
	 * @param durationMillis
	 *            时间，单位毫秒
	 * */
	@Override
	public void setDuration(long durationMillis) {
		// Whether the set's duration reaches its children is decided by the delegate, not here.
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
	/**
	 * 添加一个动画
	 * */
	public void addAnimation(Animation animation) {
		((ed)delegate).a(animation);
	}
	/**
	 * 开启组合动画
	 */
	public void start()
	{
		((ed)delegate).o();
	}
}
