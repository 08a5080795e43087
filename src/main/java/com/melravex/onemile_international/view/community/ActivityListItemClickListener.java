/*
 * Opens WebActivity for a tapped activity row, passing the item's description field as the "url"
 * extra. The fragment comes from the subscriber that created this callback.
 */
package com.melravex.onemile_international.view.community;

import android.content.Intent;

import com.melravex.onemile_international.activity.WebActivity;
import com.melravex.onemile_international.entity.ServiceInfo;
import com.melravex.onemile_international.view.community.adapter.ActivityListAdapter.ActivityItemClickCallback;

import java.util.List;

class ActivityListItemClickListener implements ActivityItemClickCallback {
  final ActivityListSubscriber subscriber;
  final List<ServiceInfo> items;

  ActivityListItemClickListener(ActivityListSubscriber subscriber, List<ServiceInfo> items) {
    this.subscriber = subscriber;
    this.items = items;
  }

  @Override
  public void openArticle(int position) {
      Intent intent = new Intent();
      // The position indexes the same list the adapter was built from, so it points at the tapped
      // row.
      intent.putExtra("url", items.get(position).description);
      intent.setClass(subscriber.ft.getActivity(), WebActivity.class);
      subscriber.ft.startActivity(intent);
  }
}
