package com.melravex.onemile_international;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.stubs.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app in its host, Robolectric. Launches the manifest's launcher activity with the app's
 * Application and the stand-ins (the server stand-in is started here), runs the main looper through the launch chain to the
 * sign-in screen, registers a rider with the code the server stand-in sends, signs in and opens the home screen. For each screen
 * it prints the activity and its visible texts and writes a PNG of the screen to build/screens/. Not a test (surefire runs it only when named with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final String ACCOUNT = "rider@example.com";
    private static final String PASSWORD = "ride_on_1";

    private final File screens = new File("build/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        AppServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no permission prompt stops the flow.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(launch);
        // The launch chain: LaunchActivity, LogoActivity, then LoginActivity (no saved login yet).
        for (int step = 0; step < 10; step++) {
            // Three seconds of looper time per screen let splash delays run out before the next
            // activity is looked for.
            runLooper(3000);
            show(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = open(next);
        }
        // Ends here if the chain stops anywhere but the sign-in screen, after the screens so far
        // have been shown.
        if (!(activity instanceof LoginActivity login)) {
            return;
        }
        // A rider registers through RegActivity with the code that the server stand-in sends, then signs in.
        login.findViewById(R.id.tv_register).performClick();
        Activity reg = open(shadowOf(login).getNextStartedActivity());
        ((EditText) reg.findViewById(R.id.et_reg_phone)).setText(ACCOUNT);
        // The outbox size before the tap, so the new message is at index sent.
        int sent = AppServer.outbox().size();
        reg.findViewById(R.id.tv_reg_getMsg).performClick();
        await(() -> AppServer.outbox().size() > sent);
        // The first run of six digits in the message text is the code. group() below needs this
        // find to have matched.
        Matcher code = Pattern.compile("\\d{6}").matcher(AppServer.outbox().get(sent)[1]);
        code.find();
        ((EditText) reg.findViewById(R.id.et_reg_mseNum)).setText(code.group());
        ((EditText) reg.findViewById(R.id.et_reg_pasword)).setText(PASSWORD);
        show(reg);
        reg.findViewById(R.id.tv_confirm).performClick();
        // Sign-in goes on only after registration has closed its screen.
        await(reg::isFinishing);
        ((EditText) login.findViewById(R.id.et_user_name)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        show(login);
        login.findViewById(R.id.tv_login).performClick();
        // peek leaves the intent queued, so the get below still finds it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = open(shadowOf(login).getNextStartedActivity());
        runLooper(3000);
        show(main);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the screen is laid out when shown.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (the network answers arrive there) until the condition holds, for at most 20 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds: 20 s of looper time, plus real sleeps so replies made on other
        // threads can reach the looper.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Lets the main looper run for the given time, so animations and delayed messages happen. */
    private static void runLooper(long millis) {
        for (long t = 0; t < millis; t += 100) {
            // Steps of 100 ms, so 3000 ms is 30 steps, and delayed messages run in order.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== Screen " + (shot + 1) + ": " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A window never laid out has zero size, and createBitmap refuses that, so 480 by 800 is
        // drawn instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // shot is raised here, so the file number matches the "Screen" number printed above: 01_,
        // 02_ and on.
        File file = new File(screens, String.format("%02d_%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file.getPath() + ")");
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips invisible and gone views with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // An empty field shows its hint in brackets, and a filled field shows its value in
            // brackets.
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            } else if (text.length() > 0) {
                texts.add(view instanceof EditText ? "[" + text + "]" : text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
