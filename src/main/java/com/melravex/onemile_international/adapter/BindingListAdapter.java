/*
 * Backs an AbsListView with a list of items, inflating each row through data binding and storing
 * the row's binding in the root view's tag. getView sets the item as the layout variable named by
 * variableId and then calls the overridable bindItem hook. updateItem and getBindingAt read that
 * tag back to rebind a single visible row without a full refresh. setItems swaps the list and
 * notifies the view, and a null list is shown as empty.
 */
package com.melravex.onemile_international.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

/**
 * 实现databinding的adapter.如需相应的事件,在{@link BindingListAdapter#bindItem(ViewDataBinding, Object)}中注册即可.
 * @param <E> 数据源
 * @param <V> 绑定的ViewDataBinding,见{@link androidx.databinding.ViewDataBinding}
 */
public class BindingListAdapter<E, V extends ViewDataBinding> extends BaseAdapter {

    private List<E> items;
    private int layoutId;
    private int variableId;
    private LayoutInflater inflater;

    /**
     * Holds only the binding of the row most recently passed through getView; each row's own
     * binding lives in its tag.
     */
    private V binding;

    public BindingListAdapter(Context context, int layoutId, int variableId, List<E> items) {
        this.items = items;
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public E getItem(int position) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the AbsListView adds the returned row itself.
            binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
            convertView =  binding.getRoot();
            // getBindingAt later casts this tag back to V, so rows must come from this method.
            convertView.setTag(binding);
        } else {
            binding = (V) convertView.getTag();
        }
        binding.setVariable(variableId, getItem(position));
        bindItem(binding, getItem(position));
        return convertView;
    }

    /**
     * Runs after the item is set as the layout variable, for every fresh or recycled row.
     */
    public void bindItem(V binding, E item) {

    }


    public void updateItem(AbsListView listView, E item) {
        // indexOf uses equals, and an item not in the list gives -1, which makes wantedChild
        // negative and turns the update into a no-op.
        int position = items.indexOf(item);
        V substituteBinding = getBindingAt(listView, position);
        if (substituteBinding != null) {
            substituteBinding.setVariable(variableId, item);
        }
    }

    public V getBindingAt(AbsListView listView, int position) {
        int firstPosition = listView.getFirstVisiblePosition();
        int wantedChild = position - firstPosition;
        // Say, first visible position is 8, you want position 10, wantedChild will now be 2
        // So that means your view is child #2
        if (wantedChild < 0) {
            return null;
            // That means the view is not visible
        }
        View wantedView = listView.getChildAt(wantedChild);
        // Positions past the last visible child have no view either
        if (wantedView == null) {
            return null;
        }
        return (V) wantedView.getTag();
    }

    public void setItems(List<E> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }


}
