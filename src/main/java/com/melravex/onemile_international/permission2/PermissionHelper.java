/*
 * Wraps RxPermissions so a PermissionListener hears one outcome per request (granted, denied with
 * rationale, or denied permanently), each followed by onStart. Also offers immediate checks:
 * whether any location permission is held, whether the microphone can actually start recording,
 * and exact manufacturer-name tests. Failures are caught and turned into a false result or silence
 * rather than thrown.
 */
package com.melravex.onemile_international.permission2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.melravex.onemile_international.permission.PermissionListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

public class PermissionHelper {

    @SuppressLint("CheckResult")
    public static void requestPermissions(FragmentActivity activity, final PermissionListener listener, String... permissions){
        try {
            // Below API 23, permissions are granted at install, so the listener gets onGranted
            // with an empty-list Permission and then onStart.
            boolean noNeedRequest = Build.VERSION.SDK_INT < 23;
            if(noNeedRequest) {
                if(listener!=null) {
                    listener.onGranted(new Permission(new ArrayList<>()));
                    listener.onStart();
                }
            } else {
                // One combined Permission answers the whole request, so the callback runs once;
                // any exception thrown while subscribing is swallowed below and the listener is
                // not told.
                new RxPermissions(activity).requestEachCombined(
                                permissions).subscribe(
                        permission -> {
                            // Branch order matters: granted is checked first; otherwise
                            // shouldShowRequestPermissionRationale true means a plain denial, and
                            // false means the user also chose not to be asked again, reported as
                            // onNeedRationale.
                            if(permission.granted){
                                //用户同意
                                if(listener!=null) {
                                    listener.onGranted(permission);
                                }
                            }else if (permission.shouldShowRequestPermissionRationale) {
                                //用户拒绝
                                if(listener!=null) {
                                    listener.onDenied(permission);
                                }
                            } else {
                                //用户拒绝并勾选了不再提示
                                if(listener!=null) {
                                    listener.onNeedRationale(permission);
                                }
                            }
                            // onStart runs after whichever outcome fired, matching the order used
                            // below API 23.
                            if(listener!=null) {
                                listener.onStart();
                            }
                        }
                        ,
                        new ErrorConsumer()
                );
            }
        } catch (Exception e) {
            //no operate
        }
    }

    /**
     * 检测是否获得位置权限
     */
    public static boolean hasLocationPermissions(Context context) {
        try {
            // Any one of the three grants is enough: coarse granted with fine and background
            // denied still returns true.
            int backgroundCheckGranted = ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            int fineCheckGranted = ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseCheckGranted = ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION);
            return backgroundCheckGranted == PackageManager.PERMISSION_GRANTED ||
                    fineCheckGranted==PackageManager.PERMISSION_GRANTED ||
                    coarseCheckGranted==PackageManager.PERMISSION_GRANTED;
        } catch (Exception e){
            //no operate
            return false;
        }
    }

    /**
     * 判断是否可以录音
     */
    public static boolean canRecordAudio(Context context) {

        try {
            // Minimum buffer for 44.1 kHz stereo 16-bit PCM, used as the recorder's buffer size.
            int bufferSizeInDBytes = AudioRecord.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeInDBytes);
            audioRecord.startRecording();
            // True only if the recorder actually reached RECORDSTATE_RECORDING; a failure to open
            // the microphone shows up as another state or as an exception, and both give false.
            boolean recordingState = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            // Stopped and released before returning so the probe does not keep the microphone.
            audioRecord.stop();
            audioRecord.release();
            return recordingState;
        } catch (Exception e) {
            //no operate
            return false;
        }

    }

    public static boolean isSmartisan() {
        // Exact, case-sensitive comparison with the literal; any other spelling of the
        // manufacturer name returns false.
        return android.os.Build.MANUFACTURER.equals("smartisan");
    }

    public static boolean isXiaomi() {
        return android.os.Build.MANUFACTURER.equals("Xiaomi");
    }

}
