/*
 * Drives sign-in, registration, password reset, automatic sign-in and push registration end to end
 * under Robolectric. Each test builds the app's real activities, types into their fields, clicks,
 * then waits on toasts, started intents or callback codes produced by the replies of AppServer.
 * setUp resets static state and starts AppServer before every test, so no test relies on another's
 * session. Helpers make unused account names, read the mailed code from the server's outbox, and
 * read the SESSION cookie out of NetClientFactory by reflection, so saved tokens can be compared
 * with what the client actually sends.
 */
package com.melravex.onemile_international;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.greendao.LoginBean;
import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.activity.RegActivity;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.login.LoginTask;
import com.melravex.onemile_international.login.PushRegistrar;
import com.melravex.onemile_international.login.UserSession;
import com.melravex.stubs.server.AppServer;

import butterknife.internal.DebouncingOnClickListener;

import cn.jpush.android.api.JPushInterface;

import okhttp3.Cookie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.melravex.onemile_international.AppTests.await;
import static com.melravex.onemile_international.AppTests.client;
import static com.melravex.onemile_international.AppTests.codeSentTo;
import static com.melravex.onemile_international.AppTests.register;
import static com.melravex.onemile_international.AppTests.resetAppStatics;
import static com.melravex.onemile_international.AppTests.setStatic;
import static com.melravex.onemile_international.AppTests.signInOnLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in, register, reset password, automatic sign-in and push registration, through the app's own screens and
 * network layer against the server stand-in; and a sign-in whose crypt key the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * Shared by every test in the JVM; newAccount joins it with a clock value so each call yields
     * a name the server has not registered yet.
     */
    private static final AtomicInteger accounts = new AtomicInteger();
    private Application app;

    @Before
    public void setUp() throws Exception {
        resetAppStatics();
        // ButterKnife's debounced clicks share one static flag, re-enabled by a post to the main looper.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        // signInErrors stops the server mid-test and restarts it in a finally block, so the next
        // test still finds it running.
        AppServer.start();
    }

    @Test
    public void registerWithTheMailedCodeThenSignIn() {
        String account = newAccount();
        // Type 1 opens the registration form; the reset-password test passes 2 for the same
        // screen.
        RegActivity reg = startReg(1);
        String code = sendCode(reg, account);
        TextView sendButton = reg.findViewById(R.id.tv_reg_getMsg);
        // After a successful send the button is disabled and its text ends with the wait suffix.
        assertFalse(sendButton.isEnabled());
        assertTrue(sendButton.getText().toString().endsWith(app.getString(R.string._regist_wait_s)));

        type(reg, R.id.et_reg_mseNum, code);
        type(reg, R.id.et_reg_pasword, "secret_1");
        click(reg, R.id.tv_confirm);
        // The form closing itself is the sign the server accepted the registration; the toast is
        // read only after that.
        await(reg::isFinishing);
        assertEquals(app.getString(R.string.regist_success), ShadowToast.getTextOfLatestToast());

        LoginActivity login = startLogin(account, "secret_1");
        click(login, R.id.tv_login);
        // Peeking leaves the intent queued, so getNextStartedActivity below can still take it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(app.getString(R.string.Login_success), ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // With false as the default, this passes only if the extra is present and true.
        assertTrue(main.getBooleanExtra("isfromLogin", false));
        LoginBean saved = LoginManager.getInstance(app).getLoginBean();
        assertEquals(account, saved.getAccount());
        assertTrue(saved.getIs_logged());
        // The token saved with the login must be the value of the SESSION cookie the client now
        // holds.
        assertEquals(sessionCookie(), saved.getTocken());
        assertTrue(UserSession.getInstance().getUserId() > 0);
    }

    @Test
    public void registerRejectsAWrongCodeAndAnExistingAccount() {
        String account = newAccount();
        RegActivity reg = startReg(1);
        String code = sendCode(reg, account);
        // Picks a code that surely differs from the mailed one: 000001 if the mail held 000000,
        // otherwise 000000.
        type(reg, R.id.et_reg_mseNum, code.equals("000000") ? "000001" : "000000");
        type(reg, R.id.et_reg_pasword, "secret_1");
        click(reg, R.id.tv_confirm);
        await(() -> app.getString(R.string.Verification_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());

        // Registered directly through the client, so the account already exists when the second
        // form asks for a code for it.
        String existing = registered("secret_1");
        RegActivity again = startReg(1);
        type(again, R.id.et_reg_mseNum, sendCode(again, existing));
        type(again, R.id.et_reg_pasword, "secret_2");
        click(again, R.id.tv_confirm);
        await(() -> app.getString(R.string.Account_already_exists).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneSignsIn() {
        String account = registered("secret_1");
        RegActivity reg = startReg(2);
        type(reg, R.id.et_reg_mseNum, sendCode(reg, account));
        type(reg, R.id.et_reg_pasword, "secret_2");
        click(reg, R.id.tv_confirm);
        await(reg::isFinishing);
        assertEquals(app.getString(R.string.Modify_password_success), ShadowToast.getTextOfLatestToast());

        LoginActivity old = startLogin(account, "secret_1");
        click(old, R.id.tv_login);
        await(() -> app.getString(R.string.Password_error).equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity fresh = startLogin(account, "secret_2");
        click(fresh, R.id.tv_login);
        await(() -> shadowOf(fresh).peekNextStartedActivity() != null);
    }

    @Test
    public void signInErrors() {
        // The empty-field toasts are asserted straight after the click with no await, since click
        // has already run the main looper.
        LoginActivity login = startLogin("", "");
        click(login, R.id.tv_login);
        assertEquals(app.getString(R.string.Account_cannot_be_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user_name, "nobody@example.com");
        click(login, R.id.tv_login);
        assertEquals(app.getString(R.string.pwd_cannot_be_null), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "secret_1");
        click(login, R.id.tv_login);
        await(() -> app.getString(R.string.Account_does_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        // The loading view is hidden again once the failed reply arrives.
        assertFalse(login.findViewById(R.id.loading_view).isShown());

        // With the server stopped the request cannot connect; the finally block restarts it even
        // if the await fails.
        AppServer.stop();
        try {
            click(login, R.id.tv_login);
            await(() -> app.getString(R.string.Connection_server_failed).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppServer.start();
        }
        // Neither failure opened another screen.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void automaticSignInReportsItsResult() {
        String account = registered("secret_1");
        // A one-element array lets the anonymous callback store the code that the await lambda
        // polls.
        int[] result = {0};
        LoginTask task = new LoginTask(app) {
            @Override
            public void onLoginResult(int code, String msg) {
                result[0] = code;
            }
        };
        // A wrong password reports 1 and the right one reports -1; the first two arguments are the
        // same fixed pair in every call here.
        task.login(39.9, 116.4, "wrong_pw", account);
        await(() -> result[0] == 1);
        task.login(39.9, 116.4, "secret_1", account);
        await(() -> result[0] == -1);
        // Automatic sign-in persists the login and session the same way the login screen does.
        assertTrue(LoginManager.getInstance(app).getLoginBean().getIs_logged());
        assertEquals(sessionCookie(), LoginManager.getInstance(app).getLoginBean().getTocken());
        assertEquals(account, UserSession.getInstance().getAccount());
    }

    @Test
    public void aRefusedKeyEndsTheSignIn() {
        LoginActivity login = startLogin("rider@example.com", "secret_1");
        int[] result = {0};
        LoginTask task = new LoginTask(app) {
            @Override
            public void onLoginResult(int code, String msg) {
                result[0] = code;
            }
        };
        // Makes AppServer refuse the crypt key for both the screen's sign-in and LoginTask; the
        // finally block restores normal replies.
        AppServer.refuseKey(true);
        try {
            click(login, R.id.tv_login);
            await(() -> app.getString(R.string.Login_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.findViewById(R.id.loading_view).isShown());
            task.login(39.9, 116.4, "secret_1", "rider@example.com");
            // LoginTask reports a refused key as 2, apart from the 1 it gives for a wrong
            // password.
            await(() -> result[0] == 2);
        } finally {
            AppServer.refuseKey(false);
        }
    }

    @Test
    public void eachSignInRegistersThePushIdForTheRiderSignedIn() {
        // Setting the flag imitates a registration earlier in this process, so the test proves a
        // later sign-in still registers the push id for the new rider.
        PushRegistrar.initialized = true; // an earlier rider's push id was registered in this process
        String account = registered("secret_1");
        Robolectric.buildActivity(MainActivity.class, signInOnLoginScreen(account, "secret_1")).setup();
        // Passes once the registration id matches what AppServer stored for this account.
        await(() -> JPushInterface.getRegistrationID(app).equals(AppServer.pushId(account)));
    }

    // ---------------------------------------------------------------- helpers

    private RegActivity startReg(int type) {
        return Robolectric.buildActivity(RegActivity.class, new Intent(app, RegActivity.class).putExtra("type", type))
                .setup().get();
    }

    private LoginActivity startLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, account);
        type(login, R.id.et_password, password);
        return login;
    }

    /** An account registered through the app's client, as RegActivity does it. */
    private static String registered(String password) {
        String account = newAccount();
        register(client(), account, password);
        return account;
    }

    private static String newAccount() {
        return "rider" + accounts.incrementAndGet() + "x" + System.nanoTime() % 100000 + "@example.com";
    }

    /** The session the server gave at the last sign-in, as the app's client now sends it. */
    @SuppressWarnings("unchecked")
    private static String sessionCookie() {
        try {
            // sessionCookies is static, so it is read with a null target; the first cookie named
            // SESSION wins, and no such cookie fails the test.
            Field field = NetClientFactory.class.getDeclaredField("sessionCookies");
            field.setAccessible(true);
            for (Cookie cookie : (List<Cookie>) field.get(null)) {
                if (cookie.name().equals("SESSION")) {
                    return cookie.value();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no session cookie");
    }

    /** Types the address, taps "send code" and reads the code that arrives in the stand-in's outbox. */
    private static String sendCode(RegActivity reg, String to) {
        type(reg, R.id.et_reg_phone, to);
        // Counting the outbox before the click lets the await tell a new message from older ones;
        // waiting for the success toast as well means the code is read only after the app handled
        // the reply.
        int before = AppServer.outbox().size();
        click(reg, R.id.tv_reg_getMsg);
        String sent = reg.getString(R.string.Send_verification_code_successfully);
        await(() -> AppServer.outbox().size() > before && sent.equals(ShadowToast.getTextOfLatestToast()));
        return codeSentTo(to);
    }

    /** Taps a view, then runs the main looper so that the debounced click handlers take the next tap. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
