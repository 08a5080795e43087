/*
 * HeaderFooterAdapter registers this observer on its inner adapter. It resends each change notice
 * to the wrapping adapter with positions shifted past the headers, so the RecyclerView sees body
 * changes at their wrapped positions.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.header;

import androidx.recyclerview.widget.RecyclerView;

class DataObserver extends RecyclerView.AdapterDataObserver {

    final HeaderFooterAdapter owner;

    DataObserver(HeaderFooterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        // With 2 headers, a change to inner positions 0 to 2 is reported as wrapped positions 2 to
        // 4.
        owner.notifyItemRangeChanged(positionStart + owner.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        owner.notifyItemRangeInserted(positionStart + owner.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        owner.notifyItemRangeRemoved(positionStart + owner.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        // Sent on as a single-item move from and to the shifted positions; itemCount is not passed
        // on.
        owner.notifyItemMoved(fromPosition + owner.getHeaderCount(), toPosition + owner.getHeaderCount());
    }
}
