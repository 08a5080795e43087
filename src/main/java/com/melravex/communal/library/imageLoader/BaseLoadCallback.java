package com.melravex.communal.library.imageLoader;

/**
 * 图片加载回调的基础接口
 */
public interface BaseLoadCallback {
}
