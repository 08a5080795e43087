/*
 * Opens WebActivity for a tapped grid cell, passing that news item's url field as the "url" extra.
 */
package com.melravex.onemile_international.view.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melravex.onemile_international.activity.WebActivity;
import com.melravex.onemile_international.entity.NewsItem;

import java.util.List;

class NewsGridItemClickListener implements AdapterView.OnItemClickListener {
  final NewsGridSubscriber subscriber;
  final List<NewsItem> items;

  NewsGridItemClickListener(NewsGridSubscriber subscriber, List<NewsItem> items) {
    this.subscriber = subscriber;
    this.items = items;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent();
    // Grid positions match list indexes because the adapter was built from this same list.
    intent.putExtra("url", items.get(position).url);
    // The fragment's activity serves as the context for the explicit intent.
    intent.setClass(subscriber.ft.getActivity(), WebActivity.class);
    subscriber.ft.startActivity(intent);
  }
}
