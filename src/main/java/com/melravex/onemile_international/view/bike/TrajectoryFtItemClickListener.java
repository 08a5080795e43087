/*
 * Opens TrajectoryDetailFt for the tapped trip with a right-to-left slide, passing its id,
 * mileage, power and duration in a Bundle.
 */
package com.melravex.onemile_international.view.bike;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravex.onemile_international.R;

class TrajectoryFtItemClickListener implements AdapterView.OnItemClickListener {
    final TrajectoryFt fragment;

    TrajectoryFtItemClickListener(TrajectoryFt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail page reads the trip's fields by these keys.
        Bundle bundle = new Bundle();
        // The position indexes trajectoryList, the list the adapter is built on, so the values
        // match the tapped row; trackId is taken from the item's count field.
        bundle.putInt("trackId", fragment.trajectoryList.get(position).count);
        bundle.putDouble("totalMile", fragment.trajectoryList.get(position).distance);
        bundle.putDouble("power", fragment.trajectoryList.get(position).electricity);
        bundle.putLong("time", fragment.trajectoryList.get(position).duration);
        fragment.navigate(TrajectoryDetailFt.class.getName(), bundle, true, R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
