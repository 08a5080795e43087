/*
 * Handles the result of the news request on the main thread. A list is shown through showArticles.
 * An error is logged, shown as a toast and closes the loading dialog.
 */
package com.melravex.onemile_international.view.community;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.entity.NewsItem;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.onemile_international.view.community.adapter.NewsGridAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 新闻内容订阅者---拉取接口后触发
 */
class NewsGridSubscriber extends Subscriber {
    final NewsGridFt ft;

    NewsGridSubscriber(NewsGridFt ft) {
        this.ft = ft;
    }

    @Override
    public void onNext(Object o) {
        // The raw Subscriber passes Object, so the element type is an unchecked cast.
        showArticles((List<NewsItem>) o);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.error("info", e.getMessage());
        ToastUtil.show(ft.getActivity(), "加载失败,请稍后再试!");
        ft.mainActivity.dismissLoadingDialog();
    }

    @Override
    public void onCompleted() {

    }

    public void showArticles(final List<NewsItem> items) {
        try {
            // The adapter takes an ArrayList, and Gson produces that type for parsed List values.
            ft.adapter = new NewsGridAdapter(ft.getActivity(), (ArrayList<NewsItem>) items);
            ft.articlesGridView.setAdapter(ft.adapter);
            // The listener gets the same list, so a clicked position maps to its adapter row.
            ft.articlesGridView.setOnItemClickListener(new NewsGridItemClickListener(this, items));
            ft.mainActivity.dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
