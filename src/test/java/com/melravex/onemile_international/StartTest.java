/*
 * Exercises the app's start path and what it depends on. The tests cover the launch screen's
 * storage permission dialog, and LogoActivity's timed hand-off to the login or main screen
 * depending on the last saved login. They also check the one-row-per-account rule of LoginManager,
 * process detection and database opening in AppLoader, MainActivity's fragment add and pop, and
 * the settings dialog PermissionChecker shows after a denial. Every test resets app statics first,
 * and idle advances the main looper's clock in 100 ms steps so splash timers fire without real
 * waiting.
 */
package com.melravex.onemile_international;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.melravex.greendao.LoginBean;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.activity.LaunchActivity;
import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.onemile_international.activity.LogoActivity;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.permission2.PermissionChecker;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.onemile_international.view.person.MineFt;
import com.melravex.onemile_international.view.person.SettingFragment;
import com.melravex.stubs.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.melravex.onemile_international.AppTests.fragment;
import static com.melravex.onemile_international.AppTests.grantBluetoothAndLocation;
import static com.melravex.onemile_international.AppTests.resetAppStatics;
import static com.melravex.onemile_international.AppTests.signIn;
import static com.melravex.onemile_international.AppTests.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job: LaunchActivity -> LogoActivity -> LoginActivity, or MainActivity for a saved
 * logged-in user; and the saved-login rule it rests on. Also what the start rests on: the app's process and
 * database, the main screen's fragment stack, and the settings dialog after a permission denial.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        resetAppStatics();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launchAsksForStorageThenFadesLogoIntoLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // 500 ms of looper time is enough for the permission dialog to be showing.
        idle(500);
        // The permission dialog, confirm -> the system request for both storage permissions.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.findViewById(R.id.dialogText)).getText().toString()
                .contains(app.getString(R.string.camera_permission_sd_card)));
        dialog.findViewById(R.id.dialogRightBtn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // The permissions are granted in the shadow app and the test then delivers the result to
        // the activity itself, with both entries granted.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent toLogo = shadowOf(launch).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), toLogo.getComponent().getClassName());
        // The launch screen finishes itself once it has started the logo screen.
        assertTrue(launch.isFinishing());

        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, toLogo).setup().get();
        // 2400 ms covers the logo delay before it starts the next screen; every logo test waits
        // the same.
        idle(2400);
        Intent toLogin = shadowOf(logo).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertTrue(login.findViewById(R.id.et_user_name).isShown());
        assertTrue(login.findViewById(R.id.et_password).isShown());
    }

    @Test
    public void savedLoggedInUserGoesFromLogoToMain() {
        // A saved bean with is_logged true is what sends the logo screen to main.
        LoginManager.getInstance(app).saveLoginBean(bean("rider@example.com", 1000L, true));

        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        idle(2400);
        Intent toMain = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // With true as the default, this passes only if the extra is present and false.
        assertFalse(toMain.getBooleanExtra("isfromLogin", true));
    }

    @Test
    public void loginsAreOneRowPerAccountAndSignOutSticks() {
        LoginManager manager = LoginManager.getInstance(app);
        manager.saveLoginBean(bean("rider@example.com", 1000L, true));
        manager.saveLoginBean(bean("other@example.com", 2000L, true));
        // A later login of the same account with a fresh bean (as automatic sign-in saves it),
        // then sign-out saves that bean again with is_logged=false (as MineFt does).
        LoginBean again = bean("rider@example.com", 3000L, true);
        // Four saves over two accounts must leave two rows: a later save of the same account
        // replaces its row rather than adding one.
        manager.insertLogin(again);
        again.setIs_logged(false);
        manager.insertLogin(again);

        assertEquals(2, AppLoader.getDaoSession(app).getLoginBeanDao().count());
        LoginBean last = manager.getLastLogin();
        // The last login is the rider's row with time 3000, and its signed-out state stuck.
        assertEquals("rider@example.com", last.getAccount());
        assertFalse(last.getIs_logged());

        // The splash then opens the login screen, which offers the signed-out account.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        idle(2400);
        Intent toLogin = shadowOf(logo).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The login screen pre-fills the signed-out account.
        assertEquals("rider@example.com", ((TextView) login.findViewById(R.id.et_user_name)).getText().toString());
    }

    @Test
    public void startSurvivesAnUnknownProcessNameAndOpensTheDatabaseAfterTheSession() {
        // No running process matches this pid: the app counts as the main process, not a crash.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        assertFalse(((AppLoader) app).isMiniProcess());

        // Clearing the static forces getDaoSession to open the database anew; the test then checks
        // it is open after the session was made.
        AppLoader.database = null;
        AppLoader.getDaoSession(app);
        assertTrue(AppLoader.getDatabase(app).isOpen());
    }

    @Test
    public void aFailedAddOrPopLeavesTheMainScreenFreeToNavigate() {
        AppServer.start();
        // Granted permissions, a signed-in user and a running server let the main screen start.
        grantBluetoothAndLocation();
        signIn();
        MainActivity main = startMain(true).get();

        // Adding an unknown class name must not stop the real fragment added next from showing.
        main.addFragment("com.melravex.onemile_international.view.NoSuchFt", null, true, 0, 0);
        main.addFragment(MineFt.class.getName(), null, true, 0, 0);
        idle(100);
        assertTrue(fragment(main, MineFt.class).isVisible());

        // A tag that is not on the stack pops nothing.
        assertFalse(main.popToFragment(SettingFragment.class.getName(), null, 0));
        // HomeFragment is on the stack, so popping to it succeeds and shows it again.
        assertTrue(main.popToFragment(HomeFragment.class.getName(), null, 0));
        idle(100);
        assertTrue(fragment(main, HomeFragment.class).isVisible());
    }

    @Test
    public void theSettingsDialogForADenialBelongsToTheScreenDenied() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        PermissionChecker checker = PermissionChecker.getInstance();
        PermissionChecker.PermissionCallback callback = new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
        };
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        checker.requestPermissions(first.get(), location, callback);
        checker.onRequestPermissionsResult(first.get(), 100, location, denied);
        ShadowDialog.getLatestDialog().cancel(); // closed with Back, not with its buttons
        // The first screen is destroyed after its dialog was cancelled; the second denial must
        // still give a dialog whose positive button acts on the second screen.
        first.pause().stop().destroy();

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        checker.requestPermissions(second, location, callback);
        checker.onRequestPermissionsResult(second, 100, location, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work, after which the second screen has finished and opened the
        // app details settings.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(second).getNextStartedActivity().getAction());
    }

    private static LoginBean bean(String account, long time, boolean logged) {
        LoginBean bean = new LoginBean();
        bean.setAccount(account);
        bean.setPassword("secret1");
        bean.setLogin_time(time);
        bean.setIs_logged(logged);
        return bean;
    }

    private static void idle(long millis) {
        // Steps of 100 ms: idle(2400) runs 24 steps, and a value that is not a multiple rounds up,
        // so 150 runs two steps, 200 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
