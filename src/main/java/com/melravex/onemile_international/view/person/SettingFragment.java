/*
 * Shows the settings hub: a grid of sections plus panels for device info and app info, switched by
 * showSection from a grid tap or the "position" argument. onLoad ties the fragment to the host
 * MainActivity's Bluetooth client and selects the starting section. It also starts one network
 * request whose result sets tv_test's text. Battery, serial and activation frames post code 1 to
 * BatteryInfoHandler, the same code the device info section posts. Back, privacy and test taps
 * arrive through the ButterKnife binder.
 */
package com.melravex.onemile_international.view.person;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.BuildConfig;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.activity.WebActivity;
import com.melravex.onemile_international.bluetooth.BluetoothConnector;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.custom.dialog.FeedbackDialog;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.onemile_international.view.person.adapters.SettingListAdapter;

import java.text.MessageFormat;

import rx.Observer;
import rx.Subscription;

public class SettingFragment extends LoadableFragment {

    @Bind(R.id.setting_gridview)
    GridView gridView;
   @Bind(R.id.deviceinfo_ll)
    LinearLayout deviceinfo_ll;
    @Bind(R.id.setting_aboutapp_ll)
    LinearLayout setting_aboutapp_ll;
    @Bind(R.id.setting_control_back)
    TextView back;
    @Bind(R.id.device_info_sserial_number)
    TextView batteryNumber;
    @Bind(R.id.tv_app_vesion)
    TextView tv_app_vesion;

    @Bind(R.id.device_info_charging_full)
    TextView batteryChangingFull;
    @Bind(R.id.device_info_charging_time)
    TextView batteryChangeTime;
    @Bind(R.id.device_info_temperature)
    TextView batteryTemperature;
    @Bind(R.id.device_info_power)
    TextView batteryPower;
    @Bind(R.id.device_info_electricity)
    TextView batteryElectricity;
    @Bind(R.id.device_info_electricity_value)
    TextView batteryElectricityValue;
    @Bind(R.id.device_info_voltage)
    TextView batteryVoltage;
    @Bind(R.id.device_info_activation_date)
    TextView batteryActivationDate;
    @Bind(R.id.privacyPage)
    TextView privacyPage;
    @Bind(R.id.tv_test)
    TextView tv_test;

    private SettingListAdapter settingAdapter;
    private BluetoothConnector connection;
    MainActivity mainActivity;
    String feedbackText;

    private int position;


    /**
     * Returns straight to the HomeFragment entry with the slide-left-out animation, passing no
     * data.
     */
    @OnClick(R.id.setting_control_back)
    void back(){
        goBackTo(HomeFragment.class.getName(),null,R.anim.base_slide_left_out);
    }
    /**
     * Opens WebActivity with the privacy page address under the "url" extra.
     */
    @OnClick(R.id.privacyPage)
    void privacyPage(){
        Intent intent = new Intent(getContext(),WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url","http://www.app-vendor.example/privacy.html");
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Performs the same return to HomeFragment as back and still reports true.
     */
    @Override
    public boolean shouldAutoLoad() {
       goBackTo(HomeFragment.class.getName(),null,R.anim.base_slide_left_out);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    Subscription feedbackSubscription;
    /**
     * Sends the Bluetooth init command; connection is assigned in onLoad, so this relies on onLoad
     * having run.
     */
    @OnClick(R.id.tv_test)
    void tv_test(){
        connection.sendInitCommand();
    }

    @Override
    public void onLoad() {

        mainActivity = (MainActivity) getActivity();
        connection = mainActivity.getBluetoothClient();
        // getArguments must be non-null. A missing "position" key yields 0, which opens the
        // control screen.
        position = getArguments().getInt("position");
        settingAdapter = new SettingListAdapter(getActivity(), SettingListAdapter.buildMainSettings());
        gridView.setAdapter(settingAdapter);
        // The click parameter named position shadows the field, so a tap shows the tapped section
        // without changing the stored starting position.
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSection(position);
            }
        });
        showSection(position);
        // tv_test is visible only in builds with ENABLE_LOG; INVISIBLE still keeps its space in
        // the layout.
        if (BuildConfig.ENABLE_LOG)
            tv_test.setVisibility(View.VISIBLE);
        else
            tv_test.setVisibility(View.INVISIBLE);
        finishLoading();


    }
    /**
     * Sends one request built by the net client with AppLoader's request parameters. The observer
     * only updates tv_test: a failed result or an expire flag other than "01" and "02" gives
     * goError, and onError only prints the trace.
     */
    private void finishLoading() {
        final Observer<MelraVexNetInfo> observer = new Observer<MelraVexNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

            }

            @Override
            public void onNext(MelraVexNetInfo netInfo) {
                if (netInfo.isSuccess()) {
                        String resultExpireFlag = (String) netInfo.getData().get("expire");
                        // Example: "02" gives privacyOrAgreement, while null or "03" gives
                        // goError. The value is cast to String, so a non-string value throws
                        // ClassCastException.
                        tv_test.setText(("01".equals(resultExpireFlag)||"02".equals(resultExpireFlag))?R.string.privacyOrAgreement:R.string.goError);

                } else {
                    tv_test.setText(R.string.goError);
                }
            }

        };

        // The subscription is kept in requestSubscription so onDestroy can cancel a request still
        // in flight.
        requestSubscription = NetRequestBuilder.getInstance(getActivity()).request(getNetClient().createRequest(), getNetClient(), observer, AppLoader.buildRequestParams());

    }

    /**
     * Items with a type above 0 get the selection highlight, but the switch runs either way.
     * Example: position 3 hides device info, shows the about panel and formats versionName into
     * the appViersion pattern.
     */
    void showSection(int fragmentId) {

        if (settingAdapter.getItem(fragmentId).getType() > 0) {
            settingAdapter.setSelectedPosition(fragmentId);
        }

        switch (fragmentId) {
            case 0:
                // Opens SettingControlFragment with no arguments and no animations, leaving this
                // grid's panels as they were.
                navigate(SettingControlFragment.class.getName(), null, false, 0, 0);
                break;
            case 1:
                deviceinfo_ll.setVisibility(View.VISIBLE);
                setting_aboutapp_ll.setVisibility(View.GONE);
                // Code 1 is the same refresh that the battery, serial and activation frame
                // callbacks post.
                handler.sendEmptyMessage(1);
                break;
            case 2:
                showFeedbackDialog();
                break;
            case 3:
                deviceinfo_ll.setVisibility(View.GONE);
                setting_aboutapp_ll.setVisibility(View.VISIBLE);
                PackageManager pm = getActivity().getPackageManager();
                PackageInfo pi = null;
                try {
                    // A NameNotFoundException leaves the version text unchanged and only prints
                    // the trace.
                    pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
                    String appVersion = pi.versionName;
                    tv_app_vesion.setText(MessageFormat.format(getString(R.string.appViersion),appVersion));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }
    }


    /**
     * Creates the dialog and gives it a FeedbackDialogCallback holding this fragment and the
     * dialog.
     */
    private void showFeedbackDialog() {
        FeedbackDialog dialog = new FeedbackDialog(getActivity());
        dialog.setCallback(new FeedbackDialogCallback(this, dialog));

    }
    @Override
    public void onDeviceFound() {
        super.onDeviceFound();
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
    }

    /**
     * Each info frame posts code 1 whether or not the device info panel is showing.
     */
    @Override
    public void onBatteryFrame(String content) {
        super.onBatteryFrame(content);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onSerialFrame(String content) {
        super.onSerialFrame(content);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onActivationFrame(String content) {
        super.onActivationFrame(content);
        handler.sendEmptyMessage(1);
    }

    Handler handler = new BatteryInfoHandler(this);
    final Observer<MelraVexNetInfo> netObserver = new FeedbackUploadObserver(this);

    /**
     * The base teardown runs first; a failure while unsubscribing is caught and printed, so it
     * cannot escape onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (requestSubscription != null){
                requestSubscription.unsubscribe();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Subscription requestSubscription;

}
