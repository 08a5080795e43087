/*
 * Long-click counterpart of ItemClickWrapper. The listener's return value goes back to the view as
 * whether the long click was consumed.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemLongClickWrapper implements View.OnLongClickListener {

    final HeaderFooterAdapter owner;
    final RecyclerView.ViewHolder holder;
    final int position;

    ItemLongClickWrapper(HeaderFooterAdapter owner, RecyclerView.ViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Bound at position 4 with 1 header, the listener receives index 3.
        return owner.onItemLongClickListener.onItemLongClick(holder, position - owner.getHeaderCount());
    }
}
