/*
 * Shows each NewsItem as a cell from the system single-text layout, with the item's title. Unlike
 * the activity list, it adds no click handling to its cells, and each cell's id is its position.
 */
package com.melravex.onemile_international.view.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melravex.communal.library.module.PhotoChoose.BaseListAdapter;
import com.melravex.onemile_international.entity.NewsItem;

import java.util.ArrayList;

/**
 * 新闻网格: one cell per news item showing its title (the grid's item click opens it).
 */
public class NewsGridAdapter extends BaseListAdapter<NewsItem> {

    public NewsGridAdapter(Context context, ArrayList<NewsItem> items) {
        super(context, items);
    }

    @Override
    protected long getItemIdAt(int position) {
        return position;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is used as it is and only its text is set again, so convert views must
        // come from this same layout.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        cell.setText(getItem(position).title);
        return cell;
    }
}
