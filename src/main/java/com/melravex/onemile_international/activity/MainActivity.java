/*
 * Main host screen. It switches between registered fragments and ties location, Bluetooth, push
 * messages and analytics to its lifecycle. onCreate sets up location, the fragment registry, two
 * broadcast receivers, push, analytics and the device manager, then runs a permission check
 * through which the home fragment is added. shownFragment is updated by onFragmentShown and read
 * by back-key handling and the Bluetooth receiver. The stopped flag is set by onStop and cleared
 * by onResume so the receiver stays silent while hidden. The loading and scan dialogs are held in
 * fields and opened or closed through public methods.
 */
package com.melravex.onemile_international.activity;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.MapView;
import com.melravex.communal.library.date.ImageLoader;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.widget.CustomMaskLayerView.CustomMaskLayerView;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.adapter.MainMoudleAdapter;
import com.melravex.onemile_international.bluetooth.NoOpConnectionListener;
import com.melravex.onemile_international.permission.OnResultCallback;
import com.melravex.onemile_international.enums.MainMoudleType;
import com.melravex.onemile_international.map.LocationHelper;
import com.melravex.onemile_international.login.PushRegistrar;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.onemile_international.permission2.PermissionHelper;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.utils.ServiceHelper;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.bike.DetectRepairFt;
import com.melravex.onemile_international.view.bike.DetectRepairMapFt;
import com.melravex.onemile_international.view.bike.TrajectoryFt;
import com.melravex.onemile_international.view.community.CommunityFt;
import com.melravex.onemile_international.view.custom.dialog.CommonDialog;
import com.melravex.onemile_international.view.custom.dialog.LoadingDialog;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.onemile_international.view.person.MineFt;
import com.melravex.onemile_international.view.person.manager.BikeManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 主页界面
 */
public class MainActivity extends BaseActivity {
    public static final int REQUEST_SIZE = 1024;
    /**
     * Filled by the static block with "0.jpg" through "8.jpg". checkResourceFiles looks these
     * names up in the image cache directory.
     */
    public static String[] imageNames = new String[9];
    public LocationHelper locationHelper;
    /**
     * Built once with this activity. Callers should get it through getBluetoothClient, which sets
     * the listener first.
     */
    com.melravex.onemile_international.bluetooth.BluetoothConnector bluetoothClient = new com.melravex.onemile_international.bluetooth.BluetoothConnector(this);
    Handler uiHandler = new MainHandler(this);
    LoadableFragment shownFragment;
    private LoadingDialog scanDialog;
    private LoadingDialog loadingDialog;
    /*
     * 广播接收
     */
    private BluetoothStateReceiver bluetoothReceiver;
    private JPushReceiver jpushReceiver;
    /**
     * True between onStop and the next onResume. The Bluetooth receiver uses it to skip the toast
     * and dialog while the screen is not visible.
     */
    private boolean stopped;
    private boolean pendingRestore;
    private ArrayList<String> fragmentClassNames;
    private ServiceHelper helper;
    private MainMoudleAdapter moduleAdapter;
    private BikeManager deviceManager;
    @Bind(R.id.loading_view) CustomMaskLayerView loadingView;   /* 加载动画 */
    private HashMap<MainMoudleType, Fragment> fragments = new HashMap<>();
    private ArrayList<MapView> mapViews = new ArrayList<>();
    private NoOpConnectionListener bluetoothListener = new BluetoothCallback(this);

    static {
        for (int index = 0; index < 9; index++) {
            imageNames[index] = index + ".jpg";
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar and title bar settings are applied before setContentView.
        setStatusBarTranslucent(false);
        setTitleBarVisible(false);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);

        // The fragment registry is set up in initFragments before checkBluetoothPermission, which
        // is the path that adds the home fragment.
        initLocationHelper();
        initFragments();
        AppLoader.getScreenHeight();
        registerPushReceiver();
        registerBluetoothReceiver();
        initPush();
        setupStatistics();
        helper = new ServiceHelper(this);
        // The device manager is assigned before the permission check, so it exists by the time the
        // home fragment is added.
        this.deviceManager = new BikeManager(this);
        //这里做一下蓝牙权限的判断
        checkBluetoothPermission();
        checkResourceFiles();
    }

    final void showHomeFragment() {
        Bundle bundle = new Bundle();
        // A missing "isfromLogin" extra counts as true. The flag is inverted into "isAotoLogin":
        // opening with isfromLogin=false gives isAotoLogin=true, while opening from login or
        // without the extra gives false.
        if (!getIntent().getExtras().getBoolean("isfromLogin", true)) {
            bundle.putBoolean("isAotoLogin", true);
        } else {
            bundle.putBoolean("isAotoLogin", false);
        }
        addFragment(HomeFragment.class.getName(), bundle, true, 0, 0);
    }

    final void checkBluetoothPermission() {
        // Below API 23, permissions are granted at install time, so the home fragment is shown at
        // once. From 23 on, MainPermissionCallback receives the outcome of the runtime request.
        if (Build.VERSION.SDK_INT < 23) {
            showHomeFragment();
            return;
        }
        PermissionHelper.requestPermissions(this, new MainPermissionCallback(this), Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    /**
     * Counts how many of the nine cached images exist. The decode thread starts unless all nine
     * are found; for example, 7 found out of 9 starts TileDecodeThread. An exception stops the
     * count early, which also leads to the thread starting.
     */
    private void checkResourceFiles() {
        int found = 0;
        try {
            if (imageNames != null) {
                for (String name : imageNames) {
                    File image = new File(ImageLoader.getCachePath() + name);
                    if (image.exists()) {
                        found++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (found == imageNames.length) {
            return;
        }
        new TileDecodeThread(this).start();
    }

    /**
     * 初始化友盟统计
     */
    private void setupStatistics() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


    private void initPush() {
        JPushInterface.init(this);
        String registrationId = JPushInterface.getRegistrationID(this);
        // The registration id is stored under "Regist" only when non-empty. The push receiver
        // overwrites it later when a new id is broadcast.
        if (!CommonUtils.isEmptyString(registrationId)) {
            PreferencesUtils.putString(this, "Regist", registrationId);
        }
        // 向服务器上报推送 registrationId（未登录或未取到 id 时每 10 秒重试）
        if (!PushRegistrar.initialized) {
            new PushRegistrar().pushTask.trigger();
        }
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        // FLAG_AUTO_CANCEL removes the notification when tapped, and FLAG_SHOW_LIGHTS turns on the
        // LED.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失并亮灯
        builder.notificationDefaults =
            Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声于震动同时存在
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    private void registerBluetoothReceiver() {
        bluetoothReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Only adapter on/off state changes reach BluetoothStateReceiver. It is unregistered in
        // onDestroy.
        this.registerReceiver(bluetoothReceiver, intentFilter);
    }

    /**
     * Passes the same request code and results to every non-null attached fragment, so the
     * fragment that asked for a permission can react. If the fragment list is null, nothing is
     * forwarded.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fm : fragmentList) {
            if (fm != null) {
                fm.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // The order here is the order handed to the base class, which registers these fragment
        // classes as single instances inside the rl_main_fragment container.
        fragmentClassNames = new ArrayList<>();
        fragmentClassNames.add(HomeFragment.class.getName());
        fragmentClassNames.add(TrajectoryFt.class.getName());
        fragmentClassNames.add(DetectRepairFt.class.getName());
        fragmentClassNames.add(MineFt.class.getName());
        fragmentClassNames.add(DetectRepairMapFt.class.getName());
        fragmentClassNames.add(CommunityFt.class.getName());
        setSingleInstanceTags(fragmentClassNames, R.id.rl_main_fragment);
    }

    private void initLocationHelper() {
        this.locationHelper = LocationHelper.getInstance(getApplicationContext());
        // Location updates start here and again in onStart and onResume. They stop in onStop and
        // onDestroy.
        this.locationHelper.start();
    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    public BikeManager getDeviceManager() {
        return deviceManager;
    }

    public com.melravex.onemile_international.bluetooth.BluetoothConnector getBluetoothClient() {
        // The listener is set again on every call, so the shared client always reports to
        // BluetoothCallback, even if something else replaced it.
        this.bluetoothClient.setListener(this.bluetoothListener);
        return this.bluetoothClient;
    }

    @Override protected OnResultCallback getKeyboardListener() {
        // Returns a new ScanStateListener on each call, rather than a cached one.
        return new ScanStateListener(this);
    }

    /**
     * 返回
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order: a fragment whose shouldAutoLoad is true swallows it,
        // then an open loading dialog is closed, then the shown fragment is popped. Only if none
        // of these applies is the home screen launched, which leaves this activity running instead
        // of finishing it. Back is always consumed, even when an exception is logged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (shownFragment.shouldAutoLoad()) {
                    return true;
                }
                if (dismissLoadingDialog()) {
                    return true;
                }
                if (popFragment(shownFragment, null, R.anim.base_slide_right_out)) {
                    return true;

                }
                Intent i = new Intent();
                i.setAction(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } catch (Exception e) {
                ErrorLogger.record(e);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The mask view takes priority over the dialog. The method returns true only when one of them
     * was actually showing and got hidden.
     */
    public boolean dismissLoading() {
        if (this.loadingView != null && this.loadingView.isShowing()) {
            this.loadingView.hide();
            return true;
        }
        return dismissLoadingDialog();
    }

    public ArrayList<MapView> getMapViews() {
        return mapViews;
    }

    public void setMapViews(ArrayList<MapView> mapViews) {
        this.mapViews = mapViews;
    }

    @Override public void onFragmentShown(LoadableFragment fragment) {
        try {

            // The fragment recorded here is the one that back handling and the Bluetooth receiver
            // check.
            this.shownFragment = fragment;

            //输入法弹出时平移窗口
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        } catch (Exception e) {
            ErrorLogger.record(e);
        }
    }

    public void showLoadingDialog(String message) {
        // A new dialog is created only when none exists or the current one is not showing, so a
        // visible dialog keeps its message.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            this.loadingDialog = new LoadingDialog(this, message);
        }
    }

    public void showScanDialog(String message) {
        if (scanDialog == null || !scanDialog.isShowing()) {
            this.scanDialog = new LoadingDialog(this, message);
        }
    }

    /**
     * The reference is cleared in both branches. The return value tells whether a visible dialog
     * was actually dismissed.
     */
    public boolean dismissScanDialog() {
        if (scanDialog != null && scanDialog.isShowing()) {
            scanDialog.dismiss();
            scanDialog = null;
            return true;
        }
        scanDialog = null;
        return false;
    }

    public void showPromptDialog(String message) {
        // The dialog cannot be cancelled with back. It is given the prompt title, the message and
        // the "Yes" button text.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setCancelable(false);
        commonDialog.setTexts(getString(R.string.Prompt_), message, getString(R.string.Yes_));

    }

    public boolean dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
            return true;
        }
        loadingDialog = null;
        return false;
    }

    /**
     * 注册推送广播
     */
    private void registerPushReceiver() {
        // One receiver handles custom messages, notifications, registration-id changes and
        // connection changes from the push library. It is unregistered in onDestroy.
        jpushReceiver = new JPushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intentFilter.addAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intentFilter.addAction(JPushInterface.ACTION_REGISTRATION_ID);
        intentFilter.addAction(JPushInterface.ACTION_CONNECTION_CHANGE);
        intentFilter.addCategory("com.melravex.bicycle");
        this.registerReceiver(jpushReceiver, intentFilter);

    }

    public void setupStatusBar() {

    }

    /*
     * 推送广播接收器
     */
    private class JPushReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            try {
                // Notifications that carry a rich HTML page path are ignored. Otherwise the alert,
                // the notification id and any extra JSON are read from the extras.
                if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
                    if (!CommonUtils.isEmptyString(intent.getExtras().getString(JPushInterface.EXTRA_RICHPUSH_HTML_PATH))) {
                        return;
                    }
                    String TITLE = intent.getExtras().getString(JPushInterface.EXTRA_ALERT);
                    int notificationId = intent.getExtras().getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    if (!CommonUtils.isEmptyString(intent.getExtras().getString(JPushInterface.EXTRA_EXTRA))) {
                        JSONObject jsonObject = new JSONObject(intent.getExtras().getString(JPushInterface.EXTRA_EXTRA));
                    }
                } else if (intent.getAction().equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
                        String messageID = intent.getExtras().getString(JPushInterface.EXTRA_MSG_ID);

                        String message = intent.getExtras().getString(JPushInterface.EXTRA_MESSAGE);
                        // 处理透传信息
                        String customContent = JsonParser.getValue(message, "custom_content");
                        LogUtil.log("透传消息：", customContent);

                        if (CommonUtils.isEmptyString(customContent)) {
                            return;
                        }


                    } else {
                        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                            LogUtil.log(MainActivity.this.getLocalClassName(), "ACTION_REGISTRATION_ID");
                            String id = intent.getExtras().getString(JPushInterface.EXTRA_REGISTRATION_ID);
                            // A newly assigned registration id replaces the value stored under
                            // "Regist" in initPush.
                            PreferencesUtils.putString(getApplicationContext(), "Regist", id);
                        } else if (!JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())
                            && JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                            boolean connected = JPushInterface.getConnectionState(getApplicationContext());
                            // When the push connection reports down, the library is initialised
                            // again to reconnect.
                            if (!connected) {
                                JPushInterface.init(getApplicationContext());
                            }
                        }
                    }
            } catch (Exception e) {
                ErrorLogger.record(e);
            }
        }
    }

    /**
     * 蓝牙状态广播接收器
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only fully off and fully on are handled. Turning-on, turning-off and the ERROR
                // default fall through untouched.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        MainActivity.this.bluetoothClient.unbind();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // Binding happens only when a device is selected and has a non-empty
                        // Bluetooth id. The id is given the "YL " prefix for the bind call and
                        // saved unprefixed under "buleId".
                        if (MainActivity.this.deviceManager.getSelectedDevice() != null && !TextUtils.isEmpty(MainActivity.this.deviceManager.getSelectedDevice()
                            .getBlueId())) {
                            MainActivity.this.bluetoothClient.bind("YL " + MainActivity.this.deviceManager.getSelectedDevice().getBlueId(),
                                MainActivity.this.deviceManager.getSelectedDevice().getBlueKey());
                            PreferencesUtils.putString(MainActivity.this, "buleId", MainActivity.this.deviceManager.getSelectedDevice().getBlueId());
                            // The toast and scanning dialog appear only while the home fragment is
                            // shown and the activity is not stopped.
                            if (MainActivity.this.shownFragment instanceof HomeFragment && !MainActivity.this.stopped) {
                                ToastUtil.show(MainActivity.this, MainActivity.this.getString(R.string.Bluetooth_is_open_getting_device_information));
                                MainActivity.this.showLoadingDialog(MainActivity.this.getString(R.string.Scanning));
                            }
                        }
                        break;
                }
            }
        }
    }

    public boolean isPendingRestore() {
        return pendingRestore;
    }

    public void setPendingRestore(boolean pendingRestore) {
        this.pendingRestore = pendingRestore;
    }

    /**
     * Location stops here and the stopped flag is raised. Errors are logged so super.onStop still
     * runs.
     */
    @Override protected void onStop() {
        try {
            if (this.locationHelper != null) {
                this.locationHelper.stop();
            }
            this.stopped = true;
        } catch (Exception e) {
            ErrorLogger.record(e);
        }
        super.onStop();
    }

    @Override protected void onPause() {
        // The push and analytics libraries are told about the pause before the platform callback.
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override protected void onResume() {
        try {
            if (this.locationHelper != null) {
                this.locationHelper.start();
            }
            JPushInterface.onResume(this);
            MobclickAgent.onResume(this);
            // stopped is cleared before super.onResume. An exception here is printed and also
            // skips super.onResume.
            this.stopped = false;
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onStart() {
        try {
            if (this.locationHelper != null) {
                this.locationHelper.start();
            }
        } catch (Exception e) {
            ErrorLogger.record(e);
        }
        super.onStart();
    }

    @Override protected void onDestroy() {
        try {
            if (this.locationHelper != null) {
                this.locationHelper.stop();
            }
            // Both receivers registered in onCreate are unregistered here. A failure is logged so
            // super.onDestroy still runs.
            unregisterReceiver(bluetoothReceiver);
            unregisterReceiver(jpushReceiver);
        } catch (Exception e) {
            ErrorLogger.record(e);
        }
        super.onDestroy();
    }

    @Override public void finish() {
        super.finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the share library, so share flows started from this screen
        // get their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
