/*
 * Exercises MainActivity and its home screen under Robolectric, with a shadow Geocoder that knows
 * a few places and, for one test, a Google Play services shadow reporting itself present. Most
 * tests register and sign in through AppTests, start MainActivity and then act on its views:
 * bottom-navigation tabs, the Back key, the Baidu map's location, place search and route, the
 * weather strip and the push registration broadcast. Some build single custom views on a bare
 * Activity instead, drawing them onto bitmap-backed canvases and reading private fields by
 * reflection to find where to tap or which thread animates. One test stores a logged-in account
 * locally and starts MainActivity without signing in, expecting the automatic sign-in to fail.
 */
package com.melravex.onemile_international;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Address;
import android.location.Geocoder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.melravex.greendao.LoginBean;
import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.view.bike.BikeProtectionFt;
import com.melravex.onemile_international.view.bike.DetectRepairFt;
import com.melravex.onemile_international.view.custom.MotionCircle;
import com.melravex.onemile_international.view.custom.MotormeterControlView;
import com.melravex.onemile_international.view.custom.dialog.ActionSheetDialog;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.stubs.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.melravex.onemile_international.AppTests.WORLD;
import static com.melravex.onemile_international.AppTests.await;
import static com.melravex.onemile_international.AppTests.contrast;
import static com.melravex.onemile_international.AppTests.fix;
import static com.melravex.onemile_international.AppTests.grantBluetoothAndLocation;
import static com.melravex.onemile_international.AppTests.idle;
import static com.melravex.onemile_international.AppTests.resetAppStatics;
import static com.melravex.onemile_international.AppTests.signIn;
import static com.melravex.onemile_international.AppTests.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and the home screen: MainActivity opens HomeFragment, the bottom navigation, the Back order,
 * the Baidu map's location, place search and cycling route, the weather strip and the automatic sign-in; the speed gauge,
 * the mode control, the scroll panels and the action-sheet dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.PlacesGeocoder.class)
public class HomeTest {
    private Application app;

    /** The platform's geocoding service, which Robolectric lacks: a few places of one city. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Every place lies in Shenzhen, which the location test expects to be stored as lastCity.
         */
        static Address place(String name, double lat, double lng) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(name);
            a.setLocality("Shenzhen");
            a.setLatitude(lat);
            a.setLongitude(lng);
            return a;
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> found = new ArrayList<>();
            // Only a point within 0.5 degrees of 22.54, 114.05 on both axes is Futian: 22.9, 114.0
            // is 0.36 and 0.05 away, so it matches, while anything farther gets an empty list; max
            // is not consulted.
            if (Math.abs(lat - 22.54) < 0.5 && Math.abs(lng - 114.05) < 0.5) {
                found.add(place("Futian", lat, lng));
            }
            return found;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            // Any name starting with bike shop yields the same two shops, A first; other names
            // yield none.
            if (name.startsWith("bike shop")) {
                found.add(place("Bike shop A", 22.55, 114.06));
                found.add(place("Bike shop B", 22.53, 114.04));
            }
            return found;
        }
    }

    @Before
    public void setUp() throws Exception {
        resetAppStatics();
        app = RuntimeEnvironment.getApplication();
        grantBluetoothAndLocation();
        AppServer.start();
    }

    @Test
    public void mainOpensHome() {
        signIn();
        MainActivity main = startMain(true).get();
        HomeFragment home = home(main);
        assertTrue(home.isVisible());
        assertTrue(main.findViewById(R.id.item_commen_home).isSelected());
    }

    /** Google Play services, which Robolectric lacks, reporting itself present. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    @Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
    public void mainOpensHomeOnTheGoogleMapWhereGooglePlayServicesArePresent() {
        signIn();
        MainActivity main = startMain(true).get();
        assertTrue(home(main).isVisible());
        // Only one map shows: the Baidu map is gone and the Google map container is shown.
        assertEquals(View.GONE, main.findViewById(R.id.home_map).getVisibility());
        ViewGroup google = main.findViewById(R.id.home_google_map);
        assertTrue(google.isShown());
        // the maps module can't load here, so the map fragment shows Play services' own message in its place
        assertEquals(Collections.singletonList(app.getString(R.string.common_google_play_services_unknown_issue,
                app.getString(R.string.app_name))), texts(google));
    }

    /** The texts the views under the group show. */
    private static List<String> texts(ViewGroup group) {
        // Recurses into every child group; isShown on a leaf also accounts for hidden ancestors,
        // so text inside a hidden group is left out.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                texts.addAll(texts((ViewGroup) child));
            } else if (child instanceof TextView && child.isShown()) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void pushBroadcastStoresTheRegistrationId() {
        signIn();
        MainActivity main = startMain(true).get();
        // reg-42 arrives as the registration extra and is expected under the Regist preference.
        main.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).addCategory("com.melravex.bicycle")
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42"));
        idle(100);
        assertEquals("reg-42", PreferencesUtils.getString(main, "Regist"));
    }

    @Test
    public void navItemOpensItsTabAndHomeComesBack() {
        signIn();
        MainActivity main = startMain(true).get();
        main.findViewById(R.id.item_commen_repair).performClick();
        idle(100);
        // Tab fragments are found by their class name as tag, the same way home is.
        Fragment repair = main.getSupportFragmentManager().findFragmentByTag(DetectRepairFt.class.getName());
        assertTrue(repair.isVisible());
        // The previous tab is hidden, not removed, so both fragments stay in the manager.
        assertTrue(home(main).isHidden());

        // The repair screen has its own home nav item, which brings the hidden home fragment back.
        repair.getView().findViewById(R.id.item_commen_home).performClick();
        idle(100);
        assertTrue(home(main).isVisible());
        assertTrue(repair.isHidden());
    }

    @Test
    public void backClosesLoadingThenPopsThenGoesToLauncher() {
        signIn();
        MainActivity main = startMain(true).get();
        // idle(600) leaves time for the fragment transition to finish.
        home(main).getView().findViewById(R.id.home_navigation).performClick();
        idle(600);
        Fragment bike = main.getSupportFragmentManager().findFragmentByTag(BikeProtectionFt.class.getName());
        assertTrue(bike.isVisible());

        main.showLoadingDialog("loading");
        // The first Back only closes the loading dialog and reports the key handled.
        assertTrue(back(main));
        // The dialog is already gone, so dismissing again returns false.
        assertFalse(main.dismissLoadingDialog());
        assertTrue(bike.isVisible());

        // The second Back pops the bike screen off the back stack and removes it.
        back(main);
        idle(600);
        assertTrue(home(main).isVisible());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(BikeProtectionFt.class.getName()));

        // The third Back, with nothing left to pop, sends the app to the launcher instead of
        // finishing.
        back(main);
        Intent launcher = shadowOf(main).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void startWithNoBikeBoundSaysSo() {
        signIn();
        MainActivity main = startMain(true).get();
        String notBound = app.getString(R.string.You_are_not_bound_to_the_related_equipment);
        await(() -> ShadowToast.showedToast(notBound)); // the device query Home makes when it opens
        // Cleared so the second wait proves the start button shows the toast again.
        ShadowToast.reset();
        home(main).getView().findViewById(R.id.home_start).performClick();
        await(() -> ShadowToast.showedToast(notBound));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gaugeTextsCanBeReadWhileNoBikeIsLinked() {
        signIn();
        MainActivity main = startMain(true).get();
        View gauge = main.findViewById(R.id.home_motormeter);
        Bitmap drawn = Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(drawn));
        // the placeholder disc behind the texts is the colour most of the gauge's opaque pixels have
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                // Only fully opaque pixels count, so antialiased edges and the transparent
                // background can't win.
                if (Color.alpha(pixel) == 255) counts.merge(pixel, 1, Integer::sum);
            }
        }
        // The colour with the highest count, taken as the disc.
        int disc = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        // 4.5 is the WCAG contrast minimum for normal-size text; both text colours must reach it
        // against the disc.
        assertTrue(contrast(Color.rgb(128, 128, 128), disc) >= 4.5); // speed, KM/H, TOTAL and distance
        assertTrue(contrast(Color.rgb(253, 0, 9), disc) >= 4.5); // battery
    }

    @Test
    public void speedGaugeFollowsTheSpeedItIsGivenAndStopsWhenRemoved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sized by addView and laid out by hand, so drawing has a 480 px square.
        MotionCircle gauge = new MotionCircle(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(gauge, 480, 480);
        gauge.layout(0, 0, 480, 480);
        DecimalFormat format = new DecimalFormat("#0.0");
        List<Float> speeds = new ArrayList<>();
        float[] arc = new float[4]; // progress sweep and radius, end dot x and y
        // A canvas that records instead of drawing: each text that parses as a number is a shown
        // speed, plus the last arc's sweep and right edge and the last circle's centre.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String text, float x, float y, Paint paint) {
                try {
                    speeds.add(format.parse(text).floatValue());
                } catch (ParseException e) {
                    // the unit label
                }
            }
            @Override public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
                arc[0] = sweep;
                // oval.right is read as the radius, which holds when the arc is drawn around the
                // origin, as the end dot checks below assume.
                arc[1] = oval.right;
            }
            @Override public void drawCircle(float x, float y, float radius, Paint paint) {
                arc[2] = x;
                arc[3] = y;
            }
        };

        // 30 of 60 km/h: half the 270-degree arc, so its end dot sits at the top
        gauge.updateSpeed(30f, 60f);
        drawUntilSettled(gauge, canvas, speeds, 30f);
        // 30 / 60 * 270 = 135 degrees of sweep.
        assertEquals(135f, arc[0], 0.01f);
        // x of 0 and y equal to minus the radius put the dot straight above the centre, since y
        // grows downwards.
        assertEquals(0f, arc[2], 0.5f);
        assertEquals(-arc[1], arc[3], 0.5f);

        // slowing to 20: every number on the way lies between the two speeds
        speeds.clear();
        gauge.updateSpeed(20f, 60f);
        drawUntilSettled(gauge, canvas, speeds, 20f);
        for (float speed : speeds) {
            assertTrue(speed + " shown", speed >= 20f && speed <= 30f);
        }

        // Removing the gauge from its parent must end the animation thread within 2 s.
        Thread animator = (Thread) field(gauge, "animThread");
        ((ViewGroup) gauge.getParent()).removeView(gauge);
        animator.join(2000);
        assertFalse(animator.isAlive());
    }

    /** Draws the gauge about every millisecond until it shows the speed and its animator waits, 5 s at most. */
    private static void drawUntilSettled(View gauge, Canvas canvas, List<Float> speeds, float speed) throws Exception {
        Thread animator = (Thread) field(gauge, "animThread");
        // i == 0 skips the list check before anything has been drawn; the loop ends once the last
        // number drawn is the target and the animator thread is WAITING, or after 5000 rounds of
        // at least 1 ms each.
        for (int i = 0; i < 5000 && (i == 0 || speeds.get(speeds.size() - 1) != speed
                || animator.getState() != Thread.State.WAITING); i++) {
            Thread.sleep(1);
            gauge.draw(canvas);
        }
        // Fails if the gauge never reached the target speed in time.
        assertEquals(speed, speeds.get(speeds.size() - 1), 0f);
    }

    @Test
    public void modeControlTellsNormalFromSports() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MotormeterControlView control = new MotormeterControlView(activity, null);
        // Laid out at 320 by 200 and drawn once so unit and sportsPositionX are computed.
        control.layout(0, 0, 320, 200);
        control.draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
        List<Integer> selected = new ArrayList<>();
        control.setOnModeChangeListener(selected::add);
        // Normal is set first, so a tap on Normal must report nothing.
        control.setMode(MotormeterControlView.MODE_NORMAL);
        float unit = (Float) field(control, "unit");
        // 100 is the vertical centre of the 200 px height; the mode row sits 0.38 units above it.
        float rowY = 100 - 0.38f * unit;
        // a tap on the Normal label's centre (drawn from 35% of the width) keeps Normal
        control.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0.7f * 160 + 1.2f * unit, rowY, 0));
        // 0.7 * 160 is 112 px, the 35% mark of 320, and 1.2 units further is the Normal label's
        // centre; Normal was already set, so no mode is reported.
        assertEquals(Collections.emptyList(), selected);
        control.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (Float) field(control, "sportsPositionX") + 5, rowY, 0));
        // A tap 5 px past the Sports label's start reports Sports exactly once.
        assertEquals(Collections.singletonList(MotormeterControlView.MODE_SPORTS), selected);
    }

    @Test
    public void scrollToggleShowsTheDataPanel() {
        signIn();
        MainActivity main = startMain(true).get();
        View data = main.findViewById(R.id.home_meter_data);
        assertEquals(View.GONE, data.getVisibility());
        main.findViewById(R.id.home_scroll_toggle).performClick();
        // idle(600) leaves time for the panel to appear.
        idle(600);
        assertEquals(View.VISIBLE, data.getVisibility());
    }

    @Test
    public void dialogMadeNotCancelableStaysOnBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionSheetDialog sheet = new ActionSheetDialog(activity, true);
        // With cancelling turned off, Back on the underlying dialog must leave it showing.
        sheet.setCancelable(false);
        sheet.dialog.onBackPressed();
        assertTrue(sheet.dialog.isShowing());
    }

    @Test
    public void locationFixRecentresTheMapAndStoresTheCity() {
        signIn();
        MainActivity main = startMain(true).get();
        BaiduMap map = baiduMap(main);
        // Puts the location at 22.54, 114.05, which PlacesGeocoder resolves to Futian in Shenzhen.
        fix(22.54, 114.05);
        assertEquals(22.54, map.getLocationData().latitude, 1e-9);
        assertEquals(new LatLng(22.54, 114.05), map.getMapStatus().target);
        // The map is expected to zoom to level 18 on the new location.
        assertEquals(18f, map.getMapStatus().zoom, 0);
        assertEquals("Shenzhen", PreferencesUtils.getString(main, "lastCity"));
    }

    @Test
    public void searchShowsPlacesAndARouteToTheChosenOne() {
        signIn();
        MainActivity main = startMain(true).get();
        BaiduMap map = baiduMap(main);
        fix(22.54, 114.05);
        View homeView = home(main).getView();
        ((EditText) homeView.findViewById(R.id.home_search_edit)).setText("bike shop");
        // bike shop matches PlacesGeocoder's prefix, giving two markers, A then B.
        homeView.findViewById(R.id.home_search_btn).performClick();
        idle(100);
        List<Marker> places = map.getMarkersInBounds(WORLD);
        assertEquals(2, places.size());
        assertEquals("Bike shop A", places.get(0).getTitle());

        // Choosing B, at 22.53, 114.04, opens its info window.
        map.performMarkerClick(places.get(1));
        TextView window = homeView.findViewById(R.id.home_poi_window);
        assertTrue(window.getText().toString().startsWith("Bike shop B"));
        // A tap on the window removes it and plans the cycling route from the current location to
        // B.
        window.performClick();
        idle(100);
        assertNull(homeView.findViewById(R.id.home_poi_window));
        // the route's start and end markers join the two places
        List<Marker> all = map.getMarkersInBounds(WORLD);
        // Two place markers, then the route's start and end.
        assertEquals(4, all.size());
        assertEquals(new LatLng(22.54, 114.05), all.get(2).getPosition());
        assertEquals(new LatLng(22.53, 114.04), all.get(3).getPosition());
    }

    @Test
    public void weatherStripFillsForTheLastCity() {
        // lastCity is stored before the screen opens, so the weather query has a city from the
        // start.
        PreferencesUtils.putString(app, "lastCity", "Shenzhen");
        signIn();
        MainActivity main = startMain(true).get();
        TextView temperature = main.findViewById(R.id.home_temperature);
        // The temperature text ends in the degree sign and C once the weather has arrived.
        await(() -> temperature.getText().toString().endsWith("\u00b0C"));
        assertFalse(((TextView) main.findViewById(R.id.home_pm)).getText().toString().isEmpty());
        // Index 0 is the left compound drawable, the weather icon.
        assertNotNull(((TextView) main.findViewById(R.id.home_weather)).getCompoundDrawables()[0]);
    }

    @Test
    public void failedAutomaticSignInOpensLogin() {
        LoginBean bean = new LoginBean();
        // A never-registered address, made new each run by nanoTime, so the server rejects the
        // automatic sign-in.
        bean.setAccount("nobody" + System.nanoTime() + "@example.com");
        bean.setPassword("secret_1");
        // Marked as logged in, so MainActivity signs in by itself from this stored account.
        bean.setIs_logged(true);
        LoginManager.getInstance(app).insertLogin(bean);
        // No signIn here; the stored account is all the app has to sign in with.
        MainActivity main = startMain(false).get();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.Login_failed), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    private static BaiduMap baiduMap(MainActivity main) {
        return ((TextureMapView) home(main).getView().findViewById(R.id.home_map)).getMap();
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static boolean back(MainActivity main) {
        // Returns whether MainActivity handled Back; only a key-down event is sent.
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
