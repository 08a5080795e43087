/*
 * Wraps one view passed in whole and caches none of its children, so there is nothing to bind.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 只持有一个View的ViewHolder（头部、底部View使用）
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
