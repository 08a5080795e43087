/*
 * Handles each trip-list page reply for TrajectoryFt. It fills in the summary distance and time,
 * replaces or extends trajectoryList, and updates the adapter and the load-more footer. Whatever
 * the reply, handleResult then finishes any pull-to-refresh, clears refreshing, hides the dialog
 * and unsubscribes; onError only shows a toast and stops the dialog and the spinner.
 */
package com.melravex.onemile_international.view.bike;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.entity.RouteData;
import com.melravex.onemile_international.permission2.DistanceFormatter;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.onemile_international.view.bike.trajectory.TrajectoryAdapter;

import rx.Observer;

class TrajectoryFtObserver implements Observer {
    final TrajectoryFt fragment;

    TrajectoryFtObserver(TrajectoryFt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleResult((MelraVexNetInfo) o);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show(fragment.getActivity(), "加载失败!");
        fragment.mainActivity.dismissLoadingDialog();
        if (fragment.tarjectory_item_list.isRefreshing()) {
            fragment.tarjectory_item_list.onRefreshComplete();
        }
    }

    public void handleResult(MelraVexNetInfo melraVexNetInfo) {
        LogUtil.debug("qwer", melraVexNetInfo.toString());
        // Data is used only while the fragment is visible to the user; otherwise the reply is
        // dropped, but the cleanup below still runs.
        if (melraVexNetInfo.isSuccess() && fragment.userVisible) {
            try {
                fragment.routeData = JsonParser.parseObject(melraVexNetInfo.toString(), "result", RouteData.class);
                if (fragment.routeData.getStart() != null) {
                    // Distance is divided by 1000 and time, as a double, by 3600 before
                    // formatting; a totalTime of 5400 gives 1.5.
                    fragment.distance.setText(DistanceFormatter.format(fragment.routeData.getStart().totalDistance / 1000));
                    fragment.time.setText(DistanceFormatter.format(((double) fragment.routeData.getStart().totalTime) / 3600));
                } else {
                    fragment.distance.setText("0");
                    fragment.time.setText("0");
                }
                // The adapter wraps trajectoryList itself, so later clear and addAll calls show up
                // once it is notified.
                if (fragment.trajectoryAdapter == null) {
                    fragment.trajectoryAdapter = new TrajectoryAdapter(fragment.getActivity(), fragment.trajectoryList);
                }
                // An empty page marks the footer as having no more data and leaves the list
                // unchanged.
                if (fragment.routeData.getPoints() == null || fragment.routeData.getPoints().size() == 0) {
                    fragment.loadMoreListener.setNoMoreState(fragment.getString(R.string.noMoreData));
                } else {
                    // A refresh or the first page replaces the list; later pages append, so page 2
                    // adds its items after those already shown.
                    if (fragment.refreshing || fragment.pageIndex == 0) {
                        fragment.trajectoryList.clear();
                    }
                    fragment.trajectoryList.addAll(fragment.routeData.getPoints());
                    // The first filled page attaches the adapter to listView; after that, only a
                    // notify and a footer reset to load-more are needed.
                    if (fragment.needRefresh) {
                        fragment.listView.setAdapter(fragment.trajectoryAdapter);
                        fragment.needRefresh = false;
                    } else {
                        fragment.trajectoryAdapter.notifyDataSetChanged();
                        fragment.loadMoreListener.setLoadingState(false,
                                fragment.getString(R.string.loadMore));
                    }
                }
            } catch (Exception e) {
                // A parse failure turns the footer into a load-error retry prompt.
                fragment.loadMoreListener.setLoadingState(false, fragment.getResources().getString(R.string.loadError_again));
                e.printStackTrace();
            }
        }
        if (fragment.tarjectory_item_list.isRefreshing()) {
            fragment.tarjectory_item_list.onRefreshComplete();
        }
        // The refresh is over, so later pages append again.
        fragment.refreshing = false;
        fragment.mainActivity.dismissLoadingDialog();
        fragment.loadSubscription.unsubscribe();
    }

    @Override
    public void onCompleted() {
    }
}
