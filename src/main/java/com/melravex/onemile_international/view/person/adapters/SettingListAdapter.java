/*
 * Draws settings rows described by ScanDevice entries. Each row shows a label with an optional
 * icon above it and up to four divider lines, chosen by that entry's flags. The label is marked
 * selected at the chosen position. Row height is fixed at one eighth of the screen height when the
 * adapter is constructed. Two static builders supply the row lists: a four-entry list with labels
 * from string resources, and a nine-entry list with fixed Chinese labels that includes blank
 * spacer entries.
 */
package com.melravex.onemile_international.view.person.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melravex.communal.library.date.ImageLoader;
import com.melravex.communal.library.module.PhotoChoose.BaseListAdapter;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.entity.ScanDevice;

import java.util.ArrayList;

/**
 * description 个人界面ListView的适配器
 */
public class SettingListAdapter extends BaseListAdapter<ScanDevice> {

    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    private int selectedPosition = -1;
    private int itemHeight;//ListView条目高度

    public SettingListAdapter(Context context, ArrayList<ScanDevice> datas) {
        super(context, datas);
        // Computed once from the display height. For example, a 1920-pixel-tall screen gives
        // 240-pixel rows; the value is not updated if the display metrics change later.
        itemHeight = context.getResources().getDisplayMetrics().heightPixels / 8;
    }

    /**
     * 设置选中项
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Unlike the other adapters here, this setter redraws the list immediately.
        notifyDataSetChanged();
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder holder;
        // Stays null for entries whose icon resource is 0. Passing null on then clears any icon
        // left on a recycled view.
        Drawable image = null;
        if (convertView == null) {
            holder = new SettingViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_setting, parent, false);
            // Because the row was inflated against its parent without attaching, it already
            // carries layout params to adjust. Only newly inflated rows are resized; recycled rows
            // keep the height they already have.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.height = itemHeight;
            convertView.setLayoutParams(params);

            holder.lineTop = convertView.findViewById(R.id.item_setting_line_top);
            holder.lineBottom = convertView
                    .findViewById(R.id.item_setting_line_bottom);
            holder.lineLeft = convertView
                    .findViewById(R.id.item_setting_line_left);
            holder.lineRight = convertView
                    .findViewById(R.id.item_setting_line_right);
            holder.labelView = convertView
                    .findViewById(R.id.item_setting_tv);
            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }
        ScanDevice temp = getItem(position);
        // Resource ids are positive, so this skips the blank spacer entries built with icon 0.
        if (temp.getIconRes() > 0) {
            image = ImageLoader.getDrawable(parent.getContext(), temp.getIconRes());
        }
        setItemLabel(holder.labelView, temp.getLabel(), image);
        bindItemVisibility(holder, temp);

        // Set on every bind so that a recycled view drops any stale highlight.
        holder.labelView.setSelected(selectedPosition == position);
        return convertView;
    }

    /**
     * 设置条目文字和图标
     * @param textview
     * @param devName
     * @param image
     */
    private void setItemLabel(TextView textview, String devName, Drawable image) {
        textview.setText(devName);
        // Puts the icon above the text. A null drawable removes any icon set earlier.
        textview.setCompoundDrawables(null, image, null, null);
    }

    /**
     * 设置分隔线的显示
     * @param holder
     * @param temp
     */
    private void bindItemVisibility(SettingViewHolder holder, ScanDevice temp) {
        // Every line is set on each bind so recycled views never keep an earlier row's dividers.
        // GONE removes a line from the layout entirely.
        holder.lineTop.setVisibility(temp.hasTopLine() ? View.VISIBLE
                : View.GONE);
        holder.lineBottom.setVisibility(temp.hasBottomLine() ? View.VISIBLE
                : View.GONE);
        holder.lineLeft.setVisibility(temp.hasLeftLine() ? View.VISIBLE
                : View.GONE);
        holder.lineRight.setVisibility(temp.hasRightLine() ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Builds four entries: Control, Info, Suggest and About, with labels read through the
     * AppLoader instance. Each setFlags call picks that entry's divider lines, which are read back
     * through the hasTopLine, hasBottomLine, hasLeftLine and hasRightLine checks.
     */
    public static ArrayList<ScanDevice> buildMainSettings() {
        ArrayList<ScanDevice> items = new ArrayList<ScanDevice>();

        ScanDevice device = new ScanDevice(
                AppLoader.getInstance().getString(R.string.Control),
                R.drawable.button_setting_device_control);
        device.setFlags(false, true, false, true);
        items.add(device);

        device = new ScanDevice(
                AppLoader.getInstance().getString(R.string.Info),
                R.drawable.button_setting_device_info);
        device.setFlags(false, true, false, false);
        items.add(device);

        device = new ScanDevice(
                AppLoader.getInstance().getString(R.string.Suggest),
                R.drawable.button_setting_feedback);
        device.setFlags(false, false, false, true);
        items.add(device);

        device = new ScanDevice(
                AppLoader.getInstance().getString(R.string.About),
                R.drawable.button_setting_aboutapp);
        device.setFlags(false, false, false, false);
        items.add(device);

        return items;
    }

    /**
     * Builds nine entries: blank, 车辆控制, blank, 导航模式, 设备信息, 访问官网, 清理缓存, 反馈, 关于. Its labels are
     * fixed strings rather than resources.
     */
    public static ArrayList<ScanDevice> buildFullSettings() {
        ArrayList<ScanDevice> items = new ArrayList<ScanDevice>();

        // A blank label with icon 0 makes a spacer row with no icon. Its lines follow ScanDevice's
        // defaults.
        items.add(new ScanDevice("", 0));
        ScanDevice device = new ScanDevice("车辆控制",
                R.drawable.button_setting_device_control);
        device.setFlags(false, false, true, true);
        items.add(device);

        items.add(new ScanDevice("", 0));
        device = new ScanDevice("导航模式", R.drawable.button_setting_navigation);
        // Only the top line is set here; the other lines keep ScanDevice's defaults.
        device.setTopLine(true);
        items.add(device);

        device = new ScanDevice("设备信息",
                R.drawable.button_setting_device_info);
        device.setFlags(true, false, true, true);
        items.add(device);

        device = new ScanDevice("访问官网",
                R.drawable.button_setting_visit_official);
        device.setTopLine(true);
        items.add(device);

        device = new ScanDevice("清理缓存",
                R.drawable.button_setting_clear_cache);
        device.setTopLine(true);
        items.add(device);

        device = new ScanDevice("反馈", R.drawable.button_setting_feedback);
        device.setFlags(true, false, true, true);
        items.add(device);

        device = new ScanDevice("关于", R.drawable.button_setting_aboutapp);
        device.setTopLine(true);
        items.add(device);

        return items;
    }

    /**
     * ListView的ViewHolder
     *
     */
    private class SettingViewHolder {
        private View lineTop;
        private View lineBottom;
        private View lineLeft;
        private View lineRight;
        private TextView labelView;
    }

    @Override
    protected long getItemIdAt(int position) {
        // Each row's id is simply its position.
        return position;
    }
}
