/*
 * Shows each ServiceInfo as a single-text row with its title. Every row stores its position as its
 * tag and uses this adapter as its click listener, so a tap passes that position to the callback
 * set with setItemClickCallback.
 */
package com.melravex.onemile_international.view.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melravex.communal.library.module.PhotoChoose.BaseListAdapter;
import com.melravex.onemile_international.entity.ServiceInfo;

import java.util.ArrayList;

/**
 * 活动列表: one row per activity showing its title; a tap hands the row's position to the callback.
 */
public class ActivityListAdapter extends BaseListAdapter<ServiceInfo> implements View.OnClickListener {
    private ActivityItemClickCallback itemClickCallback;

    public ActivityListAdapter(Context context, ArrayList<ServiceInfo> items) {
        super(context, items);
    }

    public void setItemClickCallback(ActivityItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    protected long getItemIdAt(int position) {
        return position;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row is used as it is, and only its text, tag and listener are set again, so
        // convert views must be TextViews from this same system layout.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(getItem(position).title);
        // The tag is rewritten every time the row is bound, so a recycled row reports its current
        // position and not the one it was first made for.
        row.setTag(position);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View v) {
        // The tag written in createItemView is read back here. The callback must be set before any
        // row is tapped.
        itemClickCallback.openArticle((Integer) v.getTag());
    }

    /**
     * 活动点击回调
     */
    public interface ActivityItemClickCallback {
        void openArticle(int position);
    }
}
