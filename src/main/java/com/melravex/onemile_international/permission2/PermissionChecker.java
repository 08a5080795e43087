/*
 * Runtime permission flow shared through one singleton. requestPermissions stores the callback and
 * either reports success at once or asks the system with request code 100; the host activity must
 * forward its onRequestPermissionsResult here to get an answer. A denial either goes straight to
 * onDenied or, when showSettingsOnDenied is set, opens a dialog whose buttons
 * (SettingsOpenListener, SettingsCancelListener) close it through dismissSettingsDialog. Because
 * callback and settingsDialog live on the singleton, a new request replaces the callback of one
 * still pending.
 */
package com.melravex.onemile_international.permission2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile PermissionChecker instance;
    // 是否授权失败时，提供配置选项
    public static boolean showSettingsOnDenied = true;
    private static Object lock = new Object();

    private final int requestCode;
    private AlertDialog settingsDialog;

    // 请求权限结果回调
    PermissionCallback callback;

    public static PermissionChecker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PermissionChecker();
                }
            }
        }
        return instance;
    }

    private PermissionChecker() {
        // 请求权限码
        requestCode = 100;
    }


    /**
     * 检查权限方法
     */
    public void requestPermissions(Activity activity, String[] permissions, @NonNull PermissionCallback callback) {
        this.callback = callback;
        // Android 6.0 以下权限自动授权
        if (Build.VERSION.SDK_INT < 23) {
            callback.onGranted();
        } else {
            // Android 6.0 以上需要检查是否被授予
            List<String> notGranted = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // Collects only permissions not yet granted; their count alone decides whether to
                // ask.
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    notGranted.add(permissions[i]);
                }
            }
            // 未授权权限检测
            if (notGranted.size() > 0) {
                // The decision arrives asynchronously through onRequestPermissionsResult, so no
                // callback runs on this branch.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                // 监听返回结果
            } else {
                // 回调授权成功方法
                callback.onGranted();
            }
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results carrying another request code are ignored, and no callback fires.
        if (this.requestCode == requestCode) {
            boolean notGranted = false;
            // One denied entry marks the whole request denied; an empty grantResults array leaves
            // notGranted false and reports onGranted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    notGranted = true;
                }
            }
            if (notGranted) {
                if (showSettingsOnDenied) {
                    showSettingsDialog(activity);
                } else {
                    callback.onDenied();
                }
            } else {
                callback.onGranted();
            }
        }
    }

    private void showSettingsDialog(Activity activity) {
        final String packageName = activity.getPackageName();
        // A dialog still showing is reused; one that was closed in any way is built anew for this
        // activity.
        if (settingsDialog == null || !settingsDialog.isShowing()) {
            settingsDialog = new AlertDialog.Builder(activity)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new SettingsOpenListener(this, packageName, activity))
                    .setNegativeButton("取消", new SettingsCancelListener(this))
                    .create();
        }
        settingsDialog.show();
    }

    final void dismissSettingsDialog() {
        // Cancelling and nulling forces the next denial to build a fresh dialog for the activity
        // current at that time.
        if (settingsDialog != null) {
            settingsDialog.cancel();
            settingsDialog = null;
        }
    }

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

}
