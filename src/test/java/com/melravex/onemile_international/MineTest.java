/*
 * Robolectric tests that drive the Mine tab, the change-password, change-phone, email and nickname
 * panels, the avatar upload, sign-out, and the vehicle-control and settings screens through their
 * real views. Most tests call openMine, which registers a fresh account, signs in through the
 * login screen, builds MainActivity and opens the tab, so the main and account fields always
 * describe the latest call. Bikes are created only through bike(), and accounts only through
 * newAccount(), so that releaseBikes can power off, sign in and unbind all of them after each
 * test. Asynchronous results are checked by polling with await or by running the main looper with
 * idle, never by fixed sleeps on other threads.
 */
package com.melravex.onemile_international;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.smssdk.SMSSDK;

import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.communal.library.module.network.NetClient;
import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.activity.PhotoChooseActivity;
import com.melravex.onemile_international.activity.WebActivity;
import com.melravex.onemile_international.bluetooth.core.BluetoothManager;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.login.UserSession;
import com.melravex.onemile_international.permission2.CryptUtils;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.view.person.MineChangePassWordFt;
import com.melravex.onemile_international.view.person.MineChangePhoneFt;
import com.melravex.onemile_international.view.person.MineFt;
import com.melravex.onemile_international.view.person.SettingControlFragment;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.melravex.onemile_international.AppTests.answerScan;
import static com.melravex.onemile_international.AppTests.await;
import static com.melravex.onemile_international.AppTests.client;
import static com.melravex.onemile_international.AppTests.codeSentTo;
import static com.melravex.onemile_international.AppTests.grantBluetoothAndLocation;
import static com.melravex.onemile_international.AppTests.idle;
import static com.melravex.onemile_international.AppTests.register;
import static com.melravex.onemile_international.AppTests.resetAppStatics;
import static com.melravex.onemile_international.AppTests.setBluetooth;
import static com.melravex.onemile_international.AppTests.shows;
import static com.melravex.onemile_international.AppTests.signInOnLoginScreen;
import static com.melravex.onemile_international.AppTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab and the settings screens, each job run after sign-in against the server stand-in, with the
 * stand-in bike where Bluetooth is used. The server's three bikes carry codes "0-321-..", "0-322-.." and "0-323-.."
 * (bluetooth names YL B80100, YL B80200, YL B80300); every test gives back what it bound.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Scan codes for the server's three bikes; binding them in the order 1, 2, 3 gives list rows
     * in that order, which the row-index tests below rely on.
     */
    private static final String BIKE_1 = "0-321-20240101-V1", BIKE_2 = "0-322-20240101-V1", BIKE_3 = "0-323-20240101-V1";
    /**
     * Robolectric's application, used to resolve string resources and preferences.
     */
    private Application app;
    /**
     * The account created by the most recent openMine; a second openMine in one test replaces it.
     */
    private String account;
    /**
     * The MainActivity of the most recent openMine; teardown closes only this activity's Bluetooth
     * client.
     */
    private MainActivity main;
    /**
     * Every account registered during the test, so teardown can sign each in and unbind the
     * server's bikes from it.
     */
    private final List<String> accounts = new ArrayList<>();
    private final List<StandInBike> bikes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Static app state from the previous test is cleared first, and the Bluetooth singleton is
        // replaced on the next line, so links, saved status frames and sessions from one test
        // never leak into the next.
        resetAppStatics();
        BluetoothManager.instance = new BluetoothManager();
        app = RuntimeEnvironment.getApplication();
        // Bluetooth and location are granted together with camera and storage, which the scan
        // screen and the avatar picker need.
        grantBluetoothAndLocation(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow adapter starts enabled so linking can begin as soon as a bike is bound; tests
        // that need it off switch it with setBluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppServer.start();
    }

    /** Switches the bikes and the app's Bluetooth off, and gives the bikes back: every account unbinds what it holds. */
    @After
    public void releaseBikes() {
        // Bikes are powered off before the app's client is closed, so no link is still open when
        // the server-side unbinding runs.
        for (StandInBike bike : bikes) {
            bike.powerOff();
        }
        // main stays null in tests that never open the Mine tab, and then there is no client to
        // close.
        if (main != null) {
            main.getBluetoothClient().close();
        }
        NetClient client = client();
        for (String user : accounts) {
            HashMap<String, String> params = new HashMap<>();
            params.put("account", user);
            params.put("password", CryptUtils.encrypt("secret_1"));
            // An account that no longer accepts "secret_1" is skipped, since unbinding needs its
            // session; changePasswordChecksTheCurrentOneFirst removes its account from the list
            // for that reason.
            if (!client.login(params).toBlocking().single().isSuccess()) {
                continue;
            }
            // Device ids 1 to 3 are unbound for every account whether or not it holds them, and
            // the replies are ignored, so a failure for a bike the account never bound does not
            // stop the loop.
            for (String id : new String[]{"1", "2", "3"}) {
                client.unbindDevice(id).toBlocking().single();
            }
        }
    }

    // ---------------------------------------------------------------- Mine tab

    @Test
    public void bindABikeFromAScannedCode() {
        // The bike is powered on before the scan so the app can link to it as soon as the binding
        // succeeds.
        StandInBike bike = bike("B80100");
        signInElsewhere();
        // A device is bound for the other account on the shared client before the app signs in;
        // the BIKE_2 scan below expects the has-been-bound-by-others toast.
        client().bindDevice(CryptUtils.encrypt("802000000000000")).toBlocking().single();
        MineFt mine = openMine();

        // The first scan must both bind and link: the row shows the bluetooth name, carries the
        // selected mark, and the connected toast names the bike.
        scan(mine, BIKE_1);
        awaitToast(R.string.bind_success);
        ListView list = mine.getView().findViewById(R.id.device_list);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("YL B80100", ((TextView) row.findViewById(R.id.item_device_manager_isselect_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_device_manager_isselect).getVisibility());
        awaitLinked(bike, "B80100");

        scan(mine, BIKE_2);
        awaitToast(R.string.has_been_bound_by_others);
        // An unreadable code is refused on the spot with a toast and adds no row, so the list
        // still holds only the first bike.
        scan(mine, "not a bike code");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.scan_failed)));
        assertEquals(1, list.getCount());
    }

    @Test
    public void aNewOrSelectedDeviceTakesTheLinkAndIsRemembered() {
        // Two bikes are powered so the link can move between them.
        StandInBike bike1 = bike("B80100"), bike3 = bike("B80300");
        MineFt mine = openMine();
        scan(mine, BIKE_1);
        await(bike1::isLinked);
        // Toasts are cleared before each move, because awaitLinked checks for a toast that an
        // earlier link to the same bike would already have shown.
        ShadowToast.reset();
        scan(mine, BIKE_3); // bound while linked to bike 1: the link moves to the new bike
        awaitLinked(bike3, "B80300");
        assertFalse(bike1.isLinked());

        ListView list = mine.getView().findViewById(R.id.device_list);
        ShadowToast.reset();
        // Tapping row 0 (BIKE_1) selects it, moves the link back to bike 1, and stores its
        // bluetooth id under "DevId" followed by the user id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        awaitLinked(bike1, "B80100");
        assertFalse(bike3.isLinked());
        assertEquals("B80100", PreferencesUtils.getString(main, "DevId" + UserSession.getInstance().getUserId()));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_device_manager_isselect).getVisibility());

        // chosen while Bluetooth is off, the bike is linked once it is back on
        setBluetooth(false);
        // Row 1 is BIKE_3; the selection is accepted while Bluetooth is off, and the link is
        // expected to follow once the adapter comes back.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowToast.reset();
        setBluetooth(true);
        awaitLinked(bike3, "B80300");
    }

    @Test
    public void longPressUnbindsTheDevice() {
        StandInBike bike = bike("B80100");
        MineFt mine = openMine();
        scan(mine, BIKE_1);
        await(bike::isLinked);

        ListView list = mine.getView().findViewById(R.id.device_list);
        // The long-click listener is called directly; the confirm dialog it opens is then answered
        // with its right button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogRightBtn).performClick();
        awaitToast(R.string.remove_binding_success);
        // After unbinding, the list is empty, the dialog is gone, and the app drops the link to
        // the bike.
        assertEquals(0, list.getCount());
        assertFalse(dialog.isShowing());
        await(() -> !bike.isLinked());
    }

    @Test
    public void unbindingAnEarlierDeviceKeepsTheSelectedOne() {
        MineFt mine = openMine();
        // All three bikes are bound in order, leaving BIKE_3 selected as the last one bound;
        // toasts are reset each time so every bind_success wait sees a fresh toast.
        for (String code : new String[]{BIKE_1, BIKE_2, BIKE_3}) {
            ShadowToast.reset();
            scan(mine, code);
            awaitToast(R.string.bind_success);
        }
        ListView list = mine.getView().findViewById(R.id.device_list);
        // A real touch sequence is used rather than the listener so that the press goes through
        // the ListView's own long-press handling.
        longPress(list, 0); // the press asks to unbind and selects nothing
        assertEquals("B80300", main.getDeviceManager().getSelectedDevice().getBlueId());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
        awaitToast(R.string.remove_binding_success);
        // With row 0 (BIKE_1) gone, BIKE_3 moves from row 2 to row 1 and still carries the
        // selected mark.
        assertEquals("B80300", main.getDeviceManager().getSelectedDevice().getBlueId());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.item_device_manager_isselect).getVisibility());
    }

    @Test
    public void changePasswordChecksTheCurrentOneFirst() {
        MineFt mine = openMine();
        // The change-password panel is shown in place within the Mine tab; only the confirm with
        // the right current password opens the separate screen.
        View panel = mine.getView().findViewById(R.id.changePassword);
        click(mine.getView().findViewById(R.id.mine_tv_changepassword));
        assertTrue(panel.isShown());
        type(panel, R.id.item_commen_getvalue, "wrong_1");
        click(panel.findViewById(R.id.item_commen_confrim));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.please_fill_in_the_current_password)));

        type(panel, R.id.item_commen_getvalue, "secret_1");
        click(panel.findViewById(R.id.item_commen_confrim));
        // 600 ms of looper time lets the fragment transition finish before the new screen is
        // looked up by tag.
        idle(600);
        Fragment screen = fragment(MineChangePassWordFt.class);
        // "abc" is rejected locally as an invalid password before any request is sent.
        type(screen.getView(), R.id.mine_change_password, "abc");
        click(screen.getView().findViewById(R.id.mine_pas_confirm));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Please_enter_the_valid_password)));
        type(screen.getView(), R.id.mine_change_password, "secret_2");
        click(screen.getView().findViewById(R.id.mine_pas_confirm));
        awaitToast(R.string.Modify_password_success);
        // The server is asked directly which password works: the new one signs in, the old one no
        // longer does.
        assertTrue(signsIn(account, "secret_2"));
        assertFalse(signsIn(account, "secret_1"));
        // Teardown signs in with "secret_1", which no longer works for this account, so it is
        // dropped from the list.
        accounts.remove(account);
    }

    @Test
    public void changePhoneWithAnSmsCode() {
        // A phone number unlikely to clash between runs: "139" plus the last eight digits of
        // nanoTime, zero-padded, e.g. nanoTime ending in 00001234 gives "13900001234".
        String taken = "139" + String.format("%08d", System.nanoTime() % 100000000);
        signInElsewhere();
        AppServer.sendSms("+86", taken);
        assertTrue(client().commitPhone(taken, codeSentTo("+86" + taken), "+86").toBlocking().single().isSuccess());
        MineFt mine = openMine();
        View panel = mine.getView().findViewById(R.id.changePhone);
        click(mine.getView().findViewById(R.id.mine_tv_phonebinding));
        // A value that is not the account's current phone is rejected before the screen opens.
        type(panel, R.id.item_commen_getvalue, "someone@else.example");
        click(panel.findViewById(R.id.item_commen_confrim));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Please_enter_the_correct_current_phone_number)));
        // The account itself is accepted as the current phone, since accounts here are registered
        // by email.
        type(panel, R.id.item_commen_getvalue, account);
        View screen = openChangePhone(panel);
        TextView getCode = screen.findViewById(R.id.tvMineGetMsg);

        type(screen, R.id.etMinePhone, taken);
        click(getCode);
        // After the refusal the get-code button stays enabled, so no countdown has started.
        await(() -> ShadowToast.showedToast("此手机已被绑定!"));
        assertTrue(getCode.isEnabled());

        // A second fresh number, built like the one above but with a "138" prefix, that no account
        // holds.
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000);
        type(screen, R.id.etMinePhone, phone);
        click(getCode);
        // The button is disabled while the countdown runs, and its text ends with the countdown
        // label.
        await(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("\"倒计时"));
        String code = codeSentTo("+86" + phone);
        // The typed code always differs from the real one: "000001" when the real code is
        // "000000", otherwise "000000".
        type(screen, R.id.etMinemseNum, code.equals("000000") ? "000001" : "000000");
        click(screen.findViewById(R.id.tvMineConfirm));
        await(() -> ShadowToast.showedToast("修改手机失败！"));
        // A failed confirm closes the change-phone screen, so the next attempt has to reopen it
        // through the panel.
        idle(600);
        assertNull(fragment(MineChangePhoneFt.class));

        screen = openChangePhone(panel);
        type(screen, R.id.etMinePhone, phone);
        type(screen, R.id.etMinemseNum, code);
        click(screen.findViewById(R.id.tvMineConfirm));
        await(() -> ShadowToast.showedToast("修改手机成功！"));
        // A successful change sends the user back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheChangePhoneScreenLetsGoOfTheSmsSdk() throws Exception {
        // The SDK's handler count before the screen opens, so the test does not depend on handlers
        // left by other code.
        int before = smsHandlers();
        MineFt mine = openMine();
        View panel = mine.getView().findViewById(R.id.changePhone);
        click(mine.getView().findViewById(R.id.mine_tv_phonebinding));
        type(panel, R.id.item_commen_getvalue, account);
        View screen = openChangePhone(panel);
        // Opening the change-phone screen registers exactly one handler with the SDK, and leaving
        // it must remove that handler.
        assertEquals(before + 1, smsHandlers());
        click(screen.findViewById(R.id.changePhoneBack));
        idle(600);
        assertNull(fragment(MineChangePhoneFt.class));
        assertEquals(before, smsHandlers());
    }

    @Test
    public void bindEmail() {
        // The other account's email is used as an address already taken on the server.
        String other = signInElsewhere();
        MineFt mine = openMine();
        View panel = mine.getView().findViewById(R.id.changeEmail);
        click(mine.getView().findViewById(R.id.mine_tv_emailbinding));
        // A value without "@" is rejected locally as an invalid email.
        type(panel, R.id.item_commen_getvalue, "no-at-sign");
        click(panel.findViewById(R.id.item_commen_confrim));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Enter_a_valid_email_address)));
        type(panel, R.id.item_commen_getvalue, other);
        click(panel.findViewById(R.id.item_commen_confrim));
        awaitToast(R.string.email_used);
        type(panel, R.id.item_commen_getvalue, "new" + account);
        click(panel.findViewById(R.id.item_commen_confrim));
        awaitToast(R.string.Successful_modification);
    }

    @Test
    public void setNickname() {
        MineFt mine = openMine();
        click(mine.getView().findViewById(R.id.mine_change_username));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The nickname dialog shows a text input, which the test fills before confirming with the
        // right button.
        EditText input = dialog.findViewById(R.id.dialogInput);
        assertTrue(input.isShown());
        input.setText("Speedy");
        click(dialog.findViewById(R.id.dialogRightBtn));
        awaitToast(R.string.Successful_modification);
        assertEquals("Speedy", ((TextView) mine.getView().findViewById(R.id.tv_UserName)).getText().toString());
        assertEquals("Speedy", UserSession.getInstance().getNickname());
        // The new nickname has to appear in three places: the tab's label, the session, and the
        // server's reply to a fresh sign-in.
        assertEquals("Speedy", signIn(account, "secret_1").getResult().getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadAvatar() throws Exception {
        MineFt mine = openMine();
        File photo = new File(app.getCacheDir(), "me.jpg");
        // A single solid colour on a 40 by 40 image, so the check below does not depend on where
        // in the image it looks.
        int colour = Color.rgb(200, 40, 40);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colour);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(mine.getView().findViewById(R.id.img_UserIcon));
        // Tapping the avatar starts PhotoChooseActivity for a result, which the test answers by
        // hand below.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
        ArrayList<String> images = new ArrayList<>();
        images.add(photo.getPath());
        // The result carries the photo path in the "images" string list, as the chooser returns
        // it.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        awaitToast(R.string.Successful_modification);
        String headPhoto = UserSession.getInstance().getHeadPhoto();
        // The head-photo address kept in the session must match the one the server returns at
        // sign-in.
        assertEquals(headPhoto, signIn(account, "secret_1").getResult().getAsJsonObject().get("headPhoto").getAsString());
        // The displayed avatar is compared with the colour written above, after the image has been
        // loaded from the address the server stored.
        await(() -> shows(mine.getView().findViewById(R.id.img_UserIcon), colour)); // fetched back from the image host
    }

    @Test
    public void signOutRemembersTheAccountAndClosesBluetooth() {
        StandInBike bike = bike("B80100");
        MineFt mine = openMine();
        scan(mine, BIKE_1);
        await(bike::isLinked);

        click(mine.getView().findViewById(R.id.mine_tv_exitlogin));
        // Sign-out stores the account and the plain password under "exitAccount" and
        // "exitPassword", and the login screen uses them to fill its fields.
        assertEquals(account, PreferencesUtils.getString(app, "exitAccount"));
        assertEquals("secret_1", PreferencesUtils.getString(app, "exitPassword"));
        // The stored login state is cleared, and MainActivity finishes after starting
        // LoginActivity.
        assertFalse(LoginManager.getInstance(app).getLoginBean().getIs_logged());
        assertTrue(main.isFinishing());
        await(() -> !bike.isLinked());
        Intent next = shadowOf(main).getNextStartedActivity();
        // The LoginActivity is built from the intent MainActivity started, so its fields are
        // filled exactly as they would be after a real sign-out.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(account, ((EditText) login.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("secret_1", ((EditText) login.findViewById(R.id.et_password)).getText().toString());

        // the next rider on this phone sees the server's list for them: no bikes
        ShadowToast.reset();
        // openMine registers and signs in a fresh account, whose server list is empty, so the tab
        // shows the no-device toast and an empty list.
        ListView list = openMine().getView().findViewById(R.id.device_list);
        awaitToast(R.string.You_are_not_bound_to_the_related_equipment);
        assertEquals(0, list.getCount());
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void vehicleControlWritesAa04AndFollowsTheReply() {
        StandInBike bike = bike("B80100");
        MineFt mine = openMine();
        scan(mine, BIKE_1);
        // the bike asks for the time once linked; the app's write of it must be over before a tap can write
        await(() -> bike.received.stream().anyMatch(frame -> frame.startsWith("AA07")));
        // 200 ms more looper time lets the time write go out before the control screen opens.
        idle(200);
        View control = openControl().getView();
        TextView headlight = control.findViewById(R.id.setting_control_headlight);
        // The headlight starts selected, and the first tap turns it off.
        assertTrue(headlight.isSelected());

        click(headlight);
        awaitToast(R.string.Modify_headlight_status_successfully);
        // The exact frame the app wrote is checked against what the bike received, and the toggle
        // changes only after the bike's reply.
        assertTrue(bike.received.contains("AA04060400B8"));
        assertFalse(headlight.isSelected());
        assertEquals(app.getString(R.string.headLightClose), headlight.getText().toString());
        TextView glissade = control.findViewById(R.id.setting_control_glissademove);
        click(glissade);
        awaitToast(R.string.Modify_mode_status_successfully);
        // The glissade toggle writes a frame of its own and turns selected once the bike replies.
        assertTrue(bike.received.contains("AA04060401B9"));
        assertTrue(glissade.isSelected());

        // Powering the bike off drops the link, which clears the glissade state and makes further
        // taps refuse with a toast.
        bike.powerOff();
        awaitToast(R.string.Disconnect_from_device);
        assertFalse(glissade.isSelected());
        click(headlight);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Cannot_connect_to_device_unable_to_operate)));
    }

    @Test
    public void controlRefusesToOpenWithoutDeviceStatus() {
        // No status frame has been saved, so the control screen refuses to open and is never
        // added.
        openMine();
        openControl();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Device_information_not_yet_available_disconnect_Bluetooth_and_reconnect)));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(SettingControlFragment.class.getName()));
    }

    @Test
    public void aControlTappedWhileUnlinkedIsNotRefusedAfterwards() {
        // A saved status frame lets the control screen open even though no bike is linked.
        knownStatus();
        openMine();
        View daylight = openControl().getView().findViewById(R.id.setting_control_daylight);
        click(daylight);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Cannot_connect_to_device)));
        ShadowToast.reset();
        click(daylight);
        // The second tap gives the same cannot-connect toast as the first; no other refusal takes
        // its place.
        assertEquals(app.getString(R.string.Cannot_connect_to_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryAndDeviceInfoFromTheBike() {
        bike("B80100");
        MineFt mine = openMine();
        scan(mine, BIKE_1);
        // The info section is opened only once both activation and battery info have arrived from
        // the bike, since it reads them when it opens.
        await(() -> BluetoothManager.getInstance().getActivationInfo() != null && BluetoothManager.getInstance().getBatteryInfo() != null);
        // Grid cell 1 of the control screen opens the device-info section.
        View info = openSection(openControl(), 1).getView();
        assertTrue(info.findViewById(R.id.deviceinfo_ll).isShown());
        assertEquals("YL12345678", text(info, R.id.device_info_sserial_number));
        assertEquals("100", text(info, R.id.device_info_charging_time));
        assertEquals("80", text(info, R.id.device_info_charging_full));
        assertEquals("26°C", text(info, R.id.device_info_temperature));
        assertEquals("100W", text(info, R.id.device_info_power));
        assertEquals(app.getString(R.string.deviceElectricity), text(info, R.id.device_info_electricity_value));
        assertEquals("1.5A", text(info, R.id.device_info_electricity));
        assertEquals("36.5V", text(info, R.id.device_info_voltage));
        // The activation time is shown with unpadded fields, so zero seconds appear as a single
        // "0".
        assertEquals("2024.3.20 10:30:0", text(info, R.id.device_info_activation_date));
    }

    @Test
    public void deviceInfoToastsWhatIsMissing() {
        // Only the status frame is known, so the info section finds none of the activation date,
        // battery info or serial number and toasts each one that is missing.
        knownStatus();
        openMine();
        openSection(openControl(), 1);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.No_device_activation_date_was_obtained)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Device_battery_information_not_available)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.No_access_to_device_serial_number)));
    }

    @Test
    public void feedbackReachesTheServer() {
        knownStatus();
        openMine();
        SettingControlFragment control = openControl();
        ((GridView) control.getView().findViewById(R.id.setting_gridview_control)).performItemClick(null, 2, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ic_callback_commit));
        // Empty feedback is refused with a toast, and the dialog stays open so the user can type.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Please_fill_in_the_feedback)));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.ed_callback)).setText("The horn is too quiet");
        click(dialog.findViewById(R.id.ic_callback_commit));
        awaitToast(R.string.Upload_feedback_information_successfully);
        // After a successful upload the dialog closes.
        assertFalse(dialog.isShowing());

        // Grid cell 3 opens SettingFragment, whose own grid also opens feedback at cell 2, so both
        // entry points are covered.
        SettingFragment settings = openSection(control, 3);
        ((GridView) settings.getView().findViewById(R.id.setting_gridview)).performItemClick(null, 2, 2);
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.ed_callback)).setText("Great app");
        // Cleared so the wait below sees the second success toast, not the first.
        ShadowToast.reset();
        click(second.findViewById(R.id.ic_callback_commit));
        awaitToast(R.string.Upload_feedback_information_successfully);
    }

    @Test
    public void feedbackThatCannotReachTheServerSaysSo() {
        knownStatus();
        openMine();
        SettingControlFragment control = openControl();
        // With the server stopped, the feedback upload fails instead of succeeding.
        AppServer.stop();
        ((GridView) control.getView().findViewById(R.id.setting_gridview_control)).performItemClick(null, 2, 2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_callback)).setText("The horn is too quiet");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ic_callback_commit));
        // The latest dialog right after commit is the loading dialog, which the failure must
        // dismiss.
        Dialog loading = ShadowDialog.getLatestDialog();
        awaitToast(R.string.Upload_feedback_failed);
        assertFalse(loading.isShowing());

        // The same failure is checked on SettingFragment's feedback entry.
        SettingFragment settings = openSection(control, 3);
        ((GridView) settings.getView().findViewById(R.id.setting_gridview)).performItemClick(null, 2, 2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_callback)).setText("Great app");
        ShadowToast.reset();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ic_callback_commit));
        Dialog second = ShadowDialog.getLatestDialog();
        awaitToast(R.string.Upload_feedback_failed);
        assertFalse(second.isShowing());
        // The server is started again so teardown can sign in and unbind.
        AppServer.start();
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPage() {
        knownStatus();
        openMine();
        // Grid cell 3 opens the about section, which shows the version and a link to the privacy
        // page.
        View about = openSection(openControl(), 3).getView();
        assertTrue(about.findViewById(R.id.setting_aboutapp_ll).isShown());
        assertEquals("Version 1.0", text(about, R.id.tv_app_vesion));
        click(about.findViewById(R.id.privacyPage));
        // Tapping the privacy link starts WebActivity with the page address in the "url" extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app-vendor.example/privacy.html", web.getStringExtra("url"));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers an account, signs in through LoginActivity, starts MainActivity and opens the Mine tab. */
    private MineFt openMine() {
        // A fresh account every time, so bikes bound in one call never show up in another.
        account = newAccount();
        main = Robolectric.buildActivity(MainActivity.class, signInOnLoginScreen(account, "secret_1")).setup().get();
        // Looper time lets MainActivity finish its first layout before the Mine tab button is
        // tapped.
        idle(100);
        main.findViewById(R.id.item_commen_mine).performClick();
        idle(100);
        // Fragments are added with their class name as the tag, which is how fragment() finds
        // them.
        return (MineFt) fragment(MineFt.class);
    }

    /** Another rider, signed in on the shared client (the app's own sign-in later takes the session over). */
    private String signInElsewhere() {
        // The account is created with the same password, and the sign-in is asserted so a server
        // failure stops the test here.
        String other = newAccount();
        assertTrue(signsIn(other, "secret_1"));
        return other;
    }

    private String newAccount() {
        String user = "rider" + System.nanoTime() % 10000000 + "@example.com";
        register(client(), user, "secret_1");
        accounts.add(user);
        return user;
    }

    /**
     * Signs in on the shared client with the password encrypted as the app sends it, and returns
     * the server's reply.
     */
    private MelraVexNetInfo signIn(String user, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", user);
        params.put("password", CryptUtils.encrypt(password));
        return client().login(params).toBlocking().single();
    }

    /**
     * True only when the server accepts the account and password.
     */
    private boolean signsIn(String user, String password) {
        return signIn(user, password).isSuccess();
    }

    /**
     * The bike is recorded before it is powered on so teardown can switch it off.
     */
    private StandInBike bike(String blueId) {
        StandInBike bike = new StandInBike(blueId);
        bikes.add(bike);
        bike.powerOn();
        return bike;
    }

    /** Waits until the toast with this text has been shown. */
    private void awaitToast(int resId) {
        String text = app.getString(resId);
        // ShadowToast keeps every toast shown since its last reset, so this succeeds even if the
        // toast has already been replaced.
        await(() -> ShadowToast.showedToast(text));
    }

    /** Waits until the app is linked to the bike and has said so, naming it. */
    private void awaitLinked(StandInBike bike, String blueId) {
        // The connected toast is the resource text, a colon, and the bluetooth id, e.g.
        // "…:B80100".
        String toast = app.getString(R.string.Has_successfully_connected_to_the_device) + ":" + blueId;
        await(() -> bike.isLinked() && ShadowToast.showedToast(toast));
    }

    /** Taps "add a bike" and answers the scan screen with the code. */
    private void scan(MineFt mine, String code) {
        // "Add a bike" opens the scan screen, and answerScan replies to it with the given code.
        click(mine.getView().findViewById(R.id.mine_add_device));
        answerScan(main, code);
    }

    /** Confirms the current phone number in the Mine tab's phone panel, which opens the change-phone screen. */
    private View openChangePhone(View panel) {
        // The panel's confirm checks the current phone and opens the screen, and 600 ms of looper
        // time lets the transition finish.
        click(panel.findViewById(R.id.item_commen_confrim));
        idle(600);
        return fragment(MineChangePhoneFt.class).getView();
    }

    /** A status frame as the bike sends it, kept by the app's Bluetooth data store. */
    private static void knownStatus() {
        // The frame is parsed with the app's own parser and saved as the latest status, as if a
        // bike had sent it.
        BluetoothManager.getInstance().saveAa01Message(ByteUtil.parseAa01(ByteUtil.decodeData("AA010A060000FA007B30")));
    }

    /** Opens the vehicle control screen as the home screen's control view does. */
    private SettingControlFragment openControl() {
        // The control screen is added with its class name as the tag and the slide animations; 600
        // ms lets the transition run.
        main.addFragment(SettingControlFragment.class.getName(), null, true, R.anim.slide_in_right, R.anim.slide_out_left);
        idle(600);
        return (SettingControlFragment) main.getSupportFragmentManager().findFragmentByTag(SettingControlFragment.class.getName());
    }

    /** Taps a cell of the control screen's settings grid, which opens that section of SettingFragment. */
    private SettingFragment openSection(SettingControlFragment control, int position) {
        ((GridView) control.getView().findViewById(R.id.setting_gridview_control)).performItemClick(null, position, position);
        // The grid tap adds SettingFragment; the same 600 ms lets its transition finish before it
        // is looked up.
        idle(600);
        return (SettingFragment) fragment(SettingFragment.class);
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        // Returns null when no fragment of this type is added, which the tests use to check that a
        // screen has closed.
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** Holds a finger on the list's row past the long-press time, then lifts it. */
    private static void longPress(ListView list, int position) {
        // A ListView only has children for its visible rows, so the row index is shifted by the
        // first visible position, e.g. position 2 with first visible 1 gives child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The centre of the row in the list's own coordinates, where both touch events land.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The down time is shared by both events, so the list treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger is held past the tap timeout and the long-press timeout, plus 100 ms, so the
        // long press fires before the finger lifts.
        idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Looper time so the dialog opened by the long press is shown before the test looks for
        // it.
        idle(100);
    }

    /** How many event handlers the SMS SDK holds. */
    private static int smsHandlers() throws Exception {
        // The handler list is a private static field of SMSSDK, read by reflection, so null is
        // passed as the instance.
        Field handlers = SMSSDK.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        return ((List<?>) handlers.get(null)).size();
    }

    /**
     * Setting the text directly fires the field's text watchers, as typing would.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the main looper run, which also re-arms ButterKnife's debounced clicks. */
    private static void click(View view) {
        view.performClick();
        idle(100);
    }
}
