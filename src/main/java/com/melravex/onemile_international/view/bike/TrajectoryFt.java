/*
 * Shows the signed-in user's ride trajectories for the selected device, with avatar, nickname and
 * navigation items. onCreateView binds the views through ButterKnife. onLoad then takes the
 * activity and device manager, sets up the pull-to-refresh list and its listeners, requests the
 * first page and shows the profile. loadTrajectories requests page pageIndex for the selected
 * device and hands the response to trajectoryObserver. setUserVisibleHint repeats that request
 * from page 0 whenever the fragment becomes visible after loading.
 */
package com.melravex.onemile_international.view.bike;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.communal.library.date.ImageLoader;
import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.entity.GpsPoint;
import com.melravex.onemile_international.entity.RouteData;
import com.melravex.onemile_international.login.UserSession;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.bike.trajectory.TrajectoryAdapter;
import com.melravex.onemile_international.view.community.CommunityFt;
import com.melravex.onemile_international.view.custom.CircleImageView;
import com.melravex.onemile_international.view.custom.PageLoadListener;
import com.melravex.onemile_international.view.custom.refreshListView.PullToRefreshBase;
import com.melravex.onemile_international.view.custom.refreshListView.PullToRefreshListView;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.onemile_international.view.person.MineFt;
import com.melravex.onemile_international.view.person.manager.BikeManager;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

public class TrajectoryFt extends LoadableFragment {

    @Bind(R.id.item_commen_home)
    TextView        itemHome;
    @Bind(R.id.item_commen_repair)
    TextView        itemRepair;// 一键报修
    @Bind(R.id.item_commen_community)
    TextView        itemCommunity;
    @Bind(R.id.item_commen_trajctory)
    TextView        itemTrajctory;
    @Bind(R.id.item_commen_mine)
    TextView        itemMine;

    /**
     * Navigation goes through mainActivity.addFragment with the target class name, so onLoad must
     * have set mainActivity before any tap.
     */
    @OnClick(R.id.item_commen_home)
    void homeClick() {
        mainActivity.addFragment(HomeFragment.class.getName(), null, true, 0, 0);
    }

    @OnClick(R.id.item_commen_repair)
    void repairClick() {
        mainActivity.addFragment(DetectRepairFt.class.getName(), null, true, 0, 0);
    }

    @OnClick(R.id.item_commen_community)
    void communityClick() {
        mainActivity.addFragment(CommunityFt.class.getName(), null, true, 0, 0);
    }

    /**
     * Left empty: this fragment is the trajectory screen, whose tab onLoad keeps selected.
     */
    @OnClick(R.id.item_commen_trajctory)
    void trajctoryClick() {

    }

    @OnClick(R.id.item_commen_mine)
    void mineClick() {
        mainActivity.addFragment(MineFt.class.getName(), null, true, 0, 0);
    }

    // 头像相关
    @Bind(R.id.fragment_new_trajectory_userimg)
    CircleImageView circleView;

    @Bind(R.id.fragment_trajectory_name)
    TextView        fragment_trajectory_name;
    @Bind(R.id.tarjectory_item_list)
    PullToRefreshListView tarjectory_item_list;
    @Bind(R.id.tarjectory_distance)
    TextView        distance; // 行驶里程数
    @Bind(R.id.tarjectory_time)
    TextView        time;     // 行驶时间

    private BikeManager deviceManager;

    /**
     * Null until onLoad assigns it; loadTrajectories and the click methods depend on it.
     */
    MainActivity mainActivity;

    private final NetClient networkClient = NetClientFactory.create(getActivity(),
            "https://www.track-host.example:8082/");

    ListView              listView;     // 绑定的ListView
    TrajectoryAdapter trajectoryAdapter; // 行驶轨迹适配器
    PageLoadListener      loadMoreListener;
    RouteData             routeData;    // 用户行驶轨迹实体
    ArrayList<GpsPoint> trajectoryList; // 行驶轨迹数据

    /**
     * Page number sent with each request; it starts at 0 and setUserVisibleHint resets it to 0.
     */
    int     pageIndex;       // 轨迹分页的pageIndex
    boolean needRefresh = true;
    boolean userVisible = true;

    boolean refreshing; // set by pull-to-refresh, so the next result replaces the list

    Subscription loadSubscription;
    /**
     * One observer, created with the fragment, receives the response of every trajectory request.
     */
    final Observer<MelraVexNetInfo> trajectoryObserver = new TrajectoryFtObserver(this);

    public TrajectoryFt() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_trajectory, container, false);
        // Fills the @Bind fields and wires the @OnClick methods, which onLoad relies on when it
        // touches itemTrajctory and tarjectory_item_list.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onLoad() {
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        deviceManager = mainActivity.getDeviceManager();

        // 切换图标的显示,让按钮一直处于选中状态
        itemTrajctory.setSelected(true);

        // Each onLoad starts from a new, empty list.
        trajectoryList = new ArrayList<>();
        // 添加下拉加载更多轨迹的监听器
        tarjectory_item_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The list refreshes only when pulled down from the top (PULL_FROM_START), and that pull
        // goes to TrajectoryFtRefreshListener.
        tarjectory_item_list.setOnRefreshListener(new TrajectoryFtRefreshListener(this));
        listView = tarjectory_item_list.getRefreshableView();

        listView.setOnItemClickListener(new TrajectoryFtItemClickListener(this));

        // 上拉记载更多轨迹
        loadMoreListener = new TrajectoryFtLoadMoreListener(this, getActivity(), listView);

        // 加载轨迹信息
        loadTrajectories(true);

        // The profile is shown right after the request is sent and does not wait for its response.
        showUserInfo();
    }

    /**
     * The avatar URL is a fixed image host plus the session's head photo path, and the nickname
     * comes from the same session.
     */
    private void showUserInfo() {
        // 设置头像和用户名
        ImageLoader.loadImage(getActivity(), "http://www.image-host.example:7500/v1/tfs/"
                + UserSession.getInstance().getHeadPhoto(), circleView);// 设置头像
        fragment_trajectory_name.setText(UserSession.getInstance().getNickname());
    }

    /**
     * 加载历史轨迹
     */
    void loadTrajectories(boolean showProgress) {
        // With no bound device the method returns before showing the dialog or sending a request,
        // so getSelectedDevice is never reached with an empty device list.
        if (deviceManager.getDevices().size() == 0) {
            return;
        }
        // onLoad passes true; setUserVisibleHint passes false, so revisiting the tab reloads
        // without a dialog.
        if (showProgress) {
            // 显示加载图标
            mainActivity.showLoadingDialog(getString(R.string.onLoading));
        }

        // The response reaches trajectoryObserver rather than this method, and loadSubscription
        // holds only the latest request's Subscription.
        loadSubscription = NetRequestBuilder.getInstance(getActivity()).request(
                networkClient.getTrajectory(deviceManager.getSelectedDevice().getDeviceId(), pageIndex), networkClient,
                trajectoryObserver, AppLoader.buildRequestParams());
    }

    /**
     * Called on every visibility change, and it can be called before onLoad; deviceManager and the
     * bound views would then still be null, so nothing is loaded until onLoad has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        if (userVisible && isLoaded()) {
            // Becoming visible restarts at page 0 without a dialog and refreshes the nickname and
            // avatar from the current session.
            pageIndex = 0;
            loadTrajectories(false);
            fragment_trajectory_name.setText(UserSession.getInstance().getNickname());
            ImageLoader.loadImage(getActivity(), "http://www.image-host.example:7500/v1/tfs/"
                    + UserSession.getInstance().getHeadPhoto(), circleView);// 设置头像
        }
    }

}
