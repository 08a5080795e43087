package com.melravex.communal.library.widget.CustomMaskLayerView;

/**
 * 重新加载事件
 */
public interface ReloadListener {
	/**
	 * 重新加载
	 */
	void onReload();
}
