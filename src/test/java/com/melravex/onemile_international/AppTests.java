package com.melravex.onemile_international;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.onemile_international.activity.ActivityStack;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.activity.ScanActivity;
import com.melravex.onemile_international.login.LoginTask;
import com.melravex.onemile_international.permission2.CryptUtils;
import com.melravex.stubs.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the app's Robolectric tests: the main looper, the app's statics, and riders registered and signed in
 * against the server stand-in.
 */
public final class AppTests {
    /** Bounds that hold every marker a map can show. */
    static final LatLngBounds WORLD = new LatLngBounds.Builder()
            .include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private AppTests() {
    }

    /**
     * Clears the statics the app keeps its database session and screen stack in, which outlive one test's application
     * (and its closed database) in a shared JVM.
     */
    static void resetAppStatics() throws Exception {
        // Nulled so the app opens a new session for this test's application instead of keeping one
        // bound to an earlier, closed database.
        setStatic(AppLoader.class, "daoMaster", null);
        setStatic(AppLoader.class, "daoSession", null);
        setStatic(ActivityStack.class, "instance", null);
    }

    /** Grants the app Bluetooth and location, as a rider who allowed them, and the further permissions given. */
    static void grantBluetoothAndLocation(String... more) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With no arguments this grants nothing more.
        app.grantPermissions(more);
    }

    /** Sets a static field of the class, private or not. */
    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on cls itself, not inherited ones. A misspelt
        // name throws NoSuchFieldException, and an instance field makes set(null, …) throw.
        Field field = cls.getDeclaredField(name);
        // Needed for private fields; a static final field still refuses the set.
        field.setAccessible(true);
        field.set(null, value);
    }

    // ---------------------------------------------------------------- the main looper

    /** Lets the main looper run for the given time, in one step. */
    static void idle(long ms) {
        // idleFor moves the looper clock forward by ms and runs every task due by then. Posts
        // delayed past the window stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (rx delivers there) until the condition holds, for at most 15 s. */
    static void await(BooleanSupplier condition) {
        // Each round idles 20 ms of looper time and sleeps 20 ms of real time: 750 × 20 ms = 15 s
        // of each. The sleep lets network and Bluetooth threads answer, and the idle delivers what
        // they post to the main looper. The condition is checked before each round, so one that
        // already holds costs nothing.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test; swallowing it would keep the loop spinning without
                // sleeping.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the last round. The latest toast is in the message because the
        // screens report most failures that way.
        assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    // ---------------------------------------------------------------- the server stand-in

    /** The app's network client, pointed at the server stand-in. */
    static NetClient client() {
        return NetClientFactory.create(RuntimeEnvironment.getApplication(), "https://www.app-server.example:8082/");
    }

    /** The six-digit code in the last mail the server stand-in sent to this address. */
    static String codeSentTo(String to) {
        List<String[]> outbox = AppServer.outbox();
        // Walks from the newest mail back, so a code sent again to the same address gives the
        // latest one. Each entry is {recipient, body}.
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(to)) {
                // Takes the first run of six digits in the body; a body without one fails here
                // instead of returning a wrong code.
                Matcher m = Pattern.compile("\\d{6}").matcher(outbox.get(i)[1]);
                assertTrue(m.find());
                return m.group();
            }
        }
        throw new AssertionError("no code sent to " + to);
    }

    /** Registers the account through the app's client with the code the server stand-in sends, as RegActivity does it. */
    static void register(NetClient client, String account, String password) {
        // The key must be set before the encrypt below, so the password is encrypted with the key
        // the server just handed out.
        CryptUtils.setKey(client.fetchKey().toBlocking().single().getResult().getAsString());
        // Blocks until the code is sent, so the outbox read next already holds its mail.
        client.sendCode(account).toBlocking().single();
        HashMap<String, String> params = new HashMap<>();
        params.put("code", codeSentTo(account));
        params.put("telephone", account);
        params.put("password", CryptUtils.encrypt(password));
        MelraVexNetInfo info = client.register(params).toBlocking().single();
        assertTrue(info.toString(), info.isSuccess());
    }

    /** A new account registered with the stand-in server and signed in by the app's LoginTask, as LoginActivity leaves it. */
    static void signIn() {
        // nanoTime makes each call's address new, so a second registration never meets an existing
        // account on the same server.
        String account = "login" + System.nanoTime() + "@example.com";
        Application app = RuntimeEnvironment.getApplication();
        register(client(), account, "secret_1");
        // A one-element array lets the anonymous callback store a result that the lambda below
        // reads; captured locals must stay effectively final.
        int[] result = {0};
        new LoginTask(app) {
            @Override
            public void onLoginResult(int resultCode, String msg) {
                result[0] = resultCode;
            }
        }.login(22.54, 114.05, "secret_1", account);
        // Any result code other than -1 leaves this wait to time out, and the failure message
        // shows the last toast.
        await(() -> result[0] == -1);
    }

    /** Signs the account in on the login screen, as a rider does, and returns the intent that starts the main screen. */
    static Intent signInOnLoginScreen(String account, String password) {
        // setup() runs create, start and resume, so the fields exist before they are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // peek leaves the intent queued; the get below removes it, so later callers won't see it
        // again.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    // ---------------------------------------------------------------- screens

    /** Starts the main screen as LoginActivity (fromLogin) or the splash screen does, and lets it settle. */
    static ActivityController<MainActivity> startMain(boolean fromLogin) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("isfromLogin", fromLogin)).setup();
        // Runs what MainActivity posted while it started.
        idle(100);
        return controller;
    }

    static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        // Finds only fragments added with their class name as tag, and gives null when none is
        // added.
        return main.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /**
     * Whether the view shows a picture whose centre has the colour (each channel within 8, as JPEG keeps it): in NATIVE
     * graphics a decoded picture has its real pixels, so this holds only for a drawable made from that picture.
     */
    public static boolean shows(ImageView view, int colour) {
        // A null drawable or one not backed by a bitmap counts as not showing the colour, not as
        // an error.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples one pixel. A 100 × 60 bitmap is read at (50, 30), and alpha is ignored.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(colour)) <= 8 && Math.abs(Color.green(pixel) - Color.green(colour)) <= 8
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) <= 8;
    }

    /** The contrast ratio of two colours, as WCAG measures it: 1 for the same colour, 21 for black on white. */
    public static double contrast(int a, int b) {
        // Relative luminance runs from 0 to 1, so white on black is (1 + 0.05) / (0 + 0.05) = 21.
        // Swapping a and b gives the same ratio.
        float lighter = Math.max(Color.luminance(a), Color.luminance(b));
        float darker = Math.min(Color.luminance(a), Color.luminance(b));
        return (lighter + 0.05) / (darker + 0.05);
    }

    static String text(View root, int id) {
        // Throws if the id is absent from root or names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Answers the scan screen that a tap has just opened with the code. */
    static void answerScan(MainActivity main, String code) {
        // Taking the start from the for-result list does not remove it from the list of plain
        // starts, hence the next line.
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(main).getNextStartedActivity(); // the same start, in the list of all starts
        // After both removals, nothing else may be queued for the same intent. filterEquals
        // ignores extras, and a null from peek compares unequal.
        assertFalse("a second scan screen", scanner.intent.filterEquals(shadowOf(main).peekNextStartedActivity()));
        // Delivered as the scan screen's OK result, with the code under "scanStr".
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("scanStr", code));
        idle(100);
    }

    /** Switches the phone's Bluetooth on or off, as the system does and tells the app. */
    static void setBluetooth(boolean on) {
        // The adapter's state is set before the broadcast, so a receiver that reads the adapter
        // sees the new state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        idle(300);
    }

    /** A network location fix at (lat, lng), delivered to the app's location listeners. */
    static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(20);
        // Both clocks are stamped now, so a listener that checks a fix's age by either clock sees
        // it as fresh.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle(100);
    }
}
