/*
 * Draws a settings menu whose icon, label and divider lines are fixed by row position, not taken
 * from the items list. The list only sets how many rows there are. Positions 0 and 2 are blank
 * rows with a hidden label, while 1 and 3 to 8 show fixed Chinese labels with icons. The selected
 * position's label gets the selected state. Positions past 8 match no case and keep whatever the
 * recycled view last showed.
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
import com.melravex.communal.library.date.ImageLoader;

import java.util.ArrayList;

/**
 * description 设置ListView的adapter
 */
public class SettingMenuAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedIndex = -1;
    private ArrayList<String> items;
    private int mode;

    public SettingMenuAdapter(Activity activity, ArrayList<String> items,
                              int mode) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // The row count comes from the list's size, so a list longer than nine entries yields rows
        // that fall to the default branch.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the list's string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MenuItemViewHolder();
            // Uses the same item_setting layout as SettingListAdapter, but leaves the inflated
            // row's height unchanged.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_setting, parent, false);
            viewHolder.lineTop = convertView
                    .findViewById(R.id.item_setting_line_top);
            viewHolder.lineBottom = convertView
                    .findViewById(R.id.item_setting_line_bottom);
            viewHolder.lineLeft = convertView
                    .findViewById(R.id.item_setting_line_left);
            viewHolder.lineRight = convertView
                    .findViewById(R.id.item_setting_line_right);
            viewHolder.labelView = convertView
                    .findViewById(R.id.item_setting_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuItemViewHolder) convertView.getTag();
        }

        // Both branches set the state so recycled views never keep a stale highlight.
        if (position == selectedIndex) {
            viewHolder.labelView.setSelected(true);
        } else {
            viewHolder.labelView.setSelected(false);
        }
        bindMenuItem(viewHolder, position);

        return convertView;
    }

    /**
     * 根据位置设置菜单项的图标、文字和分隔线
     *
     * @param viewHolder MenuItemViewHolder类对象
     */
    private void bindMenuItem(MenuItemViewHolder viewHolder, int position) {
        // Every case sets the label's visibility and all four lines, because a recycled view still
        // carries the previous row's state. Cases 0 and 2 leave the old text and icon in place but
        // hide them.
        switch (position) {
            case 0:
                // INVISIBLE keeps the hidden label's space, so the blank row keeps the layout's
                // height.
                viewHolder.labelView.setVisibility(View.INVISIBLE);
                viewHolder.lineTop.setVisibility(View.GONE);
                viewHolder.lineLeft.setVisibility(View.GONE);
                viewHolder.lineRight.setVisibility(View.VISIBLE);
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.labelView.setVisibility(View.VISIBLE);
                // This row's icon comes from a mipmap resource, while the other rows use
                // drawables.
                viewHolder.labelView.setCompoundDrawables(null,
                        ImageLoader.getDrawable(activity, R.mipmap.ic_device_control),
                        null,
                        null);
                viewHolder.labelView.setText("车辆控制");
                viewHolder.lineTop.setVisibility(View.GONE);
                viewHolder.lineLeft.setVisibility(View.GONE);
                viewHolder.lineRight.setVisibility(View.VISIBLE);
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.lineTop.setVisibility(View.GONE);
                viewHolder.lineLeft.setVisibility(View.GONE);
                // Row 2 differs from row 0 only in hiding its right line.
                viewHolder.lineRight.setVisibility(View.GONE);
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
                viewHolder.labelView.setVisibility(View.INVISIBLE);
                break;
            case 3:
                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setCompoundDrawables(
                        null,
                        ImageLoader.getDrawable(activity, R.drawable.button_setting_navigation),
                        null, null);
                viewHolder.labelView.setText("导航模式");
                viewHolder.lineTop.setVisibility(View.GONE);
                viewHolder.lineLeft.setVisibility(View.GONE);
                viewHolder.lineRight.setVisibility(View.VISIBLE);
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Shown again, since a view recycled from row 0 or 2 comes with its label hidden.
                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setCompoundDrawables(
                        null,
                        ImageLoader.getDrawable(activity, R.drawable.button_setting_device_info),
                        null, null);
                viewHolder.labelView.setText("设备信息");
                viewHolder.lineTop.setVisibility(View.GONE);
                viewHolder.lineLeft.setVisibility(View.GONE);
                viewHolder.lineRight.setVisibility(View.VISIBLE);
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setCompoundDrawables(
                        null,
                        ImageLoader.getDrawable(activity,
                                R.drawable.button_setting_visit_official), null,
                        null);
                viewHolder.labelView.setText("访问官网");
                viewHolder.lineTop.setVisibility(View.GONE);
                viewHolder.lineLeft.setVisibility(View.GONE);
                viewHolder.lineRight.setVisibility(View.GONE);
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
                break;
            case 6:
                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setCompoundDrawables(
                        null,
                        ImageLoader.getDrawable(activity, R.drawable.button_setting_clear_cache), null,
                        null);
                viewHolder.labelView.setText("清理缓存");
                viewHolder.lineTop.setVisibility(View.GONE);
                viewHolder.lineLeft.setVisibility(View.GONE);
                viewHolder.lineRight.setVisibility(View.VISIBLE);
                // Rows 6 and 7 drop the bottom line; row 8 instead makes it invisible.
                viewHolder.lineBottom.setVisibility(View.GONE);
                break;
            case 7:
                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setCompoundDrawables(
                        null,
                        ImageLoader.getDrawable(activity, R.drawable.button_setting_feedback),
                        null,
                        null);
                viewHolder.labelView.setText("反馈");
                viewHolder.lineTop.setVisibility(View.GONE);
                viewHolder.lineLeft.setVisibility(View.GONE);
                viewHolder.lineRight.setVisibility(View.VISIBLE);
                viewHolder.lineBottom.setVisibility(View.GONE);
                break;
            case 8:
                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setCompoundDrawables(
                        null,
                        ImageLoader.getDrawable(activity, R.drawable.button_setting_aboutapp),
                        null,
                        null);
                viewHolder.labelView.setText("关于");
                viewHolder.lineTop.setVisibility(View.GONE);
                viewHolder.lineLeft.setVisibility(View.GONE);
                viewHolder.lineRight.setVisibility(View.GONE);
                // INVISIBLE keeps the bottom line's space while hiding it.
                viewHolder.lineBottom.setVisibility(View.INVISIBLE);
                break;
            default:
                // Positions above 8 are left exactly as the recycled view had them.
                break;
        }

    }

    /**
     * 设置选择的索引
     *
     * @param selectedIndex 选择的索引
     */
    public void setSelectedIndex(int selectedIndex) {
        // Does not redraw the list; the caller must call notifyDataSetChanged.
        this.selectedIndex = selectedIndex;
    }

    /**
     * MenuItemViewHolder
     */
    private class MenuItemViewHolder {
        /**
         * The same line ids are held as ImageView here, where SettingListAdapter holds them as
         * plain View.
         */
        private ImageView lineTop;
        private ImageView lineBottom;
        private ImageView lineLeft;
        private ImageView lineRight;
        private TextView labelView;
    }
}
