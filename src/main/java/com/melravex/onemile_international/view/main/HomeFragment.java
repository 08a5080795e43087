/*
 * Runs the home screen. onLoad picks one map stack: Google Maps when Play services report SUCCESS,
 * otherwise the Baidu map with place search and cycling routes. It then shows the weather and
 * either hands off to AutoLoginTask or queries the bound bikes and starts position uploads.
 * Bluetooth frames forwarded by the activity become messages on handler, which also carries the
 * repeating upload task. currentPosition reads the Baidu fix in currentLatLng or the Google fix in
 * lastLocation, so uploads work with either map. onDestroy clears the tracking flag, the handler,
 * the search objects and the pending requests.
 */
package com.melravex.onemile_international.view.main;

import android.Manifest;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.amap.api.maps.CoordinateConverter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.melravex.communal.library.date.PreferenceHelper;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.greendao.LoginBean;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.bluetooth.BleConstants;
import com.melravex.onemile_international.bluetooth.BluetoothConnector;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.entity.DeviceInfo;
import com.melravex.onemile_international.login.UserSession;
import com.melravex.onemile_international.map.LocationHelper;
import com.melravex.onemile_international.map.overlay.BikingOverlayBase;
import com.melravex.onemile_international.map.overlay.PoiOverlay;
import com.melravex.onemile_international.permission2.AppConstants;
import com.melravex.onemile_international.permission2.PermissionChecker;
import com.melravex.onemile_international.permission2.PermissionHelper;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.permission2.WeatherIconMapper;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.bike.BikeProtectionFt;
import com.melravex.onemile_international.view.bike.DetectRepairFt;
import com.melravex.onemile_international.view.bike.TrajectoryFt;
import com.melravex.onemile_international.view.community.CommunityFt;
import com.melravex.onemile_international.view.custom.MotormeterControlView;
import com.melravex.onemile_international.view.custom.MotormeterView;
import com.melravex.onemile_international.view.person.MineFt;
import com.melravex.onemile_international.view.person.manager.BikeManager;
import com.nineoldandroids.animation.ValueAnimator;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页: the map (Baidu, or Google where Google Play services are present) with my location, place
 * search and a cycling route, the weather strip, the bike's dashboard and control panel, and the
 * bottom navigation. Signs in again on an automatic start, then connects the bound bike and starts
 * uploading the position.
 */
public class HomeFragment extends LoadableFragment implements OnGetPoiSearchResultListener,
        OnGetRoutePlanResultListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /** HeWeather 3.0 service */
    private static final String WEATHER_URL = "https://www.app-server.example:8082/";
    private static final String WEATHER_KEY = "YOUR_WEATHER_KEY";
    /** seconds between two position uploads */
    private static final int UPLOAD_PERIOD = 60;

    /**
     * Retrofit interface built in requestWeather. The response is kept as a raw ResponseBody and
     * parsed by WeatherSubscriber, and the RxJava Observable return type works because
     * RxJavaCallAdapterFactory is added when the service is built.
     */
    interface WeatherService {
        @GET("x3/weather")
        Observable<ResponseBody> getWeather(@Query("city") String city, @Query("key") String key);
    }

    MainActivity mainActivity;
    BluetoothConnector bluetoothHelper;
    BikeManager bikeManager;
    /**
     * Receives the Bluetooth events as numbered messages and the delayed uploadTask posts;
     * onDestroy removes both with removeCallbacksAndMessages(null).
     */
    Handler handler = new MainHandler(this);

    // 绑定的控件
    TextureMapView mapView;
    View googleMapLayout;
    EditText searchEdit;
    TextView itemHome;
    TextView itemRepair;
    TextView itemCommunity;
    TextView itemTrajctory;
    TextView itemMine;
    View compassButton;
    View locationButton;
    View compassGoogleButton;
    View locationGoogleButton;
    MotormeterView motormeterView;
    MotormeterControlView controlView;
    View mRlCurrentData;
    View mRlSearch;
    View motormeterViewDataRl;
    ImageView mImgUp;
    TextView totalDistance;
    TextView canMoveDistance;
    TextView pmValue;
    TextView homeTemperature;
    TextView homeWeather;

    Typeface dinTypeface;
    int currentDataHeight;
    int searchBarHeight;
    float dataPanelOffset;

    // 仪表盘与控制面板状态
    String status = "";
    String lastStatus = "";
    int retryCount;
    int currentIndex;
    boolean isSportsMode;
    boolean isLocked;
    boolean isAnimating;
    boolean isControlShown;
    boolean isStopped;
    /**
     * Starts true so the first setUserVisibleHint(true) is not taken for a return to this page;
     * only a true that follows a false counts.
     */
    boolean isUserVisible = true;
    boolean isDataPanelShown;
    boolean isPaused;
    boolean isEnabled = true;
    boolean isDeviceLoading;

    // 百度地图
    BaiduMap baiduMap;
    LatLng currentLatLng;
    /**
     * Set only by intoCompass: false means the NORMAL location mode is on, true means COMPASS.
     */
    private boolean compassMode;
    private LocationHelper locationHelper;
    private PoiSearch poiSearch;
    private RoutePlanSearch routeSearch;
    PoiOverlay poiOverlay;
    BikingOverlayBase routeOverlay;

    // 谷歌地图
    private boolean useGoogleMap;
    GoogleMap googleMap;
    GoogleApiClient googleApiClient;
    Location lastLocation;
    Marker locationMarker;
    boolean isGoogleLocationReady;

    Subscription weatherSubscription;
    Subscription uploadSubscription;
    Subscription userSubscription;
    /**
     * Set true only by startTracking and false in onDestroy; it stops a second upload chain from
     * starting and lets a queued uploadTask end.
     */
    private boolean tracking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The view fields declared above stay null until this bind, so onLoad and the click
        // handlers depend on it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoad() {
        // Assumes the host is MainActivity, since the Bluetooth client and device manager come
        // from it; any other host throws ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        bluetoothHelper = mainActivity.getBluetoothClient();
        bikeManager = mainActivity.getDeviceManager();
        itemHome.setSelected(true);

        // 仪表盘
        dinTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/dinBold.ttf");
        motormeterView.setGaugeClickListener(new PanelToggleListener(this));
        controlView.setOnModeChangeListener(new ControlModeListener(this));
        mImgUp.setOnClickListener(new ScrollToggleClickListener(this));
        mRlCurrentData.setOnTouchListener(new TouchConsumeListener(this));
        // Posted to the view's message queue rather than run now, so the measuring runs after the
        // panel is attached and laid out and its heights are no longer zero.
        mRlCurrentData.post(new LayoutMeasureRunnable(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        // 地图
        useGoogleMap = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS;
        if (useGoogleMap) {
            setupGoogleMap();
        } else {
            setupBaiduMap();
        }

        // 天气: the last one shown, then a fresh one
        showSavedWeather();
        requestWeather();

        // 自动登录, or straight on with the session LoginActivity opened
        if (getArguments() != null && getArguments().getBoolean("isAotoLogin")) {
            LoginBean bean = LoginManager.getInstance(getActivity()).getLoginBean();
            com.baidu.location.BDLocation fix = LocationHelper.getInstance(getActivity()).getLocation();
            new AutoLoginTask(this, getActivity()).login(fix == null ? 0 : fix.getLatitude(),
                    fix == null ? 0 : fix.getLongitude(), bean.getPassword(), bean.getAccount());
        } else {
            connectDevice(UserSession.getInstance().getUserId());
            startTracking();
        }
    }

    /**
     * Hides the Google widgets and builds the Baidu search objects with this fragment as their
     * listener. Their results therefore come back to onGetPoiResult and onGetBikingRouteResult. On
     * the Google path poiSearch and routeSearch stay null, which is why searchPoi and onDestroy
     * check them.
     */
    private void setupBaiduMap() {
        googleMapLayout.setVisibility(View.GONE);
        compassGoogleButton.setVisibility(View.GONE);
        locationGoogleButton.setVisibility(View.GONE);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        locationHelper = new SafeMapLocationListener(this, getActivity());
        locationHelper.start();
    }

    private void setupGoogleMap() {
        mapView.setVisibility(View.GONE);
        compassButton.setVisibility(View.GONE);
        locationButton.setVisibility(View.GONE);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitAllowingStateLoss lets the transaction go through even if the activity has already
        // saved its state, where commit would throw. getMapAsync then calls onMapReady once the
        // map exists.
        getChildFragmentManager().beginTransaction().add(R.id.home_google_map, mapFragment).commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        googleMap = map;
        // When PermissionHelper.hasLocationPermissions returns true the request goes out at once.
        // Otherwise a dialog explains first, and its DialogOkListener continues the flow.
        if (PermissionHelper.hasLocationPermissions(getActivity())) {
            requestLocationPermission();
        } else {
            // 说明为何需要定位, OK 后申请
            MessageDialog.show(getString(R.string.dialog_location_hint), getString(R.string.permission_rationale_location),
                    getString(R.string.confirm)).setOkButton(getString(R.string.confirm), new DialogOkListener(this));
        }
    }

    void requestLocationPermission() {
        PermissionHelper.requestPermissions(getActivity(), new LocationPermissionListener(this),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * After the location permission: connects the fused location service, whose updates move the
     * position marker.
     */
    void connectLocationClient() {
        // Built only once, so repeated calls reuse the same client; connect is still called each
        // time, and the result arrives in onConnected or onConnectionFailed.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        }
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Asks for high-accuracy fixes about every 10 s, accepting them as often as every 5 s. The
        // updates start only through LocationUpdatesStarter after PermissionChecker checks both
        // location permissions again.
        LocationRequest request = LocationRequest.create().setInterval(10000).setFastestInterval(5000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        PermissionChecker.getInstance().requestPermissions(getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new LocationUpdatesStarter(this, request, new LocationUpdateListener(this)));
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        ToastUtil.show(getActivity(), getString(R.string.GPS_location_failed));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionChecker, which holds the callback handed over in
        // onConnected.
        PermissionChecker.getInstance().onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    // ---------------------------------------------------------------- 导航栏

    void homeClick() {
        itemHome.setSelected(true);
    }

    void repairClick() {
        mainActivity.addFragment(DetectRepairFt.class.getName(), null, true, 0, 0);
    }

    void communityClick() {
        mainActivity.addFragment(CommunityFt.class.getName(), null, true, 0, 0);
    }

    void trajctoryClick() {
        mainActivity.addFragment(TrajectoryFt.class.getName(), null, true, 0, 0);
    }

    void mineClick() {
        mainActivity.addFragment(MineFt.class.getName(), null, true, 0, 0);
    }

    /**
     * 启动: connects the selected bike, or asks the server for the bound ones first.
     */
    void mainStartClick() {
        // With a bike already selected it goes straight to the Bluetooth bind. With none it
        // queries the server, unless a query is still running, so repeated taps do not stack
        // requests.
        if (bikeManager.getSelectedDevice() != null) {
            scanBluetooth();
        } else if (!isDeviceLoading) {
            connectDevice(UserSession.getInstance().getUserId());
        }
    }

    /**
     * 导航到我的车
     */
    void intoNavigation() {
        navigate(BikeProtectionFt.class.getName(), null, true, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // ---------------------------------------------------------------- 地图按钮

    void intoCompass() {
        // Switching compass mode off also animates the overlook back to 0, so the map returns flat
        // as well as to NORMAL mode.
        if (!compassMode) {
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.COMPASS, true, null));
            compassMode = true;
        } else {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder(baiduMap.getMapStatus()).overlook(0).build()));
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null));
            compassMode = false;
        }
    }

    void intoLocation() {
        // With no Baidu fix yet there is nothing to centre on, so only a toast is shown; otherwise
        // the map animates to the fix at zoom 18.
        if (currentLatLng == null) {
            ToastUtil.show(getActivity(), getString(R.string.GPS_location_failed));
            return;
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(currentLatLng).zoom(18.0f).build()));
    }

    void intoCompassGoogle() {
        if (googleMap != null) {
            googleMap.getUiSettings().setCompassEnabled(true);
            // Builds on the current camera, keeping its target and zoom, and only resets bearing
            // and tilt to 0 so north is up and the view is flat.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new com.google.android.gms.maps.model.CameraPosition.Builder(googleMap.getCameraPosition()).bearing(0).tilt(0).build()));
        }
    }

    void intoLocationGoogle() {
        // Needs both the map from onMapReady and a first fused fix; either one missing gives the
        // location-failed toast.
        if (googleMap == null || lastLocation == null) {
            ToastUtil.show(getActivity(), getString(R.string.GPS_location_failed));
            return;
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 18.0f));
    }

    // ---------------------------------------------------------------- 检索与路线

    void searchPoi() {
        // A blank or all-space entry, or the Google path where poiSearch is null, ends here.
        // Otherwise the keyboard is hidden and the search is limited to the stored "lastCity".
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword) || poiSearch == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(PreferencesUtils.getString(getActivity(), "lastCity")).keyword(keyword));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // The search answers asynchronously; if the fragment has been detached meanwhile,
        // getActivity is null and the result is dropped.
        if (getActivity() == null) {
            return;
        }
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show(getActivity(), getString(R.string.home_no_result));
            return;
        }
        baiduMap.hideInfoWindow();
        // Removing the previous overlay first keeps only the latest search's markers on the map.
        // Setting the overlay as the marker-click listener sends taps to PoiSelectListener.
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
        }
        poiOverlay = new PoiOverlay(baiduMap);
        poiOverlay.setData(result.getAllPoi());
        poiOverlay.setOnPoiSelectedListener(new PoiSelectListener(this));
        baiduMap.setOnMarkerClickListener(poiOverlay);
        poiOverlay.addToMap();
        poiOverlay.zoomToSpan();
    }

    void showPoiWindow(PoiInfo poi) {
        TextView window = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.home_poi_window, null);
        // Name only when the address is empty; otherwise two lines, so name "A" with address "B"
        // shows "A\nB".
        window.setText(TextUtils.isEmpty(poi.address) ? poi.name : poi.name + "\n" + poi.address);
        window.setOnClickListener(new PoiClickListener(this, poi));
        // -47 is the window's vertical offset from the place's point. Tapping the window passes
        // the place to PoiClickListener.
        baiduMap.showInfoWindow(new InfoWindow(window, poi.location, -47));
    }

    /**
     * Needs the Baidu fix as the start; before the first fix only the toast is shown and no search
     * is sent.
     */
    void planBikingRoute(LatLng target) {
        if (currentLatLng == null) {
            ToastUtil.show(getActivity(), getString(R.string.GPS_location_failed));
            return;
        }
        routeSearch.bikingSearch(new BikingRoutePlanOption()
                .from(PlanNode.withLocation(currentLatLng)).to(PlanNode.withLocation(target)));
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        if (getActivity() == null) {
            return;
        }
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show(getActivity(), getString(R.string.home_no_route));
            return;
        }
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        routeOverlay = new RouteOverlay(baiduMap, getActivity());
        // Only the first route line of the result is drawn; any earlier route overlay has already
        // been removed above.
        routeOverlay.setBikingRoute(result.getRouteLines().get(0));
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
    }

    /**
     * 骑行路线: from my position to the chosen place
     */
    private static class RouteOverlay extends BikingOverlayBase {
        RouteOverlay(BaiduMap baiduMap, android.app.Activity activity) {
            super(baiduMap, activity);
        }

        /**
         * Start and end share the same icon resource, so the two ends look alike on the map.
         */
        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_position);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_position);
        }
    }

    // ---------------------------------------------------------------- 仪表盘动画

    void animateView(int from, int to, View target, int type, int duration) {
        // type picks the extra behaviour. 0 adds MotormeterAnimListener, 1 makes the target
        // visible before the animation starts, and 3 adds ControlHideAnimListener. Any other
        // value, such as 2, only animates through ViewXAnimUpdater.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ViewXAnimUpdater(this, target));
        animator.setDuration(duration);
        if (type == 0) {
            animator.addListener(new MotormeterAnimListener(this));
        } else if (type == 1) {
            target.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            animator.addListener(new ControlHideAnimListener(this));
        }
        animator.start();
    }

    void animateCurrentData(int fromY, int toY) {
        // 500 ms move of the data panel; ScrollAnimListener receives the animation's end, unlike
        // animateSearch, which only updates frames.
        ValueAnimator animator = ValueAnimator.ofInt(fromY, toY);
        animator.addUpdateListener(new CurrentDataYAnimUpdater(this));
        animator.addListener(new ScrollAnimListener(this));
        animator.setDuration(500);
        animator.start();
    }

    void animateSearch(int fromY, int toY) {
        ValueAnimator animator = ValueAnimator.ofInt(fromY, toY);
        animator.addUpdateListener(new SearchYAnimUpdater(this));
        animator.setDuration(500);
        animator.start();
    }

    // ---------------------------------------------------------------- 天气

    private void showSavedWeather() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(getActivity());
        // Shown only when a temperature was saved; a stored "23" is displayed as "23°C" next to
        // the saved weather text.
        String temperature = prefs.getString(AppConstants.WEATHER_TEMPERATURE, "");
        if (!TextUtils.isEmpty(temperature)) {
            homeTemperature.setText(temperature + "\u00b0C");
            homeWeather.setText(prefs.getString(AppConstants.WEATHER_TEXT, ""));
        }
    }

    void requestWeather() {
        String city = PreferencesUtils.getString(getActivity(), "lastCity");
        // No stored city means no request, and the cached text stays as it is.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        WeatherService service = new Retrofit.Builder().baseUrl(WEATHER_URL)
                .client(NetClientFactory.getHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(WeatherService.class);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // WeatherSubscriber can update the views. The field holds the latest subscription for
        // onDestroy to cancel.
        weatherSubscription = service.getWeather(city, WEATHER_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeatherSubscriber(this));
    }

    // ---------------------------------------------------------------- 设备与轨迹

    /**
     * 查询用户绑定的设备; DeviceInfoObserver selects one and connects it.
     */
    void connectDevice(int userId) {
        // Set before the request so mainStartClick skips a second query while this one is running.
        isDeviceLoading = true;
        userSubscription = NetRequestBuilder.getInstance(getActivity()).request(getNetClient().queryDevices(userId),
                getNetClient(), new DeviceInfoObserver(this), AppLoader.buildRequestParams());
    }

    /**
     * 连接选中的设备
     */
    void scanBluetooth() {
        DeviceInfo device = bikeManager.getSelectedDevice();
        // Without a selected bike or Bluetooth id nothing is bound and no dialog appears.
        if (device == null || TextUtils.isEmpty(device.getBlueId())) {
            return;
        }
        bluetoothHelper.bind(BleConstants.DEVICE_NAME_PREFIX + device.getBlueId(), device.getBlueKey());
        // named in the "connected" toast (activity.MainHandler)
        PreferencesUtils.putString(getActivity(), "buleId", device.getBlueId());
        // The Scanning dialog stays up until the connected event (message 10) is handled.
        mainActivity.showLoadingDialog(getString(R.string.Scanning));
    }

    /**
     * 开始轨迹: keeps the location running and uploads the position for the selected bike now and
     * every UPLOAD_PERIOD seconds.
     */
    void startTracking() {
        // locationHelper is null on the Google path, where the fused client supplies fixes
        // instead.
        if (locationHelper != null) {
            locationHelper.start();
        }
        if (!tracking) {
            tracking = true;
            // The first run happens right away on the calling thread; later runs come from the
            // handler.
            uploadTask.run();
        }
    }

    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // After onDestroy sets tracking false, a run that is already queued returns here
            // without rescheduling, ending the chain.
            if (!tracking) {
                return;
            }
            DeviceInfo device = bikeManager.getSelectedDevice();
            double[] position = currentPosition();
            // With no selected bike or no fix yet, this round uploads nothing, but the task still
            // reschedules. Uploads therefore start by themselves once both exist.
            if (device != null && position != null) {
                uploadSubscription = NetRequestBuilder.getInstance(getActivity()).request(
                        getNetClient().uploadGps(device.getDeviceId(), position[0], position[1]),
                        getNetClient(), new GpsUploadObserver(HomeFragment.this), AppLoader.buildRequestParams());
            }
            // Reposts itself every UPLOAD_PERIOD * 1000L ms, which is 60 000 ms for 60 s; the long
            // literal keeps the product in long arithmetic.
            handler.postDelayed(this, UPLOAD_PERIOD * 1000L);
        }
    };

    /**
     * @return {lat, lng} of the last fix of whichever map runs, or null before the first one; the
     * Baidu map's (BD-09) fix goes back to the common form that readers of device/gps convert
     */
    private double[] currentPosition() {
        if (currentLatLng != null) {
            // The Baidu fix is preferred when present and is passed through the AMap
            // CoordinateConverter from its BAIDU type.
            com.amap.api.maps.model.LatLng common = new CoordinateConverter(getActivity()).from(CoordinateConverter.CoordType.BAIDU)
                    .coord(new com.amap.api.maps.model.LatLng(currentLatLng.latitude, currentLatLng.longitude)).convert();
            return new double[]{common.latitude, common.longitude};
        }
        if (lastLocation != null) {
            // The fused Location needs no conversion, so its latitude and longitude are returned
            // as they are.
            return new double[]{lastLocation.getLatitude(), lastLocation.getLongitude()};
        }
        return null;
    }

    // ---------------------------------------------------------------- 蓝牙数据 (MainActivity 转发)

    /**
     * Connected: closes the "Scanning" dialog.
     */
    @Override
    public void onDeviceConnected() {
        // Each Bluetooth event is reduced to a message number on handler, so MainHandler does the
        // work on the handler's thread. The status and battery frames send only the number and
        // leave their data behind.
        handler.sendEmptyMessage(10);
    }

    @Override
    public void onDeviceDisconnected() {
        handler.sendEmptyMessage(9);
    }

    @Override
    public void onStatusFrame(String data) {
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onBatteryFrame(String data) {
        handler.sendEmptyMessage(6);
    }

    @Override
    public void onReplyFrame(String data) {
        // Only reply frames carry a payload: the data decoded by ByteUtil travels as the message's
        // obj.
        handler.obtainMessage(8, ByteUtil.decodeData(data)).sendToTarget();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // True only on a switch from hidden to visible after onLoad has run. A first visible call,
        // or a second visible call in a row, does not refresh the weather.
        boolean cameBack = isVisibleToUser && !isUserVisible && isLoaded();
        isUserVisible = isVisibleToUser;
        if (cameBack) {
            itemHome.setSelected(true);
            requestWeather();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded even on the Google path, where mapView is hidden but still exists.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Cleared before the handler is emptied, so an uploadTask run already in progress does not
        // schedule another. The searches, the fused client and the three requests are released
        // before the map view is destroyed.
        tracking = false;
        handler.removeCallbacksAndMessages(null);
        if (locationHelper != null) {
            locationHelper.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        NetRequestBuilder.getInstance(getActivity()).cancel(weatherSubscription);
        NetRequestBuilder.getInstance(getActivity()).cancel(uploadSubscription);
        NetRequestBuilder.getInstance(getActivity()).cancel(userSubscription);
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
