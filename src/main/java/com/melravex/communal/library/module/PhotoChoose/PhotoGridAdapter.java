/*
 * Shows image paths as grid cells, each with a centre-cropped thumbnail loaded by Glide and a
 * check icon that reflects whether the path is in the selection list it holds. The selection list
 * is kept by reference, so the check marks follow the activity's selectedImages on the next
 * redraw. ImageItemClickListener also sets the icon of a tapped cell directly.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melravex.communal.library.R;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseListAdapter<String> {
    private Context adapterContext;
    private ArrayList<String> selectedImages;


    public PhotoGridAdapter(Context context, ArrayList<String> images, ArrayList<String> selected) {
        super(context, images);
        this.adapterContext = context;
        this.selectedImages = selected;
    }


    /**
     * The selection is swapped before updateItems, because updateItems calls notifyDataSetChanged
     * and the redraw reads selectedImages.
     */
    public void updateImagesAndSelection(ArrayList<String> images, ArrayList<String> selected) {
        this.selectedImages = selected;
        super.updateItems(images);
    }


    @Override
    protected long getItemIdAt(int position) {
        return position;
    }


    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder=null;

        if (convertView == null) {
            convertView = LayoutInflater.from(this.adapterContext).inflate(R.layout.item_photo_grid_img, parent, false);
            holder = new GridViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.grid_image);
            // grid_img is the check icon that ImageItemClickListener looks up in the tapped cell.
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.grid_img);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        String path = getItem(position);
        // A null selection draws every cell as unselected.
        if ((this.selectedImages != null) && (this.selectedImages.contains(path))) {
            holder.checkIcon.setImageResource(R.mipmap.pic_select_sel);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.pic_select_no);
        }
        holder.checkIcon.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load("file://" + path).centerCrop().into(holder.thumbnail);
        return convertView;
    }

    private class GridViewHolder {
        private ImageView thumbnail;
        private ImageView checkIcon;
    }
}
