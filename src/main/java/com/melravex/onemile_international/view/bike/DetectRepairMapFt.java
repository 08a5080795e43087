/*
 * Shows repair stations on a map. onLoad builds a Retrofit client for the station service and
 * loads the station list. showStations plots that list as markers with a click listener holding
 * the stations, and showPointInfo reveals the bottom panel for one station. Requests run on the io
 * scheduler and are delivered on the main thread to subscribers built with this fragment; their
 * subscriptions are kept so onDestroy can cancel them. The map view also receives the fragment's
 * resume, pause and destroy calls.
 */
package com.melravex.onemile_international.view.bike;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.map.MapUtils;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.entity.ApiService;
import com.melravex.onemile_international.entity.RepairPoint;
import com.melravex.onemile_international.entity.ServiceName;
import com.melravex.onemile_international.entity.ServiceResponse;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.community.CommunityFt;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.onemile_international.view.person.MineFt;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetectRepairMapFt extends LoadableFragment {
    private View rootView;
    @Bind(R.id.repairMapCitySelect)
    Spinner citySelect;
    @Bind(R.id.repairMapBottomView)
    View bottomView;

    @Bind(R.id.repair_address_name)
    TextView pointName;
    @Bind(R.id.repair_address)
    TextView pointAddress;
    @Bind(R.id.repair_phone)
    TextView pointPhone;


    @Bind(R.id.item_commen_home)
    TextView itemHome;
    @Bind(R.id.item_commen_repair)
    TextView itemRepair;
    @Bind(R.id.item_commen_community)
    TextView itemCommunity;
    @Bind(R.id.item_commen_trajctory)
    TextView itemTrajctory;
    @Bind(R.id.item_commen_mine)
    TextView itemMine;

    //车行地图控件
    @Bind(R.id.repair_texturemap)
    TextureMapView mapView;

    /**
     * Taken from getActivity in onLoad and again in initStationMap; the click handlers and both
     * loaders need it set.
     */
    MainActivity mainActivity;

    private BaiduMap baiduMap;
    private Retrofit retrofit;
    private ApiService repairApi;

    /**
     * Kept so onDestroy can cancel the list and detail requests.
     */
    private Subscription listSubscription;
    private Subscription pointSubscription;

    @OnClick(R.id.item_commen_home)
    void homeClick() {
        mainActivity.addFragment(HomeFragment.class.getName(), null,true,0,0);
    }

    /**
     * Marks the repair tab selected without navigating, as onLoad does.
     */
    @OnClick(R.id.item_commen_repair)
    void repairClick() {
        itemRepair.setSelected(true);
    }

    @OnClick(R.id.item_commen_community)
    void communityClick() {
        mainActivity.addFragment(CommunityFt.class.getName(), null,true,0,0);
    }

    @OnClick(R.id.item_commen_trajctory)
    void trajctoryClick() {
        mainActivity.addFragment(TrajectoryFt.class.getName(), null,true,0,0);
    }

    @OnClick(R.id.item_commen_mine)
    void mineClick() {
        mainActivity.addFragment(MineFt.class.getName(), null,true,0,0);
    }

    /**
     * Returns to the repair screen, which opens this map from its own stations row.
     */
    @OnClick(R.id.map_repair_maintenance)
    void stationsOnClick() {
        mainActivity.addFragment(DetectRepairFt.class.getName(), null,true,0,0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_repair_map, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // itemRepair is set only once onCreateView has bound the views, so onLoad must come after
        // it.
        itemRepair.setSelected(true);
        mainActivity = (MainActivity) getActivity();
        initStationMap();
    }

    private void initStationMap() {
        mainActivity = (MainActivity) getActivity();
        baiduMap = mapView.getMap();

        // Builds a new client on each load. The RxJava adapter turns calls into observables, Gson
        // parses the JSON replies, and repairApi is the typed client created from ApiService.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://d.apicloud.com/mcm/api/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        repairApi = retrofit.create(ApiService.class);
        //加载车行列表
        loadStations();
    }

    private void loadStations() {
        // The loading dialog opens before the request, and CityListSubscriber is handed this
        // fragment for the reply. Work runs on Schedulers.io and is observed on the main thread so
        // the subscriber can touch views.
        mainActivity.showLoadingDialog(getString( R.string.onLoading ));
        listSubscription = repairApi.getRepairShops("YOUR_APICLOUD_APP_ID", CommonUtils.generateToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new CityListSubscriber(this) );
    }

    /**
     * Fetches one station's details by name, using the same app id and a fresh token as the list
     * request. The reply goes to MapLoadSubscriber, and the subscription is stored in
     * pointSubscription.
     */
    final void loadPointDetail(String name) {
        mainActivity.showLoadingDialog(getString(R.string.onLoading));
        pointSubscription = repairApi
                .getRepairs("YOUR_APICLOUD_APP_ID", CommonUtils.generateToken(), buildDetailBody(name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new MapLoadSubscriber(this) );
    }

    /**
     * Wraps the name in a ServiceName inside a ServiceResponse and serialises the whole, so the
     * request body carries the name under service.
     */
    private String buildDetailBody(String name) {
        ServiceResponse response = new ServiceResponse();
        ServiceName service  = new ServiceName();
        service.name = name;
        response.service = service;
        return JsonParser.toJson(response);
    }

    /**
     * Builds listLat and addressList in step with listPoint, so index i in all three is the same
     * station; the marker click listener receives the full listPoint.
     */
    void showStations(List<RepairPoint> listPoint) {
        ArrayList<LatLng> listLat =new ArrayList<>();
        ArrayList<String> addressList = new ArrayList();

        for (int i = 0; i < listPoint.size() ; i++) {
            // latitude and longitude arrive as strings. Double.valueOf throws
            // NumberFormatException on a non-numeric value ("31.2" parses, "abc" fails), which
            // ends the method before any markers are drawn.
            listLat.add(new LatLng(
                    Double.valueOf(listPoint.get(i).latitude),
                    Double.valueOf(listPoint.get(i).longitude)));
            addressList.add(listPoint.get(i).title);
        }
        MapUtils.zoomToFitWithMarkers(mapView, listLat ,addressList);

        mapView.getMap().setOnMarkerClickListener(new MarkerClickListener(this, listPoint));
    }

    void showPointInfo(RepairPoint point) {
        // The panel becomes visible the first time a station is shown; name, address and phone are
        // copied from point as they are.
        bottomView.setVisibility(View.VISIBLE);
        pointName.setText(point.name);
        pointAddress.setText(point.address);
        pointPhone.setText(point.phone);
    }


    @Override
    public void onResume() {
        // The map view is told of resume and pause before the fragment's own super calls, keeping
        // it in step with the fragment's lifecycle.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The map view is released before super.onDestroy, which unbinds it; both requests are
        // cancelled so late replies do not touch a destroyed fragment.
        mapView.onDestroy();
        super.onDestroy();
        //在destroy里取消订阅
        if (listSubscription != null){
            listSubscription.unsubscribe();
        }
        if(pointSubscription != null){
            pointSubscription.unsubscribe();
        }
    }
}
