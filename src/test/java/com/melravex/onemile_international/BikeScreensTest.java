/*
 * Drives the app's bike screens end to end under Robolectric. Each test registers a fresh account,
 * signs it in through the login screen, optionally binds one of the bike codes to it, and builds
 * MainActivity. It then taps its way from Home into a bike screen and asserts on map markers,
 * toasts, dialogs and started intents. Calls made directly through the test's own NetClient set up
 * the data the screens later read, such as uploaded positions that become trips. signIn fills the
 * fields main, bike and bikeCode, and tearDown reads them to close the Bluetooth client and free
 * the bike for the next test. Virtual time is advanced with idle so debounced taps, transitions
 * and periodic uploads run, and await polls for answers that arrive on other threads.
 */
package com.melravex.onemile_international;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.entity.DeviceInfo;
import com.melravex.onemile_international.map.LocationHelper;
import com.melravex.onemile_international.permission2.CryptUtils;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.view.bike.AsyncWorker;
import com.melravex.onemile_international.view.bike.BikeProtectionFt;
import com.melravex.onemile_international.view.bike.DetectRepairFt;
import com.melravex.onemile_international.view.bike.DetectRepairMapFt;
import com.melravex.onemile_international.view.bike.DetectRepairResultFt;
import com.melravex.onemile_international.view.bike.SlideUnlockController;
import com.melravex.onemile_international.view.bike.TrajectoryDetailFt;
import com.melravex.onemile_international.view.bike.TrajectoryFt;
import com.melravex.onemile_international.view.custom.refreshListView.PullToRefreshListView;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.stubs.bike.StandInBike;
import com.melravex.stubs.server.AppServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.melravex.onemile_international.AppTests.WORLD;
import static com.melravex.onemile_international.AppTests.answerScan;
import static com.melravex.onemile_international.AppTests.await;
import static com.melravex.onemile_international.AppTests.fix;
import static com.melravex.onemile_international.AppTests.fragment;
import static com.melravex.onemile_international.AppTests.grantBluetoothAndLocation;
import static com.melravex.onemile_international.AppTests.idle;
import static com.melravex.onemile_international.AppTests.register;
import static com.melravex.onemile_international.AppTests.resetAppStatics;
import static com.melravex.onemile_international.AppTests.setStatic;
import static com.melravex.onemile_international.AppTests.signInOnLoginScreen;
import static com.melravex.onemile_international.AppTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bike screens: bike protection and navigation, detect and repair, factory unbind, repair stations,
 * trips with paging and refresh, the trip detail and sharing, each through the app's own screens against the server,
 * data-service and bike stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeScreensTest {
    /**
     * Bind codes that signIn tries in order; the first one whose bind succeeds becomes this test's
     * bike, and a code whose bind fails is skipped for the next.
     */
    private static final String[] CODES = {"801000000000000", "802000000000000", "803000000000000"};
    /**
     * Static so that it keeps counting across the fresh instance JUnit makes for each test, giving
     * each signIn a distinct account name such as bike1x…, bike2x….
     */
    private static final AtomicInteger accounts = new AtomicInteger();
    private Application app;
    private NetClient client;
    /**
     * Set by signIn only when a bind succeeds, and null otherwise; bike is the parsed device
     * record whose ids the tests use for uploads and the Bluetooth link, and bikeCode is the plain
     * code that tearDown unbinds.
     */
    private DeviceInfo bike;
    private String bikeCode;
    /**
     * The last activity built by signIn, kept in a field so tearDown can close its Bluetooth
     * client even though the tests hold it in a local variable of the same name.
     */
    private MainActivity main;

    /**
     * Clears static state left by earlier tests before anything of the app is touched. It grants
     * Bluetooth, location and camera permissions, camera for the unbind scan, and starts the
     * server again because some tests stop it.
     */
    @Before
    public void setUp() throws Exception {
        resetAppStatics();
        setStatic(LocationHelper.class, "instance", null); // the app-wide locator of an earlier test's application
        setStatic(DebouncingOnClickListener.class, "enabled", true); // a tap whose re-enable died with the last looper
        app = RuntimeEnvironment.getApplication();
        grantBluetoothAndLocation(Manifest.permission.CAMERA);
        AppServer.start();
        // A client of the test's own, used to register, bind, upload positions and unbind outside
        // the screens.
        client = NetClientFactory.create(app, "https://server.example:8082/");
    }

    /**
     * Undoes what a test left behind in this order: the trip property, the app's Bluetooth client,
     * then the bike's binding.
     */
    @After
    public void tearDown() {
        // Only the trips paging test sets this property; clearing it here keeps its value from
        // reaching later tests.
        System.clearProperty("stubs.server.tripGapMs");
        if (main != null) { // the app's Bluetooth threads would post to the next test's main looper
            main.getBluetoothClient().close();
        }
        if (bikeCode != null) { // the factory unbind frees the bike and forgets its positions
            // Runs even when the test already unbound the bike by scan, and its answer is not
            // checked.
            client.factoryUnbind(bikeCode).toBlocking().single();
        }
    }

    /**
     * Checks the route drawn from the phone to the bike, the compass toggle, and the choice of
     * navigation app with and without that app installed.
     */
    @Test
    public void protectionRoutesToTheBikeAndHandsNavigationToAMapApp() {
        MainActivity main = signIn(true);
        // After a minute of virtual time Home sends this position, so the server ends up holding
        // 22.56, 114.08 for the bike.
        fix(22.56, 114.08);
        idle(60000); // Home uploads the phone's position for the bike once a minute
        // Waits until the server answers the bike's GPS query with success; the route needs a
        // stored bike position.
        await(() -> client.queryDeviceGps(bike.getDeviceId()).toBlocking().single().isSuccess());
        fix(22.54, 114.05); // the rider walks away from the bike
        View view = open(main, HomeFragment.class, R.id.home_navigation, BikeProtectionFt.class, 600);
        BaiduMap map = ((TextureMapView) view.findViewById(R.id.mTexturemap)).getMap();
        // Two markers: the phone's current position first, then the bike's uploaded one, which is
        // the order the assertions below read them by index.
        await(() -> map.getMarkersInBounds(WORLD).size() == 2);
        List<Marker> route = map.getMarkersInBounds(WORLD);
        assertEquals(new LatLng(22.54, 114.05), route.get(0).getPosition());
        // The bike's position makes a round trip through the server, so it is compared with a
        // tolerance rather than as an exact LatLng.
        assertEquals(22.56, route.get(1).getPosition().latitude, 1e-5);
        assertEquals(114.08, route.get(1).getPosition().longitude, 1e-5);

        // The first tap switches the location mode to compass and the second switches it back to
        // normal; the idle between them lets the debounced button accept a tap again.
        view.findViewById(R.id.protection_compass).performClick();
        assertEquals(MyLocationConfiguration.LocationMode.COMPASS, map.getLocationConfigeration().locationMode);
        idle(1000);
        view.findViewById(R.id.protection_compass).performClick();
        assertEquals(MyLocationConfiguration.LocationMode.NORMAL, map.getLocationConfigeration().locationMode);
        idle(100); // taps are debounced until the looper runs

        // Baidu's app is missing, so its web route opens; AMap missing offers its download, installed it navigates
        view.findViewById(R.id.navigation_to_device).performClick();
        // The chooser lists two apps: Baidu at index 0 and AMap at index 1.
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_map_list);
        assertEquals(2, apps.getCount());
        apps.performItemClick(null, 0, 0);
        String web = shadowOf(main).getNextStartedActivity().getDataString();
        // The web route carries the phone's position 22.54,114.05 as its origin and a destination
        // near the bike's 22.56.
        assertTrue(web, web.startsWith("http://api.map.baidu.com/direction?origin=22.54,114.05&destination=22.5"));
        apps.performItemClick(null, 1, 1);
        assertEquals("https://wap.amap.com/", shadowOf(main).getNextStartedActivity().getDataString());
        // Once the AMap package is known to the package manager, the same item starts an intent
        // aimed at that package with the bike's latitude, instead of the download page.
        install("com.autonavi.minimap");
        apps.performItemClick(null, 1, 1);
        Intent navi = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().contains("&lat=22.5"));

        // The idle lets a new tap through, and the 600 ms after the back tap covers the closing
        // transition before the map is checked.
        idle(100);
        view.findViewById(R.id.protectBack).performClick();
        idle(600);
        assertTrue(map.getMarkersInBounds(WORLD).isEmpty()); // the map is released with the screen
    }

    /**
     * No position was ever uploaded for the bound bike, so opening protection only shows a toast
     * and navigation refuses. With no device selected, the screen then refuses to open its content
     * at all.
     */
    @Test
    public void protectionWithoutPositionOrBike() {
        MainActivity main = signIn(true); // no fix: the bike has no position on the server
        View view = open(main, HomeFragment.class, R.id.home_navigation, BikeProtectionFt.class, 600);
        await(() -> "未获取到设备最新Gps信息，无法进行导航".equals(ShadowToast.getTextOfLatestToast()));
        view.findViewById(R.id.navigation_to_device).performClick();
        assertEquals("未获取到设备的位置!", ShadowToast.getTextOfLatestToast());
        idle(100);

        // Deselects the bike, so the reopened screen finds no device.
        main.getDeviceManager().setSelectedIndex(-1);
        view.findViewById(R.id.protectBack).performClick();
        idle(600);
        open(main, HomeFragment.class, R.id.home_navigation, BikeProtectionFt.class, 600);
        // Read straight after open and without await, so this toast must already be shown while
        // the screen opens.
        assertEquals("还未获取到设备信息,请确认绑定了相关设备!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs the automatic check against a bike over Bluetooth: it is refused without a link, gives
     * a full result with faults once linked, and is aborted when the link drops mid-check.
     */
    @Test
    public void detectNeedsTheLinkThenMarksTheFaultyPartsAndKeepsTheResult() throws Exception {
        // The adapter must report that it is enabled, or the app will not try to link once the
        // bike powers on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = signIn(true);
        StandInBike standIn = new StandInBike(bike.getBlueId());
        standIn.errorCodes = "00120000"; // motor: throttle overvoltage and brakes error
        View repair = open(main, HomeFragment.class, R.id.item_commen_repair, DetectRepairFt.class, 100);
        // Before any check the screen shows OK.
        assertEquals(app.getString(R.string.OK), text(repair, R.id.repair_result));
        repair.findViewById(R.id.repair_aotu_test).performClick();
        // Without a link the check does not start and only shows a toast.
        assertEquals(app.getString(R.string.not_yet_contact), ShadowToast.getTextOfLatestToast());

        standIn.powerOn();
        await(() -> main.getBluetoothClient().isConnecting() && standIn.isLinked());
        Thread.sleep(1500); // the bike reports its error codes once linked
        idle(100);
        await(() -> main.getBluetoothClient().isConnecting() && standIn.isLinked()); // linked when the check starts
        repair.findViewById(R.id.repair_aotu_test).performClick();
        // Virtual time long enough for the whole check; the result page opens when the check ends.
        idle(11000);
        View result = fragment(main, DetectRepairResultFt.class).getView();
        assertEquals(app.getString(R.string.Error), text(result, R.id.repair_result_forthis));
        // The error code set above is read back as two faults, in this order, joined by a comma.
        assertEquals("throttle overvoltage,brakes error", text(result, R.id.tv_failure_report));
        // The handlebar and brake images are marked and the battery is not, which matches those
        // two faults.
        assertTrue(result.findViewById(R.id.iv_handlebar).isSelected());
        assertTrue(result.findViewById(R.id.iv_skid_handle).isSelected());
        assertFalse(result.findViewById(R.id.repair_result_battery).isSelected());
        // The outcome is stored in preferences, which is what lets the reopened detect screen show
        // Error below.
        assertTrue(PreferencesUtils.getBoolean(main, "lastCheckStatus"));

        View again = open(main, DetectRepairResultFt.class, R.id.repair_aotu_test_ll, DetectRepairFt.class, 100);
        assertEquals(app.getString(R.string.Error), text(again, R.id.repair_result));

        // the link lost during a check: the rider is told, the dialog closes and the check stops
        again.findViewById(R.id.repair_aotu_test).performClick();
        // The bike powers off three seconds into the check, well before the eleven seconds a full
        // check is given.
        idle(3000);
        standIn.powerOff();
        await(() -> app.getString(R.string.disconnected).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(11000);
        assertTrue(again.isShown()); // no result page
    }

    /**
     * Unbinds the bike from its owner by scanning a code built from the bind code.
     */
    @Test
    public void factoryUnbindByScannedCode() {
        MainActivity main = signIn(true);
        View repair = open(main, HomeFragment.class, R.id.item_commen_repair, DetectRepairFt.class, 100);
        // The unbind button is shown only after the screen has loaded, so the scan waits for it.
        await(() -> repair.findViewById(R.id.tv_unbind).getVisibility() == View.VISIBLE);
        // For example, with bikeCode 801000000000000 the first three digits 801 become hex 321,
        // which gives 0-321-860000000000001-7.
        String qr = "0-" + Integer.toHexString(Integer.parseInt(bikeCode.substring(0, 3))) + "-860000000000001-7";
        scan(main, repair, qr);
        await(() -> app.getString(R.string.factory_unbind_suceess).equals(ShadowToast.getTextOfLatestToast()));
        scan(main, repair, qr); // no longer bound to anyone
        await(() -> app.getString(R.string.factory_unbind_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A string in no code format is rejected at once, so the toast is read without waiting.
        scan(main, repair, "not a bike code");
        assertEquals(app.getString(R.string.factory_two_dimensional_code_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lists the repair stations of the shop chosen in the spinner and shows one station's details
     * when its marker is tapped.
     */
    @Test
    public void repairStationsOfTheChosenShop() {
        MainActivity main = signIn(false);
        open(main, HomeFragment.class, R.id.item_commen_repair, DetectRepairFt.class, 100);
        View view = open(main, DetectRepairFt.class, R.id.repair_service_stations, DetectRepairMapFt.class, 100);
        Spinner shops = view.findViewById(R.id.repairMapCitySelect);
        BaiduMap map = ((TextureMapView) view.findViewById(R.id.repair_texturemap)).getMap();
        // The first shop is selected by default and has two stations.
        await(() -> map.getMarkersInBounds(WORLD).size() == 2);
        assertEquals("OneMile Service Center", shops.getSelectedItem());
        List<Marker> stations = map.getMarkersInBounds(WORLD);
        assertEquals("OneMile Chaoyang", stations.get(1).getTitle());
        // A marker tap opens the bottom panel with the station's name, address and phone.
        map.performMarkerClick(stations.get(1));
        assertEquals(View.VISIBLE, view.findViewById(R.id.repairMapBottomView).getVisibility());
        assertEquals("OneMile Service Center Chaoyang", text(view, R.id.repair_address_name));
        assertEquals("8 Jianguo Rd, Chaoyang, Beijing", text(view, R.id.repair_address));
        assertEquals("010-65000002", text(view, R.id.repair_phone));

        // Picking the second shop replaces the markers with its single station.
        shops.setSelection(1);
        await(() -> map.getMarkersInBounds(WORLD).size() == 1);
        assertEquals("City Bike Dongcheng", map.getMarkersInBounds(WORLD).get(0).getTitle());

        // Removing the fragment directly checks that its own teardown clears the map, with no back
        // navigation involved.
        main.getSupportFragmentManager().beginTransaction().remove(fragment(main, DetectRepairMapFt.class)).commitNow();
        assertTrue(map.getMarkersInBounds(WORLD).isEmpty()); // the map is released with the screen
    }

    /**
     * A station record with a title and a service but no position is served alongside the others,
     * and it makes the load of the picked shop end with a failure toast and a closed dialog.
     */
    @Test
    public void stationWithoutPositionEndsTheLoad() throws Exception {
        JsonObject station = new JsonObject(); // a station whose position is not entered yet
        station.addProperty("title", "City Bike Xicheng");
        JsonObject service = new JsonObject();
        service.addProperty("name", "City Bike Repair");
        station.add("service", service);
        JsonArray points = stationRecords();
        points.add(station);
        // The record is removed in finally because the array is shared with the server for the
        // rest of the run.
        try {
            MainActivity main = signIn(false);
            open(main, HomeFragment.class, R.id.item_commen_repair, DetectRepairFt.class, 100);
            View view = open(main, DetectRepairFt.class, R.id.repair_service_stations, DetectRepairMapFt.class, 100);
            BaiduMap map = ((TextureMapView) view.findViewById(R.id.repair_texturemap)).getMap();
            await(() -> map.getMarkersInBounds(WORLD).size() == 2);
            ((Spinner) view.findViewById(R.id.repairMapCitySelect)).setSelection(1);
            // Picking the second shop makes the app load stations again, and this time the list
            // includes the added record.
            await(() -> "加载失败,请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
            await(() -> !ShadowDialog.getLatestDialog().isShowing()); // a second pick's load may end later
        } finally {
            points.remove(station);
        }
    }

    /**
     * The server is stopped only after the repair screen has opened, so only the station load
     * fails. finally restarts it for tearDown's unbind and for later tests.
     */
    @Test
    public void stationsLoadFailure() {
        MainActivity main = signIn(false);
        open(main, HomeFragment.class, R.id.item_commen_repair, DetectRepairFt.class, 100);
        AppServer.stop();
        try {
            open(main, DetectRepairFt.class, R.id.repair_service_stations, DetectRepairMapFt.class, 100);
            await(() -> "加载失败,请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
            await(() -> !ShadowDialog.getLatestDialog().isShowing()); // a second pick's load may end later
        } finally {
            AppServer.start();
        }
    }

    /**
     * Tests trip list paging: ten trips a page, a footer that loads more and then reports no more
     * data, a pull that reloads the first page, and a refresh that fails.
     */
    @Test
    public void tripsPageRefreshAndReportNoMoreData() throws Exception {
        // Passed to the server as a system property; the uploads below are spaced 60 ms apart,
        // longer than this 20 ms, which the loop relies on to get one trip per upload.
        System.setProperty("stubs.server.tripGapMs", "20");
        MainActivity main = signIn(true);
        for (int i = 0; i < 12; i++) { // twelve one-fix trips, 100 m apart
            client.uploadGps(bike.getDeviceId(), 22.54 + i * 0.0009, 114.05).toBlocking().single();
            Thread.sleep(60);
        }
        View view = open(main, HomeFragment.class, R.id.item_commen_trajctory, TrajectoryFt.class, 100);
        PullToRefreshListView trips = view.findViewById(R.id.tarjectory_item_list);
        ListView list = trips.getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11); // ten rows and the footer
        // The footer is the view at index 10, after the ten trip rows, and clicking it loads the
        // next page.
        View footer = list.getAdapter().getView(10, null, list);
        footer.performClick();
        // Twelve rows plus the footer: the second page held the remaining two trips.
        await(() -> list.getAdapter().getCount() == 13);
        footer.performClick();
        // A further click finds nothing more, and the footer's text turns to no more data.
        await(() -> app.getString(R.string.noMoreData).equals(((TextView) footer).getText().toString()));

        pull(trips);
        assertTrue(trips.isRefreshing());
        await(() -> !trips.isRefreshing());
        // The refresh goes back to the first page of ten rows plus the footer, and paging works
        // again from there.
        assertEquals(11, list.getAdapter().getCount());
        footer.performClick();
        await(() -> list.getAdapter().getCount() == 13);

        AppServer.stop();
        try {
            // With the server down the refresh fails, shows a toast and stops refreshing.
            pull(trips);
            await(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(trips.isRefreshing());
        } finally {
            AppServer.start();
        }
    }

    /**
     * Marks a fresh trips fragment visible before it has a view or data, which must not fail. It
     * then leaves the tab while a refresh is still in flight.
     */
    @Test
    public void tripsTabMarkedVisibleBeforeItsLoadOrHiddenDuringARefresh() {
        new TrajectoryFt().setUserVisibleHint(true); // as a pager may, before the tab has loaded
        MainActivity main = signIn(true);
        client.uploadGps(bike.getDeviceId(), 22.54, 114.05).toBlocking().single();
        View view = open(main, HomeFragment.class, R.id.item_commen_trajctory, TrajectoryFt.class, 100);
        PullToRefreshListView trips = view.findViewById(R.id.tarjectory_item_list);
        ListView list = trips.getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        pull(trips);
        view.findViewById(R.id.item_commen_home).performClick(); // the rider leaves before the answer
        await(() -> !trips.isRefreshing());
        // Once the refresh ends after the tab was left, no loading dialog remains for the activity
        // to dismiss.
        assertFalse(main.dismissLoadingDialog());
    }

    /**
     * Three uploaded positions make one trip. Its detail shows the distance, the energy and the
     * track between start and end markers, and it can be shared to WeChat.
     */
    @Test
    public void tripDetailDrawsTheTrackAndSharesIt() {
        MainActivity main = signIn(true);
        double[][] track = {{22.540, 114.050}, {22.545, 114.052}, {22.550, 114.056}};
        for (double[] p : track) {
            client.uploadGps(bike.getDeviceId(), p[0], p[1]).toBlocking().single();
        }
        View view = open(main, HomeFragment.class, R.id.item_commen_trajctory, TrajectoryFt.class, 100);
        ListView list = ((PullToRefreshListView) view.findViewById(R.id.tarjectory_item_list)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The legs between the positions are about 0.59 km and 0.69 km, about 1.28 km in all,
        // which the list rounds to one decimal.
        assertEquals("1.3", text(view, R.id.tarjectory_distance)); // km in all
        list.performItemClick(null, 0, 0);
        idle(600);
        View detail = fragment(main, TrajectoryDetailFt.class).getView();
        // The detail shows the same distance to two decimals.
        assertEquals("1.28", text(detail, R.id.trajectory_travlled_distance));
        assertEquals("15.4", text(detail, R.id.trajectory_energy));
        BaiduMap map = ((TextureMapView) detail.findViewById(R.id.trajectory_details_map)).getMap();
        // Two markers, start then end, at the first and last positions.
        await(() -> map.getMarkersInBounds(WORLD).size() == 2);
        assertEquals(22.540, map.getMarkersInBounds(WORLD).get(0).getPosition().latitude, 0.01);
        assertEquals(22.550, map.getMarkersInBounds(WORLD).get(1).getPosition().latitude, 0.01);

        detail.findViewById(R.id.trajectory_details_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // WEIXIN, not installed
        // Without the package installed, the share fails at once with a toast.
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        // After the install, the helper shares and answers first with OK, then with cancel, and
        // each answer gives its own toast.
        share(main, detail, Activity.RESULT_OK);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        share(main, detail, Activity.RESULT_CANCELED);
        assertEquals("WEIXIN 分享取消了", ShadowToast.getTextOfLatestToast());

        idle(100);
        detail.findViewById(R.id.trajecotory_details_back).performClick();
        idle(600);
        assertTrue(map.getMarkersInBounds(WORLD).isEmpty()); // the map is released with the screen
    }

    /**
     * AsyncWorker must not drop a value handed to it while process is still busy with the previous
     * one.
     */
    @Test
    public void trackWorkerTakesAPathSentWhileItIsBusy() throws Exception {
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        List<Object> done = new CopyOnWriteArrayList<>();
        // process signals that it has started and then blocks until released, so the second
        // wakeWith arrives while the worker is busy.
        AsyncWorker worker = new AsyncWorker() {
            @Override
            public void process(Object arg) {
                busy.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // An interrupt ends the call without recording the value.
                    return;
                }
                done.add(arg);
            }
        };
        worker.wakeWith("first");
        assertTrue(busy.await(5, TimeUnit.SECONDS));
        worker.wakeWith("second"); // comes while the first is processed
        release.countDown();
        // Polls for up to 100 × 20 ms, two seconds in all, for both values.
        for (int i = 0; i < 100 && done.size() < 2; i++) {
            Thread.sleep(20);
        }
        // Stopped before the assertion, so the worker's thread ends whatever the result.
        worker.stop();
        // Order matters: the second value is processed after the first.
        assertEquals(Arrays.asList("first", "second"), done);
    }

    /**
     * A thumb placed at the end of the track must not move back on a tap that has no drag.
     */
    @Test
    public void slideThumbPlacedAtTheEndStaysThereOnATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout track = new RelativeLayout(activity);
        track.setId(R.id.lock_move_prg);
        ImageView thumb = new ImageView(activity);
        thumb.setId(R.id.move_img);
        track.addView(thumb, new RelativeLayout.LayoutParams(60, 60));
        activity.setContentView(track, new ViewGroup.LayoutParams(300, 60));
        // The 1 passed to bindViews puts the thumb at the end, which the next assertion checks
        // after layout has run.
        new SlideUnlockController().bindViews(track, 1);
        idle(100);
        assertEquals(240, thumb.getX(), 0); // track 300 less thumb 60

        long t = SystemClock.uptimeMillis();
        // Down and up at x 270, inside the thumb that spans 240 to 300, 50 ms apart and with no
        // moves between them.
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 270, 30, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 270, 30, 0));
        // Leaves time for any snap-back animation to run before the position is read again.
        idle(400);
        assertEquals(240, thumb.getX(), 0);
    }

    // ---------------------------------------------------------------- helpers

    /** A new account signed in through LoginActivity; with a bike, one of the server's bikes is bound to it first. */
    private MainActivity signIn(boolean withBike) {
        String account = "bike" + accounts.incrementAndGet() + "x" + System.nanoTime() % 100000 + "@example.com";
        register(client, account, "secret_1");
        Intent toMain = signInOnLoginScreen(account, "secret_1");
        // Runs only when a bike is wanted and none is bound yet, trying the codes in order and
        // stopping at the first bind that succeeds.
        for (int i = 0; withBike && bike == null; i++) {
            MelraVexNetInfo info = client.bindDevice(CryptUtils.encrypt(CODES[i])).toBlocking().single();
            if (info.isSuccess()) { // a factory unbind and a new bind clear positions left from other runs
                client.factoryUnbind(CODES[i]).toBlocking().single();
                info = client.bindDevice(CryptUtils.encrypt(CODES[i])).toBlocking().single();
                // The answer to the rebind carries the device record under result, and that record
                // becomes bike.
                bike = JsonParser.parseObject(info.toString(), "result", DeviceInfo.class);
                bikeCode = CODES[i];
            }
        }
        // The intent from the login screen starts MainActivity, as after a real sign-in.
        main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        idle(100);
        if (withBike) {
            // The device list arrives asynchronously, and the tests need a selected bike before
            // they open any bike screen.
            await(() -> main.getDeviceManager().getSelectedDevice() != null);
        }
        return main;
    }

    /** Taps a view of the fragment on show and returns the view of the fragment that opens. */
    private static View open(MainActivity main, Class<? extends Fragment> from, int id, Class<? extends Fragment> to,
                             long animation) {
        fragment(main, from).getView().findViewById(id).performClick();
        // The animation time lets the fragment transaction and its transition finish before the
        // new fragment is looked up.
        idle(animation);
        Fragment opened = fragment(main, to);
        // Fails with the fragment's class name when that fragment is missing or not visible.
        assertTrue(to.getSimpleName(), opened != null && opened.isVisible());
        return opened.getView();
    }

    /**
     * Registers the package with Robolectric's package manager, so the app sees that app as
     * installed when it checks for it or targets it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Taps the unbind button and answers the scan screen with the given code. */
    private static void scan(MainActivity main, View repair, String code) {
        repair.findViewById(R.id.tv_unbind).performClick();
        // answerScan feeds the code back as the scan screen's result.
        answerScan(main, code);
    }

    /** Shares to WeChat from the panel, and the WeChat app answers with the given result. */
    private static void share(MainActivity main, View detail, int result) {
        // Lets the debounced share button take a tap again.
        idle(100);
        detail.findViewById(R.id.trajectory_details_share).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 of the share panel is WeChat.
        shadowOf(panel).clickOnItem(3);
        Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text starts with the fixed prefix the app adds.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("——来自一英里App"));
        // Hands the result back to the activity as WeChat's answer, and that answer decides which
        // toast appears.
        shadowOf(main).receiveResult(sent, result, null);
    }

    /** The data-service stand-in's repair stations, live: a record added here is served until removed. */
    private static JsonArray stationRecords() throws Exception {
        // The field is private, so it is read by reflection. The array returned is the same object
        // the server serves from, so a change shows on the next load.
        Field data = Class.forName("com.melravex.stubs.server.ApiCloudServer").getDeclaredField("data");
        data.setAccessible(true);
        return ((JsonObject) data.get(null)).getAsJsonObject("apicloud").getAsJsonArray("RepairPoint");
    }

    /** Drags the list down from its top far enough to refresh, as a finger does. */
    private static void pull(PullToRefreshListView view) {
        long t = SystemClock.uptimeMillis();
        // Moves spaced 20 ms apart take the finger from y 10 to 300, 290 px in all, and the up
        // comes at the last point so the list is released where the drag ended.
        float[] ys = {10, 40, 60, 300};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }
}
