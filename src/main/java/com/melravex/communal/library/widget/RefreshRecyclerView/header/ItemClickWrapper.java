/*
 * Click listener for one body row. On a click it passes the row's holder and its inner-adapter
 * position to the adapter's OnItemClickListener.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemClickWrapper implements View.OnClickListener {

    final HeaderFooterAdapter owner;
    final RecyclerView.ViewHolder holder;
    final int position;

    ItemClickWrapper(HeaderFooterAdapter owner, RecyclerView.ViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position from bind time minus the header count at click time; bound at 3 with 2
        // headers, it reports 1.
        owner.onItemClickListener.onItemClick(holder, position - owner.getHeaderCount());
    }
}
