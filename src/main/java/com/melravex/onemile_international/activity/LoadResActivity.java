package com.melravex.onemile_international.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.multidex.MultiDex;

/**
 * Runs in the ":mini" process while AppLoader.attachBaseContext waits (below API 21): installs the
 * secondary dex files, saves the checksum AppLoader polls for, and closes.
 */
public class LoadResActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the checksum is saved, since the saved checksum is what lets the
        // waiting AppLoader continue.
        MultiDex.install(getApplication());
        ((AppLoader) getApplication()).saveDexChecksum(getApplicationContext());
        finish();
    }
}
