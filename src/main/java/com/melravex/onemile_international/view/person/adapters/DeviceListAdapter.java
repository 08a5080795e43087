/*
 * Lists the user's bound devices, labelling each row "YL " followed by its blue id and showing a
 * check icon only on the selected row. The adapter keeps the caller's list reference, so its row
 * count follows that list. Callers set the selected index and then call notifyDataSetChanged, as
 * DeviceBindSubscriber does.
 */
package com.melravex.onemile_international.view.person.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.entity.DeviceInfo;

import java.util.ArrayList;

/**
 * description   车辆管理列表adapter
 */
public class DeviceListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<DeviceInfo> devices;
    /**
     * Defaults to 0, so the first row shows the check until setSelectedIndex is called.
     */
    private int selectedIndex;

    public DeviceListAdapter(Activity activity,
                             ArrayList<DeviceInfo> deviceInfos) {
        this.activity = activity;
        this.devices = deviceInfos;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the DeviceInfo, so callers must look devices up by
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder viewHolder;
        // A row is inflated only when there is no recycled view. Its holder travels in the view's
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new DeviceViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_device_manager, parent, false);

            viewHolder.checkIcon = convertView
                    .findViewById(R.id.item_device_manager_isselect);
            viewHolder.nameLabel = convertView
                    .findViewById(R.id.item_device_manager_isselect_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) convertView.getTag();
        }
        if (selectedIndex == position) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        viewHolder.nameLabel.setText("YL " + devices.get(position).getBlueId());
        return convertView;
    }

    /**
     * 设置选择的索引
     *
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex) {
        // Does not redraw the list on its own; the caller must call notifyDataSetChanged.
        this.selectedIndex = selectedIndex;
    }

    /**
     * ViewHolder
     */
    private class DeviceViewHolder {
        private ImageView checkIcon;
        private TextView nameLabel;
    }

}
