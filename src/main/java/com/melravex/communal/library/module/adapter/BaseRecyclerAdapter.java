/*
 * Base for RecyclerView adapters that keeps the item list, an optional host Fragment and a click
 * listener, and puts a click handler on every bound row before the base class passes binding on to
 * the subclass.
 */
package com.melravex.communal.library.module.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView适配器基类：持有数据列表和所在的Fragment，点击任一项时回调 ItemSelectListener。
 * 子类实现 onCreateViewHolder / onBindViewHolder。
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items;
    protected Fragment fragment;
    protected ItemSelectListener itemSelectListener;

    public BaseRecyclerAdapter(List<T> items, ItemSelectListener itemSelectListener) {
        this.items = items;
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * 绑定所在的Fragment（子类用它的Activity创建列表项），须在创建列表项之前调用
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows show before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position, List<Object> payloads) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not taken from position, so a row
                // moved by inserts reports where it is now; NO_POSITION (row removed or not laid
                // out) drops the click.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (itemSelectListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemSelectListener.onItemSelected(adapterPosition);
                }
            }
        });
        super.onBindViewHolder(holder, position, payloads);
    }
}
