package com.melravex.onemile_international;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.bluetooth.BleConstants;
import com.melravex.onemile_international.bluetooth.BluetoothConnector;
import com.melravex.onemile_international.bluetooth.NoOpConnectionListener;
import com.melravex.onemile_international.bluetooth.core.BluetoothManager;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;
import com.melravex.onemile_international.permission2.CryptUtils;
import com.melravex.onemile_international.view.custom.MotormeterView;
import com.melravex.onemile_international.view.person.SettingFragment;
import com.melravex.stubs.bike.StandInBike;
import com.melravex.stubs.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.melravex.onemile_international.AppTests.register;
import static com.melravex.onemile_international.AppTests.resetAppStatics;
import static com.melravex.onemile_international.AppTests.setBluetooth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bike over Bluetooth LE: frame rules, then each job run from the home screen after
 * sign-in with the stand-in bike bound to the rider's account.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    private Application app;
    private NetClient server;
    private StandInBike bike;
    /**
     * Set only by signInWithBike; tearDown reads null here as a test that never signed in and
     * skips closing and unbinding.
     */
    private MainActivity main;

    @Test
    public void frameRules() {
        // Each expected checksum equals the low byte of the sum of the frame's bytes: 0xAA + 0x01
        // + 0x04 = 0xAF.
        assertTrue(ByteUtil.verifyChecksum("AA0104", "AF"));
        // 0xAA + 0x04 + 0x05 = 0xB3, given in lower case, so a lower-case checksum must be
        // accepted too.
        assertTrue(ByteUtil.verifyChecksum("AA0405", "b3"));
        // One below the right sum, so it must be rejected.
        assertFalse(ByteUtil.verifyChecksum("AA0104", "AE"));
        // the AA04 frame as the control screens build it: switch bits, mode, checksum
        assertEquals("6", ByteUtil.binaryToHex("00000110"));
        // Leading zeros are dropped both ways: 00000110 gives 6, and 06 gives 110.
        assertEquals("110", ByteUtil.toBinaryString("06"));
        // 0xAA + 0x04 + 0x06 + 0x06 + 0x00 = 0xBA.
        assertEquals("BA", ByteUtil.checksum("AA04060600"));
        Calendar c = Calendar.getInstance();
        // After the AA070A header come a two-digit year and a one-based month: 2024-05-17 13:45:30
        // becomes 18 05 11 0D 2D 1E, and 41 is the low byte of the sum of all the bytes, 0x141.
        c.set(2024, Calendar.MAY, 17, 13, 45, 30);
        assertEquals("AA070A1805110D2D1E41", ByteUtil.buildTimeCommand(c.getTimeInMillis()));
    }

    @Test
    public void framesTooShortForATypeAreDropped() throws Exception {
        // A connector that never connected; its GATT callback is fed notifications by hand.
        BluetoothConnector connector = new BluetoothConnector(app);
        List<String> types = new ArrayList<>();
        connector.setListener(new NoOpConnectionListener() {
            @Override
            public void onDataReceived(String type, String message) {
                types.add(type);
            }
        });
        // The private callback is taken by reflection so notifications can be delivered without a
        // GATT link, which is why the gatt argument below is null.
        BluetoothGattCallback callback = (BluetoothGattCallback) field(connector, "gattCallback");
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleConstants.NOTIFY_CHARACTERISTIC_UUID, 0, 0);
        // An empty value has no room for a type and must produce no callback.
        notify.setValue(new byte[0]);
        callback.onCharacteristicChanged(null, notify);
        // Four bytes AA 01 04 AF, a well-formed frame whose type is reported as its first two
        // bytes in hex, AA01.
        notify.setValue(new byte[]{(byte) 0xAA, 0x01, 0x04, (byte) 0xAF});
        callback.onCharacteristicChanged(null, notify);
        // Only the second notification got through, so exactly one type was recorded.
        assertEquals(Collections.singletonList("AA01"), types);
        connector.close();
    }

    @Test
    public void connectsAndShowsTheBikeOnTheGauge() throws Exception {
        // The bike reports these error codes; the byte 02 is what the manager is expected to
        // expose as the motor code.
        bike.errorCodes = "00020000";
        signInWithBike();
        // The connect toast ends with the name the bike was given in setUp.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Has_successfully_connected_to_the_device) + ":B80100"));
        // the "Scanning" dialog the home screen opened is closed
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // signInWithBike has already waited for activation info, the link and the distance, so
        // these values are in place.
        BluetoothManager data = BluetoothManager.getInstance();
        assertEquals("06", data.getStatusInfo().getStatusByte());
        assertEquals(80, data.getBatteryInfo().getPercent());
        assertEquals(-1500, data.getBatteryInfo().getCurrent());
        assertEquals("02", data.getErrorCodes().getMotorCode());
        assertEquals("YL12345678", data.getSerialNumber());
        assertEquals("2024.3.20 10:30:0", data.getActivationInfo().getActivationDate());

        // The gauge's texts are private fields read by reflection; the remaining range 028 and the
        // total 0123 come from the same bike data.
        MotormeterView gauge = main.findViewById(R.id.home_motormeter);
        assertEquals("25.0", field(gauge, "speedText"));
        assertEquals("80%", field(gauge, "batteryText"));
        assertEquals("0123", field(gauge, "distance"));
        assertEquals("028", text(R.id.home_can_move_distance));
        assertEquals("0123", text(R.id.home_total_distance));
    }

    @Test
    public void controlPanelSwitchesTheBikeAndNeedsTheLink() throws Exception {
        signInWithBike();
        MotormeterView gauge = main.findViewById(R.id.home_motormeter);
        View control = main.findViewById(R.id.home_control);
        // a tap on the gauge opens the control panel
        draw(gauge);
        // getCenterX and getCenterY rely on drawn geometry, and touch draws first; idle lets the
        // opening panel settle before the next tap.
        touch(gauge, gauge.getCenterX(), gauge.getCenterY());
        idle(1500);

        // lock: the app writes AA0406 with bit 5 set, the bike applies it and answers 00
        touch(control, control.getWidth() / 2f, control.getHeight() / 2f);
        // 0x26 is the bike's starting switch byte 0x06 with bit 5 (0x20) added; the wait also
        // needs the panel's private lockState to reach 1.
        waitFor(() -> bike.switches == 0x26 && lockState(control) == 1);
        // After AA04 come 06, the new switch byte 26, 00 and the checksum DA, the low byte of 0xAA
        // + 0x04 + 0x06 + 0x26.
        assertTrue(bike.received.contains("AA04062600DA"));

        // mode (bit 0), refused by the bike
        bike.acceptCommands = false;
        idle(1500);
        tapSports(control);
        waitFor(() -> app.getString(R.string.Switch_mode_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Bit 0 added gives 0x27, so this frame differs from the lock frame only there and in its
        // checksum, DB.
        assertTrue(bike.received.contains("AA04062700DB"));
        // The refusal leaves the bike's switches at the locked value.
        assertEquals(0x26, bike.switches);

        // the link is lost: toast, zeroed gauge, and the panel refuses to send
        bike.powerOff();
        // fieldOrNull, not field, because a BooleanSupplier lambda cannot throw the checked
        // exception that field declares.
        waitFor(() -> "0%".equals(fieldOrNull(gauge, "batteryText")));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Bluetooth_has_been_disconnected)));
        assertEquals("0.0", field(gauge, "speedText"));
        // Frames written so far; the count must not grow once the link is gone.
        int written = bike.received.size();
        tapSports(control);
        idle(500);
        assertEquals(app.getString(R.string.not_yet_contact), ShadowToast.getTextOfLatestToast());
        assertEquals(written, bike.received.size());
    }

    @Test
    public void bluetoothOffUnbindsAndOnBindsAgain() throws Exception {
        signInWithBike();
        // Captured before Bluetooth goes off so the same GATT object can be checked for closing
        // after the client drops it.
        BluetoothGatt link = (BluetoothGatt) field(main.getBluetoothClient(), "gatt");
        setBluetooth(false);
        waitFor(() -> !bike.isLinked() && "0%".equals(fieldOrNull(main.findViewById(R.id.home_motormeter), "batteryText")));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Bluetooth_has_been_disconnected)));
        // the dropped link's GATT client is closed, not only disconnected
        assertTrue(shadowOf(link).isClosed());

        // Cleared so the checks below see only toasts shown after Bluetooth comes back.
        ShadowToast.reset();
        setBluetooth(true);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Bluetooth_is_open_getting_device_information)));
        // Turning Bluetooth on both toasts and reopens the scanning dialog before any link exists.
        assertEquals(app.getString(R.string.Scanning), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogText)).getText().toString());
        waitFor(() -> bike.isLinked() && ShadowToast.showedToast(app.getString(R.string.Has_successfully_connected_to_the_device) + ":B80100"));
    }

    @Test
    public void timeSyncAndReInitReachTheBike() throws Exception {
        signInWithBike();
        // the bike asked for the time (AA0704B5) when linked
        waitFor(() -> frame("AA07") != null);
        Calendar now = Calendar.getInstance();
        // Only the first 12 characters, header plus year, month and day, are compared, since the
        // hours, minutes and seconds in the frame come from the moment it was sent.
        assertEquals(String.format("AA070A%02X%02X%02X", now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)), frame("AA07").substring(0, 12));

        // the settings screen's test button resends the init command
        Bundle section = new Bundle();
        // SettingFragment gets position 1 in its arguments; idle lets the fragment transaction run
        // before its button is looked up.
        section.putInt("position", 1);
        main.addFragment(SettingFragment.class.getName(), section, false, 0, 0);
        idle(1000);
        main.findViewById(R.id.tv_test).performClick();
        waitFor(() -> frame("AA08") != null);
        // A fixed four-byte frame whose last byte is 0xAA + 0x08 + 0x04 = 0xB6.
        assertEquals("AA0804B6", frame("AA08"));
    }

    @Before
    public void setUp() throws Exception {
        resetAppStatics();
        // A new instance replaces the shared one so status, battery and serial number left by an
        // earlier test can't satisfy this test's waits.
        BluetoothManager.instance = new BluetoothManager();
        app = RuntimeEnvironment.getApplication();
        // The bike starts powered off; signInWithBike powers it on only after the account and the
        // binding exist.
        bike = new StandInBike("B80100");
    }

    @After
    public void tearDown() {
        // Runs for every test, including those that never powered the bike on.
        bike.powerOff();
        if (main != null) {
            main.getBluetoothClient().close();
            // frees the stand-in server's bike for the next rider
            server.unbindDevice("1").toBlocking().first();
        }
    }

    /**
     * A new rider registers, signs in on the login screen and binds bike 1 ("YL B80100"), then the
     * home screen opens and connects to it.
     */
    private void signInWithBike() throws Exception {
        // The server and a client on its address must exist before register can create the rider.
        AppServer.start();
        server = NetClientFactory.create(app, "https://server.example:8082/");
        // 139 followed by the low eight digits of nanoTime, zero-padded: a nanoTime ending in
        // 00012345 gives 13900012345, so each run registers a fresh rider.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        register(server, phone, "secret1");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        // Login runs in the background; waitFor polls until the activity has asked to start the
        // next screen.
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The Intent LoginActivity sent is reused below to start MainActivity, so the home screen
        // receives what the login put in it.
        Intent toMain = shadowOf(login).getNextStartedActivity();
        // Bike 1 is bound to the new account on the server before the home screen opens and looks
        // for it.
        assertTrue(server.bindDevice(CryptUtils.encrypt("801000000000000")).toBlocking().first().isSuccess());

        // Bluetooth on and every permission the manifest requests granted, so MainActivity can
        // scan for the powered-on bike without prompts.
        bike.powerOn();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Done only when the bike's activation info has arrived, the bike counts itself linked and
        // the total distance has reached the view.
        waitFor(() -> BluetoothManager.getInstance().getActivationInfo() != null && bike.isLinked()
                && "0123".equals(text(R.id.home_total_distance)));
    }

    /**
     * First received frame of the given type, in the order the bike received them, or null when
     * none has arrived yet.
     */
    private String frame(String type) {
        for (String frame : bike.received) {
            if (frame.startsWith(type)) {
                return frame;
            }
        }
        return null;
    }

    /** The Sports label of the control panel's mode row (mode 1: switch byte bit 0). */
    private static void tapSports(View control) throws Exception {
        draw(control);
        // unit is set while drawing, so draw comes first; the tap lands 0.36 units above the
        // vertical centre and 5 px past sportsPositionX.
        float unit = (Float) field(control, "unit");
        touch(control, (Float) field(control, "sportsPositionX") + 5, control.getHeight() / 2f - 0.36f * unit);
    }

    private static int lockState(View control) {
        // Goes through fieldOrNull because it is called inside waitFor's lambda.
        return (Integer) fieldOrNull(control, "lockState");
    }

    /** Draws the view, so its drawn geometry is known, and touches it at (x, y). */
    private static void touch(View view, float x, float y) {
        draw(view);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void draw(View view) {
        // Bitmap.createBitmap throws for a zero width or height, so the view must already be laid
        // out.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static Object fieldOrNull(Object target, String name) {
        try {
            // Any reflection failure becomes null, which lets lambdas read fields without
            // declaring exceptions.
            return field(target, name);
        } catch (Exception e) {
            return null;
        }
    }

    private static void idle(long millis) throws InterruptedException {
        // Steps of 100 ms, rounded up: idle(1500) runs 15 steps and idle(50) runs one; each step
        // runs looper tasks due in it, and the real sleep gives the bike, network and Bluetooth
        // threads time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Runs the main looper (and lets the Bluetooth, network and bike threads work) until done, 20 s at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 100 ms; the loop stops as soon as done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // A last idle runs tasks already due, then the assertion fails with timed out if done
        // still does not hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
