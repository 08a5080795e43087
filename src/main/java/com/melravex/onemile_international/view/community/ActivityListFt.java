/*
 * Shows a list of activities fetched from a remote API. onCreateView inflates the layout and binds
 * the back click. onLoad then finds the pull-to-refresh list, builds a Retrofit client and starts
 * the request. The response arrives on the main thread in ActivityListSubscriber, which fills the
 * package-private listView, adapter and mainActivity fields. onDestroy cancels the request if it
 * is still running.
 */
package com.melravex.onemile_international.view.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.entity.ApiService;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.community.adapter.ActivityListAdapter;
import com.melravex.onemile_international.view.custom.refreshListView.PullToRefreshBase;
import com.melravex.onemile_international.view.custom.refreshListView.PullToRefreshListView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 活动列表界面
 */
public class ActivityListFt extends LoadableFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The host must be MainActivity or this cast throws. The subscriber later uses this field
        // to dismiss the loading dialog.
        mainActivity = (MainActivity) getActivity();

        // getView() is null until onCreateView has returned, so onLoad depends on the view already
        // existing.
        refreshListView = (PullToRefreshListView) getView().findViewById(R.id.activitiesRefreshlistview);
        //禁止上拉下拉
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshListView.getRefreshableView();
        // The RxJava adapter lets ApiService methods return Observables, and Gson turns response
        // bodies into entity lists.
        retrofit = new Retrofit.Builder().baseUrl("https://d.apicloud.com/mcm/api/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(ApiService.class);

        // The request has to start after api is assigned above, or loadActivities would dereference
        // null.
        loadActivities();
    }

    private void loadActivities() {
        // The dialog stays up until the subscriber dismisses it, either in onError or after
        // filling the list.
        mainActivity.showLoadingDialog(getString(R.string.onLoading));
        // The request runs on the io scheduler. Results come back on the main thread because the
        // subscriber touches views.
        subscription = api.getActivities("YOUR_APP_ID", CommonUtils.generateToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityListSubscriber(this));
    }
    /**
     * 返回按钮
     */
    @OnClick(R.id.ArticlesBack)
    void back() {
        goBack(this, null, R.anim.base_slide_left_out);
    }

    private Retrofit retrofit;
    private ApiService api;
    private Subscription subscription;
    private PullToRefreshListView refreshListView;
    ListView listView;
    ActivityListAdapter adapter;

    MainActivity mainActivity;
    @Override
    public void onDestroy() {
        // This is null when onLoad never ran. Unsubscribing keeps a late response from reaching
        // this fragment's views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
