// Part of the rxpermissions stand-in (see RxPermissions): a fragment without a view that makes
// the system permission request and hands each answer to the waiting Observable, then removes
// itself.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    static final int REQUEST_CODE = 42;
    String[] permissions;
    ObservableEmitter<Permission> emitter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (emitter == null) {
            // Re-created by the system after a restart: nobody waits for this request any more.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE || emitter == null) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(new Permission(names[i], granted,
                    shouldShowRequestPermissionRationale(names[i])));
        }
        emitter.onComplete();
        emitter = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
