/*
 * Lists two fixed map choices, each row showing an icon and a name taken from parallel arrays at
 * the same index. Rows are recycled through a holder stored in the view tag.
 */
package com.melravex.onemile_international.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.communal.library.date.ImageLoader;
import com.melravex.onemile_international.R;

public class MapListAdapter extends BaseAdapter{

    private Activity activity;
    /**
     * Paired by index with mapIcons. getCount uses this array's length, so both arrays must stay
     * the same length or getView goes out of bounds.
     */
    private String[] mapNames = new String[]{"百度地图","高德地图"};
    private int[] mapIcons = new int[]{R.mipmap.ic_bmap,R.mipmap.ic_amap};

    public MapListAdapter(Activity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mapNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mapNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapItemHolder holder;
        // A fresh row gets its child views looked up once and cached in the holder; a recycled row
        // reads the holder back from its tag.
        if (convertView == null){
            holder = new MapItemHolder();
            convertView =  LayoutInflater.from(activity).inflate(R.layout.item_maplist,parent,false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mapListIcon);
            holder.nameView = (TextView) convertView.findViewById(R.id.mapListName);
            convertView.setTag(holder);
        }else{
            holder = (MapItemHolder) convertView.getTag();
        }

        ImageLoader.loadImage(activity,mapIcons[position],holder.iconView);
        holder.nameView.setText(mapNames[position]);
        return convertView;
    }

    private class MapItemHolder{
        TextView nameView;
        ImageView iconView;
    }
}
