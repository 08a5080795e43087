/*
 * Backs a list with one row per GpsPoint, holding the caller's list by reference. getView inflates
 * item_trajectory only when no recycled view is given. It caches the row's seven views in a
 * ViewHolder stored as the view tag, then fills in electricity, distance, duration and start date
 * and time.
 */
package com.melravex.onemile_international.view.bike.trajectory;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.entity.GpsPoint;
import com.melravex.onemile_international.permission2.DateFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TrajectoryAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<GpsPoint> trajectories;
    private DecimalFormat meterFormat = new DecimalFormat("#0.##");
    private DecimalFormat kmFormat = new DecimalFormat("#0.#");

    public TrajectoryAdapter(Activity activity, ArrayList<GpsPoint> list) {
        this.activity = activity;
        this.trajectories = list;
    }

    @Override
    public int getCount() {
        return trajectories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, and not the GpsPoint, so callers of getItem get the
        // row index back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing was recycled. Otherwise the holder comes from the tag, so
        // findViewById runs only on inflation.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_trajectory, viewGroup, false);
            holder = new ViewHolder();
            holder.headLine = view.findViewById(R.id.item_head_line);
            holder.timeLabel = (TextView) view.findViewById(R.id.trajectory_item_time);
            holder.dateText = (TextView) view.findViewById(R.id.trajectory_item_date);
            holder.timeValue = (TextView) view.findViewById(R.id.trajectory_item_time_value);
            holder.electricValue = (TextView) view.findViewById(R.id.trajectory_item_electric_value);
            holder.distanceUnit = (TextView) view.findViewById(R.id.trajectory_item_distance_unit);
            holder.distanceValue = (TextView) view.findViewById(R.id.trajectory_item_distance_value);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The first row hides its head line with INVISIBLE, which keeps its height equal to the
        // other rows.
        if (position == 0) {
            holder.headLine.setVisibility(View.INVISIBLE);
        } else {
            holder.headLine.setVisibility(View.VISIBLE);
        }
        // Concatenation turns electricity into text with no unit or formatting.
        holder.electricValue.setText(trajectories.get(position).electricity + "");
        // Values above 100 are divided by 1000 and shown with at most one decimal under KM. A
        // value of 100 or less keeps up to two decimals under M, so 80 shows as 80 M.
        if (trajectories.get(position).distance > 100) {
            holder.distanceValue.setText(kmFormat.format(trajectories.get(position).distance / 1000) + "");
            holder.distanceUnit.setText("KM");
        } else {
            holder.distanceValue.setText(meterFormat.format(trajectories.get(position).distance) + "");
            holder.distanceUnit.setText("M");
        }
        // Duration is shown in minutes, at least one
        long time = trajectories.get(position).duration / 60;
        // Integer division: 45 over 60 gives 0, shown as 1分钟, while 150 gives 2.
        time = (time == 0)? 1: time;
        holder.timeValue.setText(time + "分钟");
        // Date and time of day both come from startTime, formatted with DateFormatter's two
        // patterns.
        holder.dateText.setText(DateFormatter.format(DateFormatter.DATE_PATTERN, trajectories.get(position).startTime));
        holder.timeLabel.setText(DateFormatter.format(DateFormatter.TIME_PATTERN, trajectories.get(position).startTime));
        return view;
    }

    private class ViewHolder {
        private View headLine;
        private TextView dateText;
        private TextView timeLabel;
        private TextView electricValue;
        private TextView timeValue;
        private TextView distanceValue;
        private TextView distanceUnit;
    }
}
