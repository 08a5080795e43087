/*
 * Shows the splash screen. It finishes at once if ActivityStack reports the app already running;
 * otherwise it sends a delayed message to LaunchHandler. checkPermissionsAndJump opens
 * LogoActivity directly below API 23, and on newer versions only once both external-storage
 * permissions are granted. If they are not, a dialog shows a tip, its click listener gets the list
 * of missing permissions, and onRequestPermissionsResult either continues or checks again.
 * Whenever the window gains focus, the status-bar height and screen size are saved to preferences
 * for AppLoader's cached getters.
 */
package com.melravex.onemile_international.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.melravex.communal.library.date.PreferenceHelper;
import com.melravex.communal.library.date.ScreenUtils;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.onemile_international.view.custom.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动活动
 */
public class LaunchActivity extends Activity {

    public static final String TAG = "LaunchActivity";

    /**
     * This handler receives the delayed message sent from onCreate.
     */
    Handler splashHandler = new LaunchHandler(this);

    /**
     * onRequestPermissionsResult acts only on results carrying this code.
     */
    static final int PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化基本资源
        super.onCreate(savedInstanceState);
        //注册基本属性
        setContentView(R.layout.launch_activity);
        //避免重复打开
        if (ActivityStack.getInstance().isAppRunning()) {
            // Finishing before the message is sent means no second jump to LogoActivity is queued.
            finish();
            return;
        }
        splashHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //获取屏幕的一些基本信息
        if (hasFocus) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // frame.top equals the status-bar height when the visible frame starts below the bar.
            // It is written only while the static is still 0 and only when the top is non-zero.
            if (frame.top != 0 && AppLoader.statusBarHeight == 0) {
                AppLoader.statusBarHeight = frame.top;
                PreferenceHelper.getInstance(this).putInt("stateBarHeight", frame.top);
            }
            int screenHeight = ScreenUtils.getScreenHeight(this);
            int screenWidth = ScreenUtils.getScreenWidth(this);
            // Sizes of zero or less are not saved, so AppLoader's getters keep their 1280 by 720
            // fallbacks.
            if (screenHeight > 0) {
                PreferenceHelper.getInstance(this).putInt("SCREEN_HEIGHT", screenHeight);
            }
            if (screenWidth > 0) {
                PreferenceHelper.getInstance(this).putInt("SCREEN_WIDTH", screenWidth);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the push SDK is told when this page resumes and pauses.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 检查权限并跳转
     */
    final void checkPermissionsAndJump() {
        // Runtime permissions start at API 23, so earlier versions jump at once. Later versions
        // jump only when checkStoragePermissions returns true; when it returns false, the dialog
        // it opened takes over.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        //android 6.0以下不需要申请权限
        if (hasPermission) {
            jumpToLogoActivity();
        } else {
            //检查使用到的权限
            if (checkStoragePermissions()) {
                //跳转到登录界面
                jumpToLogoActivity();
            }
        }
    }

    private void jumpToLogoActivity() {
        LogUtil.info(LaunchActivity.TAG, "jump()");
        // 跳转到登录界面
        startActivity(new Intent(this, LogoActivity.class));
        // The activity is finished right after LogoActivity starts, so back does not return to the
        // splash screen.
        finish();
    }

    /**
     * 检测使用到的存储权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermissions() {
        // Both storage permissions map to the same tip text, so the tip list holds at most one
        // entry while the permission list can hold two. For example, with both missing, there is
        // one tip and two permissions to request.
        boolean hasPermissions = true;
        List<String> lackPermissionTips = new ArrayList<String>();
        List<String> lackPermission = new ArrayList<String>();
        //检测读取SD卡的权限
        boolean permission = checkAndCollectPermission(lackPermission, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!permission) {
            //还没有获取SD卡读取权限
            lackPermissionTips.add(getString(R.string.camera_permission_sd_card));
        }
        permission = checkAndCollectPermission(lackPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!permission && !lackPermissionTips.contains(getString(R.string.camera_permission_sd_card))) {
            //还没有获取SD卡写入权限
            lackPermissionTips.add(getString(R.string.camera_permission_sd_card));
        }
        if (lackPermissionTips.size() > 0) {
            //如果权限不足，提示需要当前权限
            String warnMessage = getString(R.string.camera_permission) + lackPermissionTips.get(0);
            for (int i = 1; i < lackPermissionTips.size(); i++) {
                warnMessage = warnMessage + ", " + lackPermissionTips.get(i);
            }
            showPermissionDialog(warnMessage, new PermissionRequestClickListener(this, lackPermission));
            // Returning false stops the caller's jump until the permission result arrives.
            hasPermissions = false;
        }
        return hasPermissions;
    }


    /**
     * 显示权限提示
     *
     * @param message  弹出内容
     * @param listener 请求操作
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        CommonDialog dialog = new CommonDialog(this);
        // Only the right button is shown, so the dialog offers a single confirm action handled by
        // DialogCallback.
        dialog.getRightButton().setVisibility(View.VISIBLE);
        dialog.getLeftButton().setVisibility(View.GONE);
        dialog.setTexts(getString(R.string.camera_permission_tips), message, getString(R.string.confirm));
        dialog.setCallback(new DialogCallback(this, listener));
    }

    /**
     * 检测权限和收集权限
     *
     * @param permission    权限编码
     * @param lackPermision 缺失权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkAndCollectPermission(List<String> lackPermision, String permission) {
        boolean hasPermission = true;
        // Each missing permission is added to the caller's list as a side effect.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            lackPermision.add(permission);
            hasPermission = false;
        }
        return hasPermission;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            // If any permission is denied, the check runs again and shows the dialog once more, so
            // the app stays on this screen until both are granted.
            if (isAllGranted) {
                //跳转到登录界面
                jumpToLogoActivity();
            } else {
                //如果权限没有通过测试，继续获取权限
                checkStoragePermissions();
            }
        }
    }


}
