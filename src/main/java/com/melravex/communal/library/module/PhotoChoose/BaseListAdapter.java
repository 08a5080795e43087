/*
 * Holds the rows of an Android list adapter in one of two backing lists and leaves row ids and row
 * views to subclasses. The constructor chosen by argument type decides which list is filled: an
 * ArrayList fills items, any other List fills itemList. getCount and getItem read items when it is
 * non-null and otherwise fall back to itemList. The update methods refresh the view by replacing a
 * list and then calling notifyDataSetChanged.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public ArrayList<T> items;
    public List<T> itemList;
    public Context context;

    /**
     * A null argument becomes an empty list, so getCount and getItem keep reading items after this
     * call instead of falling back to itemList.
     */
    public void setItems(ArrayList<T> data) {
        if (data != null) {
            this.items = data;
        } else {
            this.items = new ArrayList();
        }
    }

    public void setItemList(List<T> data) {
        if (data != null) {
            this.itemList = data;
        } else {
            this.itemList = new ArrayList();
        }
    }

    public void updateItems(ArrayList<T> data) {
        setItems(data);
        notifyDataSetChanged();
    }

    public void updateItemList(List<T> data) {
        setItemList(data);
        notifyDataSetChanged();
    }

    /**
     * Unlike updateItemList, this stores data as given, null included, and the stored list is read
     * only while items is null.
     */
    public void replaceItemList(List data){
        this.itemList = data;
        notifyDataSetChanged();
    }

    public BaseListAdapter(Context ctx, ArrayList<T> data) {
        this.context = ctx;
        setItems(data);
    }

    public BaseListAdapter(Context ctx, List<T> data) {
        this.context = ctx;
        setItemList(data);
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return this.itemList.size();
    }

    @Override
    public T getItem(int position) {
        if (this.items != null) {
            return this.items.get(position);
        }
        return this.itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItemIdAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    protected abstract long getItemIdAt(int position);

    protected abstract View createItemView(int position, View convertView, ViewGroup parent);
}
