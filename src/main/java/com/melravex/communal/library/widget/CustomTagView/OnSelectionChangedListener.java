package com.melravex.communal.library.widget.CustomTagView;

import java.util.ArrayList;

/**
 * 按钮选中事件监听
 */
public interface OnSelectionChangedListener
{
    //点击选中回调事件
	void onSelectionChanged(ArrayList<Tag> selectedTags);
}
