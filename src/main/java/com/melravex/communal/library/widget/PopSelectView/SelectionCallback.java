package com.melravex.communal.library.widget.PopSelectView;

/**
 * The T given to onSelected is the ZoneFilterBean of the clicked row, or null when no tab was
 * recorded.
 */
public interface SelectionCallback<T> {
    /**
     * 选中对应的选项回调接口
     * @param t 选中的项目
     * @param tabNumber 选中项所在的tab序号，未知时为-1
     */
    void onSelected(T t,int tabNumber);
}
