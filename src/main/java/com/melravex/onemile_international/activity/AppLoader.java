/*
 * Sets up process-wide state for the app. It stores itself as a static instance, tracks each
 * activity's lifecycle status by class name, and lazily opens one DAO master, session and raw
 * database that every caller shares. It also caches screen and status-bar sizes that the launch
 * screen saves to preferences. In any process whose name contains "mini", both attachBaseContext
 * and onCreate return early. Below API 21, the main process may start a loading screen and block
 * while it polls a multi-process preference for a dex checksum, before installing MultiDex. The
 * static getters pass instance along, so they depend on onCreate having run first.
 */
package com.melravex.onemile_international.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.kongzue.dialogx.DialogX;
import com.melravex.communal.library.date.PreferenceHelper;
import com.melravex.greendao.DaoMaster;
import com.melravex.greendao.DaoSession;
import com.melravex.greendao.LoginBean;
import com.melravex.onemile_international.db.DatabaseHelper;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.enums.ActivityLifecycleStatus;
import com.melravex.onemile_international.permission2.AppInfoUtils;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.CryptUtils;
import com.melravex.onemile_international.permission2.LogUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口
 */
public class AppLoader extends Application {

    private static final String TAG = "AppLoader";

    /**
     * 程序全局实例
     */
    private static AppLoader instance;
    /**
     * These are created lazily by getDaoMaster and getDaoSession and then kept for the life of the
     * process; nothing in this class resets them.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    /**
     * Set by the first getDatabase call.
     */
    public static android.database.sqlite.SQLiteDatabase database;
    /**
     * This is the file name given to DatabaseHelper, so every helper created here opens the same
     * database.
     */
    public static final String DATABASE_NAME = "onemile_db";


    /**
     * 屏幕宽度
     */
    public static int screenWidth;
    /**
     * 屏幕高度
     */
    public static int screenHeight;
    /**
     * 状态栏高度
     */
    public static int statusBarHeight;

    /**
     * 标准注册信息
     */
    public AppLoader() {
        // Share-platform credentials are registered in the constructor, so they are in place
        // before attachBaseContext and onCreate run. This also happens in processes where onCreate
        // returns early.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }


    /**
     * 获取全局实例
     */
    public static AppLoader getInstance() {
        // This stays null until onCreate runs in the main process. In a "mini" process onCreate
        // returns before assigning it, so the static helpers below would pass null there.
        return instance;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        // A value of zero or less means the height is not cached yet. The value saved under
        // SCREEN_HEIGHT is read, falling back to 1280, and kept in the static field. For example,
        // with nothing saved the first call stores 1280 and later calls skip the preference read.
        if (screenHeight <= 0) {
            screenHeight = PreferenceHelper.getInstance(instance).getInt("SCREEN_HEIGHT", 1280);
        }
        return screenHeight;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // This works the same way as the height, with the key SCREEN_WIDTH and a fallback of 720.
        if (screenWidth <= 0) {
            screenWidth = PreferenceHelper.getInstance(instance).getInt("SCREEN_WIDTH", 720);
        }
        return screenWidth;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Only zero counts as uncached here, and the fallback is also 0. If nothing was saved,
        // every call re-reads the preference and returns 0, and BaseActivity's status-bar
        // placeholder then gets zero height.
        if (statusBarHeight == 0) {
            statusBarHeight = PreferenceHelper.getInstance(instance).getInt("stateBarHeight", 0);
        }
        return statusBarHeight;
    }

    /**
     * 组合生成公共请求参数
     */
    public static HashMap<String, String> buildRequestParams() {
        // The account and password come from the login record held by LoginManager.
        LoginBean login = LoginManager.getInstance(instance).getLoginBean();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", login.getAccount());
        // CryptUtils is given the key stored under CryptKey just before the password is encrypted.
        String key = PreferenceHelper.getInstance(instance).getString("CryptKey", "");
        CryptUtils.setKey(key);
        params.put("password", CryptUtils.encrypt(login.getPassword()));
        params.put("deviceMac", CommonUtils.getMacAddress(instance));
        params.put("deviceName", Build.MANUFACTURER);
        // deviceSystem and both GPS fields are fixed strings; they are not read from the device.
        params.put("deviceSystem", "3");
        params.put("gpsLat", "60");
        params.put("gpsLong", "100");
        return params;
    }

    /**
     * 维护MAP《ActivityName,ACTIVITY状态》
     */
    private HashMap<String, ActivityLifecycleStatus> activityStatuses = new HashMap<>();

    /**
     * 判断当前界面中是否有前台界面
     */
    public boolean hasResumedActivity() {
        // Every entry is scanned, and the method returns true as soon as one class is marked
        // RESUMED. Entries stay PAUSED or STOPPED until their activity is destroyed, so live
        // activities in the background do not count.
        for (Map.Entry<String, ActivityLifecycleStatus> entry : activityStatuses.entrySet()) {
            ActivityLifecycleStatus status = entry.getValue();
            if (status != null && status == ActivityLifecycleStatus.RESUMED) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取当前显示活动
     */
    public String getResumedActivityName() {
        // Returns the class name of a RESUMED entry, or null if there is none. If several entries
        // are RESUMED, which one is returned depends on HashMap iteration order.
        for (Map.Entry<String, ActivityLifecycleStatus> entry : activityStatuses.entrySet()) {
            ActivityLifecycleStatus status = entry.getValue();
            if (status != null && status == ActivityLifecycleStatus.RESUMED) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 活动生命周期注册
     */
    private ActivityLifecycleTracker lifecycleTracker;

    /**
     * 创建数据库管理器
     */
    public static DaoMaster getDaoMaster(Context context) {
        // The first call opens a writable database through DatabaseHelper and wraps it. Later
        // calls return the same master and ignore their context argument.
        if (daoMaster == null) {
            DatabaseHelper helper = new DatabaseHelper(context, DATABASE_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 获取数据库的执行SESSION
     */
    public static DaoSession getDaoSession(Context context) {
        // Builds the master first if needed, then creates one session that all later callers
        // share.
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 获取数据库连接
     */
    public static android.database.sqlite.SQLiteDatabase getDatabase(Context context) {
        // On the first call, the platform SQLiteDatabase is unwrapped from the master's database
        // and cached in the public field. Later calls return that cached object.
        if (database == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            database = (android.database.sqlite.SQLiteDatabase) daoMaster.getDatabase().getRawDatabase();
        }
        return database;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first, because isMiniProcess queries system services through this
        // context.
        super.attachBaseContext(base);
        Log.d("loadDex", "=====================================App attachBaseContext ");
        //如果当前进程是子进程就不执行下面的任务
        if (isMiniProcess()) {
            return;
        }
        // Below API 21 MultiDex is installed here. Before that, if the saved checksum is missing
        // or differs, this thread blocks in waitForDexLoad while a loading screen is shown.
        if (Build.VERSION.SDK_INT < 21) {
            if (needsDexReload(base)) {
                //检测需要加载dex且没加载完时，等待加载
                waitForDexLoad(base);
            }
            MultiDex.install(this);//加载dex
        }
    }

    @Override
    public void onCreate() {
        // A "mini" process returns before super.onCreate, so instance, the lifecycle tracker and
        // the SDKs are never set up there.
        Log.d("loadDex", "=====================================App onCreate ");
        //如果当前进程是子进程就不执行下面的任务
        if (isMiniProcess()) {
            return;
        }
        DialogX.init(this);
        Log.d("loadDex", "准备调用父类的onCreate,初始化各种SDK");
        super.onCreate();
        // instance is assigned before the tracker and the SDKs start, because the static helpers
        // pass it to preference and login lookups.
        instance = this;
        lifecycleTracker = new ActivityLifecycleTracker();
        // From here on, every activity callback updates activityStatuses.
        registerActivityLifecycleCallbacks(lifecycleTracker);
        SDKInitializer.initialize(this);
        UMShareAPI.get(this);
        MultiDex.install(this);
    }

    /**
     * This is called from both attachBaseContext and onCreate, and each call looks up the process
     * name again.
     */
    public boolean isMiniProcess() {
        //获取进程名字
        String processName = getCurrentProcessName(this);
        // Any process whose name contains "mini" counts; an unknown name (null) is the main process.
        if (processName != null && processName.contains("mini")) {
            Log.d("loadDex", ":mini.loadingdex start!");
            return true;
        }
        return false;
    }

    /**
     * 检测分包加载结果
     */
    private boolean needsDexReload(Context context) {
        // 获取dex校验值
        String flag = getDexSha1();
        // Returns true while the value stored under DEX_CHECK_KEY is empty or differs from
        // getDexSha1. The value lives in a preference file named after the version name, and the
        // result turns false once saveDexChecksum has written the same value. Each call fetches
        // the preferences anew in multi-process mode, so the polling loop in waitForDexLoad can
        // see a value committed by another process.
        Log.d("loadDex", "dex2-sha1 " + flag);
        // 以版本名为文件名，多进程模式读取SharedPreferences
        SharedPreferences multiDex = context.getSharedPreferences(AppInfoUtils.getPackageInfo(context).versionName, Context.MODE_MULTI_PROCESS);
        // 读取已保存的校验值，没有则为空字符串
        String saveValue = multiDex.getString(DEX_CHECK_KEY, "");
        Log.d("loadDex", "=================================saveValue:" + saveValue);
        // 如果flag和saveValue有空则返回true
        if (TextUtils.isEmpty(flag) || TextUtils.isEmpty(saveValue)) {
            return true;
        }
        Log.d("loadDex", "=================================needWait=(!flag.equals(saveValue)):" + !flag.equals(saveValue));
        return !flag.equals(saveValue);//检测加载完之后，不再需要加载
    }

    /**
     * This is the key inside the version-named preference file that both needsDexReload and
     * saveDexChecksum use.
     */
    public static final String DEX_CHECK_KEY = "com.melravex.onemile_international1.3.1";

    private String getDexSha1() {
        // Returns the fixed DEX_SHA1_VALUE constant; nothing is computed from the dex file.
        return DEX_SHA1_VALUE;
    }

    public static final String DEX_SHA1_VALUE = "VALUE";

    /**
     * 保存分包结果
     */
    public void saveDexChecksum(Context context) {
        // Writes the same constant that needsDexReload compares against. commit is synchronous, so
        // the value is on disk before the method returns, and the next poll in waitForDexLoad ends
        // the wait.
        context
                .getSharedPreferences(AppInfoUtils.getPackageInfo(context).versionName, Context.MODE_MULTI_PROCESS)
                .edit()
                .putString(DEX_CHECK_KEY, getDexSha1())
                .commit();
    }

    /**
     * Finds the running app process whose pid matches this one. Any exception, including a null
     * process list, is swallowed and null is returned, which isMiniProcess treats as the main
     * process.
     */
    public static String getCurrentProcessName(Context cxt) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 等待分包完成
     */
    public void waitForDexLoad(Context context) {
        //需要加载，启动加载中的页面
        Intent intent = new Intent();
        // The caller is the application context, not an activity, so the loading screen must start
        // in a new task. The component is named explicitly by package and class.
        ComponentName componentName = new ComponentName("com.melravex.onemile_international", LoadResActivity.class.getName());
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // The loop polls every 200 ms until needsDexReload turns false or the limit is reached:
        // 10,000 ms normally, or 30,000 ms below API 12. For example, on API 19 with nothing ever
        // saved, it gives up after about 50 checks.
        long startWait = System.currentTimeMillis();
        long waitTime = MODERN_WAIT_MS;
        if (Build.VERSION.SDK_INT < 12) {
            waitTime = LEGACY_WAIT_MS;
        }
        while (needsDexReload(context)) {//检测加载完之后，不再需要加载
            //延迟加载
            try {
                long nowWait = System.currentTimeMillis() - startWait;
                Log.d("loadDex", "wait ms :" + nowWait);
                //等待超过限定时间则转到主线程处理并结束等待
                if (nowWait >= waitTime) {
                    // On timeout, a runnable is posted to the main looper and the method returns,
                    // so attachBaseContext goes on to MultiDex.install without a matching
                    // checksum.
                    Handler h = new Handler(Looper.getMainLooper());
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return;
                }
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt only cuts one sleep short; the loop keeps polling until the
                // timeout.
                e.printStackTrace();
            }
        }
    }

    /**
     * Statuses are keyed by class name, so two live instances of the same activity class share one
     * entry. The latest callback from either instance wins, and destroying either one removes the
     * entry.
     */
    private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogUtil.debug(TAG, "onActivityCreated:" + activity.getClass().getName());
            activityStatuses.put(activity.getClass().getName(), ActivityLifecycleStatus.CREATED);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogUtil.debug(TAG, "onActivityStarted:" + activity.getClass().getName());
            activityStatuses.put(activity.getClass().getName(), ActivityLifecycleStatus.STARTED);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtil.debug(TAG, "onActivityResumed:" + activity.getClass().getName());
            activityStatuses.put(activity.getClass().getName(), ActivityLifecycleStatus.RESUMED);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogUtil.debug(TAG, "onActivityPaused:" + activity.getClass().getName());
            activityStatuses.put(activity.getClass().getName(), ActivityLifecycleStatus.PAUSED);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtil.debug(TAG, "onActivityStopped:" + activity.getClass().getName());
            activityStatuses.put(activity.getClass().getName(), ActivityLifecycleStatus.STOPPED);
        }

        /**
         * Saving instance state leaves the tracked status unchanged.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogUtil.debug(TAG, "onActivityDestroyed:" + activity.getClass().getName());
            try {
                activityStatuses.remove(activity.getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These are the waitForDexLoad limits in milliseconds: 10 s, or 30 s below API 12.
     */
    private static final long MODERN_WAIT_MS = 10 * 1000;
    private static final long LEGACY_WAIT_MS = 30 * 1000;

}
