/*
 * Shows a map screen that routes the user to their selected device. onLoad gets the map
 * controller, the device manager and a route search, then asks the network client for the device's
 * GPS position and passes the result to netObserver. planRoute converts a device position and
 * starts a biking search from the user's position. The route callbacks draw the first route as an
 * overlay, and a failed biking search falls back to a walking search between the same two points.
 * The fields deviceLocation and currentLocation are set by planRoute and read by that fallback and
 * by the navigation button.
 */
package com.melravex.onemile_international.view.bike;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.adapter.MapListAdapter;
import com.melravex.onemile_international.entity.Position;
import com.melravex.onemile_international.entity.SensorData;
import com.melravex.onemile_international.map.overlay.BikingOverlayBase;
import com.melravex.onemile_international.map.overlay.MapOverlay;
import com.melravex.onemile_international.map.overlay.WalkingOverlay;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.custom.NoScrollListView;
import com.melravex.onemile_international.view.custom.dialog.ActionSheetDialog;
import com.melravex.onemile_international.view.person.manager.BikeManager;

import rx.Observer;
import rx.Subscription;

public class BikeProtectionFt extends LoadableFragment implements OnGetRoutePlanResultListener {
    private View rootView;
    /**
     * Taken from mapView in onLoad and null before then, so compassClick and the route callbacks
     * depend on onLoad having run.
     */
    private BaiduMap baiduMap;

    MainActivity mainActivity;
    /**
     * Kept so that onDestroy can cancel the GPS request.
     */
    Subscription deviceSubscription;
    private BikeManager deviceManager;

    @Bind(R.id.mTexturemap)
    TextureMapView mapView;

    /**
     * Created in onLoad with this fragment as its listener; the same instance runs both the biking
     * search and the walking fallback.
     */
    RoutePlanSearch routeSearch = null;
    MapOverlay currentOverlay = null;

    /**
     * Starts false, so the first tap switches the map to compass mode and the next tap switches
     * back.
     */
    private boolean compassMode;
    /**
     * Null until planRoute runs; intoNavi checks it before it opens the navigation dialog.
     */
    private LatLng deviceLocation;
    LatLng currentLocation;
    /**
     * Created once on first use with its source type set, then reused; each later call only
     * supplies a new coordinate.
     */
    private CoordinateConverter coordinateConverter;

    SensorData device;

    private boolean showIcons = false;
    private RouteLine routeLine = null;    // 路线规划结果线

    /**
     * Built in the constructor, so it exists before onLoad sends the request.
     */
    final Observer<MelraVexNetInfo> netObserver;

    public BikeProtectionFt() {
        this.netObserver = new BikeProtectionGpsObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_bike_protection, container, false);
        // Fills mapView and attaches the click handlers; onLoad reads mapView, so this must run
        // first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLoad() {
        // The host activity is cast to MainActivity, so any other host fails here with a
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        baiduMap = mapView.getMap();
        deviceManager = mainActivity.getDeviceManager();
        routeSearch = RoutePlanSearch.newInstance();
        // The listener is registered before any search starts, so no result can be delivered
        // without it.
        routeSearch.setOnGetRoutePlanResultListener(this);

        // Runs last because it uses mainActivity and deviceManager, which are set above.
        requestDeviceLocation();
    }

    @OnClick(R.id.protectBack)
    void back() {
        goBack(this, null, R.anim.base_slide_left_out);
    }

    @OnClick(R.id.protection_compass)
    void compassClick() {
        if (!compassMode) {
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.COMPASS, true, null));
            compassMode = true;
        } else {
            // Leaving compass mode first animates the map flat with an overlook of 0, then
            // restores normal location mode.
            MapStatusUpdate msu = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder(
                            baiduMap.getMapStatus()).overlook(0).build());
            baiduMap.animateMapStatus(msu);
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null));
            compassMode = false;
        }
    }

    private void requestDeviceLocation() {
        // The dialog is shown before the check, so the early-return branch must dismiss it itself.
        mainActivity.showLoadingDialog(getString(R.string.onLoading));

        // A missing manager and a missing selected device both end here, and no request is sent.
        if (null == deviceManager || null == deviceManager.getSelectedDevice()) {
            ToastUtil.show(getActivity(), "还未获取到设备信息,请确认绑定了相关设备!");
            mainActivity.dismissLoadingDialog();
            return;
        }

        final NetRequestBuilder entry = NetRequestBuilder.getInstance(getActivity());
        // Queries by the selected device's id; the returned subscription is stored for onDestroy.
        deviceSubscription = entry.request(getNetClient().queryDeviceGps(deviceManager.getSelectedDevice().getDeviceId()), getNetClient(), netObserver, AppLoader.getInstance());
    }

    void planRoute(SensorData device) {
        // Precondition: the location helper must already hold a current position, because it is
        // used without a check.
        Position myPosition = mainActivity.getLocationHelper().getCurrentPosition();
        if (null == coordinateConverter) {
            coordinateConverter = new CoordinateConverter();
            coordinateConverter.from(CoordinateConverter.CoordType.COMMON);
        }
        // getY becomes the latitude and getX the longitude; for example x=116.4 and y=39.9 give
        // LatLng(39.9, 116.4) before conversion.
        coordinateConverter.coord(new LatLng(device.getY(), device.getX()));
        deviceLocation = coordinateConverter.convert();
        currentLocation = new LatLng(myPosition.getLat(), myPosition.getLng());
        PlanNode deviceNode = PlanNode.withLocation(deviceLocation);
        PlanNode userNode = PlanNode.withLocation(currentLocation);

        // The search runs from the user's position to the device.
        routeSearch.bikingSearch(new BikingRoutePlanOption().from(userNode).to(deviceNode));
    }

    /**
     * Only biking and walking searches are started here, so the driving and transit callbacks stay
     * empty.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A null result or any error shows a toast; null returns at once, while a non-null error
        // goes on to the checks below.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            if (result == null) {
                return;
            }
        }
        // An ambiguous address ends here and nothing is drawn.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is kept and drawn.
            routeLine = result.getRouteLines().get(0);
            WalkingOverlay overlay = new WalkingOverlay(baiduMap);
            // The overlay is made the marker click listener before it is added, so taps on its
            // markers reach it.
            baiduMap.setOnMarkerClickListener(overlay);
            currentOverlay = overlay;
            overlay.setWalkingRoute(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        // On failure a walking search starts from the same two points, and its result arrives in
        // onGetWalkingRouteResult.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mainActivity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            // 没有骑行路线结果，规划步行路线
            PlanNode deviceNode = PlanNode.withLocation(deviceLocation);
            PlanNode userNode = PlanNode.withLocation(currentLocation);
            routeSearch.walkingSearch(new WalkingRoutePlanOption().from(userNode).to(deviceNode));
            if (result == null) {
                return;
            }
        }
        // As in the walking callback, a non-null error other than an ambiguous address goes on to
        // the success check and draws nothing.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Uses the inner BikingOverlay, whose start and end icon getters return null.
            BikingOverlayBase overlay = new BikingOverlay(baiduMap, mainActivity);
            currentOverlay = overlay;
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setBikingRoute(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @OnClick(R.id.navigation_to_device)
    void intoNavi() {
        // deviceLocation is set only in planRoute, so before a route is planned the user gets a
        // toast.
        if (deviceLocation != null) {
            showNavigationDialog(deviceLocation);
        } else {
            ToastUtil.show(getActivity(), "未获取到设备的位置!");
        }
    }

    private void showNavigationDialog(LatLng destination) {
        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity(), false);
        // The header is hidden, and the dialog's body is a list from MapListAdapter; a tap on an
        // item goes to BikeProtectionNaviItemClickListener with the destination.
        actionSheetDialog.getHeaderView().setVisibility(View.GONE);
        actionSheetDialog.setTexts("选择导航地图", "", "");
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_noscroll_list, null);
        actionSheetDialog.addCustomView(dialogView);
        NoScrollListView lv = (NoScrollListView) actionSheetDialog.getCustomView().findViewById(R.id.dialog_map_list);
        lv.setAdapter(new MapListAdapter(getActivity()));
        lv.setOnItemClickListener(new BikeProtectionNaviItemClickListener(this, destination));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must follow the fragment's resume and pause calls, so each one is forwarded
        // after super.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map view is released before super.onDestroy, which unbinds it.
        mapView.onDestroy();
        // routeSearch is still null if onLoad never ran, which is why it is checked here.
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        // Cancels a GPS request that is still running, so netObserver gets nothing after the
        // screen is destroyed.
        if (deviceSubscription != null) {
            deviceSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    // 定制RouteOverly
    private class BikingOverlay extends BikingOverlayBase {

        public BikingOverlay(BaiduMap baiduMap, Activity activity) {
            super(baiduMap, activity);
        }

        /**
         * A null descriptor is returned for both ends of the route instead of a bitmap.
         */
        @Override
        public BitmapDescriptor getStartIcon() {
            return null;
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return null;
        }
    }
}
