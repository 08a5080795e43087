/*
 * Renders the folder list from the groups that ImageScanThread builds, using the row position as
 * the row id. Row 0 is always drawn as a fixed camera tile with no text, whatever group sits at
 * that index. Every other row shows the folder name, a separator, the image count and a
 * centre-cropped cover that Glide loads from the cover's file path.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravex.communal.library.R;

import java.util.ArrayList;

public class GroupAdapter extends BaseListAdapter<PhotoGroup> {


    public GroupAdapter(Context context, ArrayList<PhotoGroup> groups) {
        super(context, groups);
    }


    @Override
    protected long getItemIdAt(int position) {
        return position;
    }


    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // When the list recycles a row, the holder stored in the view's tag is reused, so
        // findViewById runs only when a row is first inflated.
        GroupViewHolder holder=null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_list_group, parent, false);
            holder.folderCover = (ImageView) convertView.findViewById(R.id.iv_item_photo_myimage_view);
            holder.folderName = (TextView) convertView.findViewById(R.id.tv_item_photo_folder_text);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Reads items directly, which is the list the ArrayList constructor fills.
        PhotoGroup group = this.items.get(position);
        if (position == 0) {
            holder.folderName.setText("");
            holder.folderCover.setBackgroundResource(R.mipmap.photo_icon);
            holder.folderCover.setImageResource(R.mipmap.rel_pro);
        } else {
            // Example: a folder named Camera with 12 images reads "Camera|12" followed by the
            // pictures string.
            holder.folderName.setText(group.getName() + "|" + group.getImageCount() + getContext().getString(R.string.pictures));
            Glide.with(getContext()).load("file://" + group.getCoverPath()).centerCrop().into(holder.folderCover);
            holder.folderCover.setBackgroundResource(R.mipmap.albums_bg_nm);
        }
        return convertView;
    }

    private class GroupViewHolder {
        private ImageView folderCover;
        private TextView folderName;
    }
}
