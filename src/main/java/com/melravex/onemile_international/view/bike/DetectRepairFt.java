/*
 * Shows the repair screen. On load it shows the cached last check result in the result label and
 * asks the server for the bind status. From there the user can start an automatic device check
 * over Bluetooth, or scan a code to request a factory unbind. The auto check runs through delayed
 * handler messages, with testing and testProgress shared between deviceAotuTest, the handler and
 * onDeviceDisconnected. Network replies go to observers built with this fragment, and their
 * subscriptions are kept so onDestroy can cancel them.
 */
package com.melravex.onemile_international.view.bike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.activity.ScanActivity;
import com.melravex.onemile_international.bluetooth.BluetoothConnector;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.community.CommunityFt;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.onemile_international.view.person.MineFt;

import rx.Subscription;

public class DetectRepairFt extends LoadableFragment{
    private View rootView;

    @Bind(R.id.item_commen_home)
    TextView itemHome;
    @Bind(R.id.item_commen_repair)
    TextView itemRepair;
    @Bind(R.id.item_commen_community)
    TextView itemCommunity;
    @Bind(R.id.item_commen_trajctory)
    TextView itemTrajctory;
    @Bind(R.id.item_commen_mine)
    TextView itemMine;

    @Bind(R.id.tv_unbind)
    TextView tvUnbind;
    @Bind(R.id.ic_repair_battery) //电池
            TextView battery;
    @Bind(R.id.ic_repair_wheel)// 车轮
            TextView wheel;
    @Bind(R.id.ic_repair_engine)// 发动机
            TextView engine;
    @Bind(R.id.ic_repair_circuit)// 电路
            TextView circuit;
    @Bind(R.id.ic_repair_handlebar)// 把手
            TextView handlebar;
    @Bind(R.id.ic_repair_skid_handle)// 刹车
            TextView skid_handle;
    @Bind(R.id.repair_result)//终端检测结果
            TextView result;
    @Bind(R.id.repair_aotu_test)//一键自动检测
    LinearLayout aotuTest;

    private final static String TAG = "DetectRepairFt";
    /**
     * Request code passed to startActivityForResult in startScan; onActivityResult ignores any
     * other code.
     */
    private final static int REQUEST_SCAN = 110;

    /**
     * Set in onLoad and loadStatus, so the click handlers need onLoad to have run first or they
     * throw on null.
     */
    MainActivity mainActivity;
    /**
     * Bluetooth client taken from the activity in onLoad; deviceAotuTest reads its connection
     * state before starting a check.
     */
    private BluetoothConnector bleDevice;

    /**
     * Each tab click hands a fragment class name to mainActivity.addFragment, with the same
     * trailing arguments for every tab.
     */
    @OnClick(R.id.item_commen_home)
    void homeClick() {
        mainActivity.addFragment(HomeFragment.class.getName(), null,true,0,0);
    }

    /**
     * This screen is already the repair one, so the repair tab only marks itself selected, as
     * onLoad does.
     */
    @OnClick(R.id.item_commen_repair)
    void repairClick() {
        itemRepair.setSelected(true);
    }

    @OnClick(R.id.item_commen_community)
    void communityClick() {
        mainActivity.addFragment(CommunityFt.class.getName(), null,true,0,0);
    }

    @OnClick(R.id.item_commen_trajctory)
    void trajctoryClick() {
        mainActivity.addFragment(TrajectoryFt.class.getName(), null,true,0,0);
    }

    @OnClick(R.id.item_commen_mine)
    void mineClick() {
        mainActivity.addFragment(MineFt.class.getName(), null,true,0,0);
    }

    /**
     * Unlike the tab handlers, opening the stations map passes false as the third addFragment
     * argument.
     */
    @OnClick(R.id.repair_service_stations)
    void stationsOnClick() {
        mainActivity.addFragment(DetectRepairMapFt.class.getName(), null, false,0,0);
    }

    /**
     * Kept so onDestroy can unsubscribe the bind-status and unbind requests if they are still
     * pending.
     */
    private Subscription statusSubscription;
    private Subscription scanSubscription;
    int testProgress;
    /**
     * Delivers the delayed messages of the auto check. onDeviceDisconnected compares against its
     * looper to decide whether it must re-post itself.
     */
    Handler handler = new RepairAnimationHandler(this);
    /**
     * Guards against starting a second check while one runs; cleared in onDeviceDisconnected.
     */
    boolean testing;


    @OnClick(R.id.repair_aotu_test)//一键自动检测
    void deviceAotuTest() {
        // A second tap while a check is running is ignored.
        if(testing){
            return;
        }
        // A check starts only when bleDevice reports isConnecting. The loading dialog opens,
        // progress resets to 0 and message 2 is queued for 2500 ms later. testing is set on the
        // same thread as the tap, so no other tap can slip in before it.
        if (bleDevice.isConnecting()) {
            mainActivity.showLoadingDialog(getString(R.string.detecting_device));// 检测终端
            testProgress = 0;
            handler.sendEmptyMessageDelayed(2, 2500);
            testing = true;
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.not_yet_contact));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. ButterKnife.bind then fills the @Bind fields and click handlers, which must
        // happen before onLoad touches itemRepair or result.
        rootView = inflater.inflate(R.layout.fragment_repair, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        mainActivity = (MainActivity) getActivity();
        bleDevice = mainActivity.getBluetoothClient();
        itemRepair.setSelected(true);

        // loadStatus relies on mainActivity, which the lines above have set.
        loadStatus();
    }

    /**
     * Shows the cached outcome at once: a false flag gives OK in green, a true flag gives Error in
     * orange. It then refreshes from the server through requestStatus.
     */
    private void loadStatus() {
        mainActivity = (MainActivity) getActivity();
        //获取缓存--检测状态
        if( !PreferencesUtils.getBoolean(getActivity(), "lastCheckStatus") ){
            result.setText( getString(R.string.OK) );
            result.setTextColor(getResources().getColor(R.color.grren_text));
        } else{
            result.setText( getString(R.string.Error) );
            result.setTextColor(getResources().getColor(R.color.tv_orange));
        }
        requestStatus();
    }

    private void requestStatus() {
        // The observer holds this fragment and handles the reply; the subscription is stored so
        // onDestroy can cancel it.
        UnbindCheckObserver subscriber = new UnbindCheckObserver(this);
        statusSubscription = NetRequestBuilder.getInstance(getActivity()).request(getNetClient().checkBindStatus(), getNetClient(), subscriber, AppLoader.getInstance());
    }

    /**
     * Opens the scanner under REQUEST_SCAN; the returned text is handled in onActivityResult.
     */
    final void startScan() {
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

    }

    /**
     * The link lost mid-check stops it: the user is told and the loading dialog closes. testing
     * is cleared either way. Called on the Bluetooth thread, so it runs again on the main one.
     */
    @Override
    public void onDeviceDisconnected() {
        // Comparing loopers tells whether this call is already on the handler's thread. If not,
        // the same method is posted there and this call returns, so the body below always runs on
        // that thread.
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(this::onDeviceDisconnected);
            return;
        }
        if(testing){
            // Passing null removes every pending message and callback, including the queued
            // message 2, so the running check stops.
            handler.removeCallbacksAndMessages(null);
            ToastUtil.showToast(getActivity(), getString(R.string.disconnected));// 未连接
            mainActivity.dismissLoadingDialog();
        }
        testing = false;
        super.onDeviceDisconnected();

    }

    @Override
    public void onDeviceFound() {
        super.onDeviceFound();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes the label from the same cached flag as loadStatus each time the page becomes
        // visible, without a new server request. result must already be bound when this runs.
        if (isVisibleToUser) {
           //获取缓存--检测状态
           if( !PreferencesUtils.getBoolean(getActivity(), "lastCheckStatus") ){
               result.setText( getString(R.string.OK) );
               result.setTextColor(getResources().getColor(R.color.grren_text));
           } else{
               result.setText( getString(R.string.Error) );
               result.setTextColor(getResources().getColor(R.color.tv_orange));
           }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only a successful scan for REQUEST_SCAN goes on; cancelled scans and other request codes
        // return here.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_SCAN) {
            return;
        }
        // The text must have at least four dash-separated parts. For example, "A-B-C-D" gives
        // parts[0]="A" and parts[1]="B", which convertHexId turns into the id sent to
        // factoryUnbind. Fewer parts or a null extra throw inside the try and end in the
        // invalid-code toast; blank text does nothing.
        String scanResult = data.getStringExtra("scanStr");
        try{
            if (!scanResult.trim().isEmpty()) {
                String code = scanResult.trim();
                Log.i(TAG,code);
                //将管理ID截取并转为十进制
                String[] parts =code.split("-");
                String manageIdTwo = CommonUtils.convertHexId(parts[0],parts[1]);
                String manageIdEight = parts[1];
                String imei = parts[2];
                String orderNum = parts[3];
                // The loading dialog opens only after the code has parsed. UnbindResultObserver
                // receives the reply.
                mainActivity.showLoadingDialog(getString(R.string.onLoading));
                UnbindResultObserver resultObserver = new UnbindResultObserver(this);
                scanSubscription = NetRequestBuilder.getInstance(activity).request(getNetClient().factoryUnbind(manageIdTwo), getNetClient(), resultObserver, AppLoader.getInstance());
            }
        }catch(Exception e){
            CommonUtils.showShortToast(mainActivity,getString(R.string.factory_two_dimensional_code_error));// 不可用二维码
            ErrorLogger.logError(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both requests may still be pending when the fragment is destroyed; unsubscribing stops
        // their observers from reaching it. Any exception here is printed and swallowed so
        // destruction continues.
        try {
            if (statusSubscription != null) {
                statusSubscription.unsubscribe();
            }
            if (scanSubscription != null) {
                scanSubscription.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
