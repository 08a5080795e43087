/*
 * Shows news items fetched from a remote API in a grid. onLoad builds a Retrofit client and calls
 * loadNews, whose response reaches NewsGridSubscriber on the main thread. The subscriber sets the
 * adapter and click listener on the grid and closes the loading dialog. onDestroy cancels a
 * pending request.
 */
package com.melravex.onemile_international.view.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.entity.ApiService;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.community.adapter.NewsGridAdapter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新闻列表界面
 */
public class NewsGridFt extends LoadableFragment {
    /**
     * Package-private so NewsGridSubscriber can attach the adapter and the item listener.
     */
    @Bind(R.id.ArticlesGridView)
    GridView articlesGridView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The host must be MainActivity. The subscriber uses this field to close the loading
        // dialog.
        mainActivity = (MainActivity) getActivity();
        retrofit = new Retrofit.Builder().baseUrl("https://d.apicloud.com/mcm/api/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(ApiService.class);
        // This call must follow the api assignment, since loadNews uses api directly.
        loadNews();
    }

    private void loadNews() {
        // The dialog stays shown until the subscriber closes it on success or on error.
        mainActivity.showLoadingDialog(getString(R.string.onLoading));
        // Network work runs on the io scheduler, and callbacks run on the main thread so the grid
        // can be updated.
        subscription = api.getNews("YOUR_APP_ID", CommonUtils.generateToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsGridSubscriber(this));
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
    NewsGridAdapter adapter;

    MainActivity mainActivity;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null if onLoad never ran. Unsubscribing stops a late response from reaching the
        // destroyed fragment.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
