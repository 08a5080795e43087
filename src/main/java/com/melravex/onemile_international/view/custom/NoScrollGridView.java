/*
 * A GridView measured with a huge AT_MOST height, so it grows to fit all its rows instead of
 * scrolling within a bounded height.
 */
package com.melravex.onemile_international.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 作用：禁止滚动的GridView
 */
public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置不滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size that fits MeasureSpec's size bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
