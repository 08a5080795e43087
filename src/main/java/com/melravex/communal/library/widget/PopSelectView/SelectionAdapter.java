/*
 * Renders ZoneFilterBean rows for the popup ListView, showing each name and marking checked rows.
 * PopSelectionView swaps the list in with setZones when a tab opens, then calls
 * notifyDataSetChanged, because setZones alone does not refresh. Style 0 marks a checked row by
 * showing its icon and recoloring its text; any other style only toggles the icon's selected
 * state.
 */
package com.melravex.communal.library.widget.PopSelectView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.communal.library.R;

import java.util.List;

public class SelectionAdapter extends BaseAdapter {
    private Context context;
    private List<ZoneFilterBean> zones;
    /**
     * 列表项布局样式，0为默认样式
     */
    private int itemStyle = 0;
    
    public int getItemStyle() {
        return itemStyle;
    }
    
    /**
     * PopSelectionView sets style 1 only in mode 1. Rows already inflated keep the layout they
     * were created with.
     */
    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }
    
    public SelectionAdapter(Context context, List<ZoneFilterBean> zones) {
        this.context = context;
        this.zones = zones;
    }
    
    public void setZones(List<ZoneFilterBean> zones) {
        this.zones = zones;
    }
    
    public List<ZoneFilterBean> getZones() {
        return zones;
    }
    
    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView draws nothing before a list is supplied.
        if (zones != null) {
            return zones.size();
        } else {
            return 0;
        }
    }
    
    @Override
    public Object getItem(int index) {
        return zones.get(index);
    }
    
    @Override
    public long getItemId(int index) {
        // Ids are just positions; ItemClickListener finds the bean by position and ignores the id.
        return index;
    }
    
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Row style is fixed when a row is inflated; a recycled row keeps its old layout even
            // if itemStyle changes later.
            if (getItemStyle() == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_selection_list_item, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_selection_list_item2, null);
            }
            holder.iconView = (ImageView) convertView.findViewById(R.id.pop_item_pic);
            holder.nameText = (TextView) convertView.findViewById(R.id.pop_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String cityName = zones.get(index).getName();
        holder.nameText.setText(cityName);
        // Each branch resets every property it touches, so a recycled row does not keep the
        // previous item's marking. In style 0 a checked row shows the icon and the unchecked
        // branch hides it again; in other styles the text color is never set here.
        if (zones.get(index).isChecked()) {
            if (getItemStyle() == 0) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(Color.parseColor("#FF36BFC7"));
            } else {
                holder.iconView.setSelected(true);
            }
            
        } else {
            if (getItemStyle() == 0) {
                holder.nameText.setTextColor(Color.parseColor("#666666"));
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setSelected(false);
            }
        }
        
        return convertView;
    }
    
    private class ViewHolder {
        private TextView nameText;
        private ImageView iconView;
    }
}
