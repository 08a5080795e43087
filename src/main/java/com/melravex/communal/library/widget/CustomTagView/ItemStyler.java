package com.melravex.communal.library.widget.CustomTagView;

import android.graphics.drawable.Drawable;

/**
 * 设置接口，获取颜色，大小，背景状态，
 */
public interface ItemStyler {
    //获取文字颜色
    int getItemTextColor(Object data, boolean checked);

    //获取文字背景
    Drawable getItemBackground(Object data, boolean checked);
}
