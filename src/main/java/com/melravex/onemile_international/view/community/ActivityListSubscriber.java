/*
 * Receives the outcome of the activity list request on the main thread. A list goes to
 * showActivities, which builds the adapter, wires item clicks and closes the loading dialog. An
 * error is logged, shown as a toast and also closes the dialog.
 */
package com.melravex.onemile_international.view.community;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.entity.ServiceInfo;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.onemile_international.view.community.adapter.ActivityListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 活动内容订阅者---拉取接口后触发
 */
class ActivityListSubscriber extends Subscriber {
    final ActivityListFt ft;

    ActivityListSubscriber(ActivityListFt ft) {
        this.ft = ft;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.error("info", e.getMessage());
        ToastUtil.show(ft.getActivity(), "加载失败,请稍后再试!");
        ft.mainActivity.dismissLoadingDialog();
    }

    @Override
    public void onNext(Object o) {
        // The raw Subscriber type hands over Object, so the list type is an unchecked cast.
        showActivities((List<ServiceInfo>) o);
    }

    /**
     * 填充活动数据到内容页面
     */
    public void showActivities(final List<ServiceInfo> items) {
        try {
            // Gson builds List values as ArrayList, so this cast holds for parsed responses.
            ft.adapter = new ActivityListAdapter(ft.getActivity(), (ArrayList<ServiceInfo>) items);
            ft.adapter.setItemClickCallback(new ActivityListItemClickListener(this, items));
            ft.listView.setAdapter(ft.adapter);
            ft.mainActivity.dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
