package com.melravex.communal.library.module.adapter;

/**
 * 列表项选中（点击）回调
 */
public interface ItemSelectListener {
    /**
     * @param position 被点击项在列表中的位置
     */
    void onItemSelected(int position);
}
