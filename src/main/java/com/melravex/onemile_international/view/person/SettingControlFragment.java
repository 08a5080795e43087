/*
 * Sends device control frames over Bluetooth from a settings screen: daylight, headlight and
 * trumpet each flip one character of the status bit string, and glissade toggles modeFlag. onLoad
 * ties the fragment to the host MainActivity's Bluetooth client and the settings grid. It then
 * posts a refresh to handler, or leaves at once when no status byte is known. Each tap handler
 * copies status, changes one value, builds an upper-case hex frame with a checksum, sends it and
 * shows a loading dialog. Device callbacks post codes to DeviceStatusHandler and set busy, and
 * backClick hands status back to the previous screen.
 */
package com.melravex.onemile_international.view.person;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.bluetooth.BluetoothConnector;
import com.melravex.onemile_international.bluetooth.core.BluetoothManager;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.custom.dialog.FeedbackDialog;
import com.melravex.onemile_international.view.person.adapters.SettingListAdapter;

import rx.Observer;
import rx.Subscription;

public class SettingControlFragment extends LoadableFragment {

    @Bind(R.id.setting_control_back)
    TextView back;
    @Bind(R.id.setting_control_daylight)
    TextView dayLight;
    @Bind(R.id.setting_control_glissademove)
    TextView glissadeMove;
    @Bind(R.id.setting_control_headlight)
    TextView headLight;
    @Bind(R.id.setting_control_trumpet)
    TextView contrl_trumpet;

    @Bind(R.id.setting_gridview_control)
    GridView gridView;
    SettingListAdapter settingAdapter;
    /**
     * Binary digit string for the device status; tap handlers flip a character in a copy and never
     * write it back, so a tap leaves status itself unchanged.
     */
    String status;
    int commandType;
    boolean headLightOn,dayLightOn,glissadeOn,trumpetOn;
    private BluetoothConnector connection;
    MainActivity mainActivity;
    /**
     * command holds the last bit string that was built. modeFlag is the two-character field placed
     * after the status hex in every frame, and only glissadeMoveClick changes it.
     */
    String command,modeFlag;
    int sentCount;
    boolean enabled;
    /**
     * Set to 1 to 4 for daylight, glissade, headlight and trumpet before the connection check, so
     * it records the last tap even when nothing is sent.
     */
    int pendingOperation;
    String feedbackText;
    // true while a new command may be started
    private boolean busy = true;


    /**
     * commandType values; dayLightClick sets its type before the connection check, while the other
     * three handlers set theirs only after both checks pass.
     */
    final static int commandLightType = 1;
    final static int commandHeadlightType = 2;
    final static int commandGlissadeMoveType = 3;
    final static int commandTrumpetType = 4;

    Subscription feedbackSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting_control, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onLoad() {
        super.onLoad();

        // The cast requires the host activity to be a MainActivity; connection taken here is used
        // by every tap handler, so taps rely on onLoad having run.
        mainActivity = (MainActivity) getActivity();
        connection = mainActivity.getBluetoothClient();
        settingAdapter = new SettingListAdapter(getActivity(), SettingListAdapter.buildMainSettings());
        gridView.setAdapter(settingAdapter);
        // Position 0 is the entry that SettingFragment.showSection maps to this screen, so it is
        // highlighted as the current section.
        settingAdapter.setSelectedPosition(0);
        gridView.setOnItemClickListener(new SettingItemClickListener(this));
        // Both a status info object and a non-empty status byte are required; otherwise a toast is
        // shown and the fragment goes back at once, so no control is reachable without device
        // data.
        if (BluetoothManager.getInstance().getStatusInfo() != null && !CommonUtils.isEmptyString(BluetoothManager.getInstance().getStatusInfo().getStatusByte())) {
            handler.sendEmptyMessage(5);
        } else {
            ToastUtil.show(mainActivity, getString(R.string.Device_information_not_yet_available_disconnect_Bluetooth_and_reconnect));
            goBack(SettingControlFragment.this, null, R.anim.base_slide_left_out);
        }

    }

    /**
     * Builds a FeedbackDialog on the host activity and gives it a FeedbackSubmitListener holding
     * this fragment and the dialog.
     */
    final void showFeedbackDialog() {
        FeedbackDialog dialog = new FeedbackDialog(getActivity());
        dialog.setCallback(new FeedbackSubmitListener(this, dialog));
    }

    /**
     * Flips the third-from-last character of the status bits and records the new state in
     * dayLightOn. Example: "00010110" has '1' at index 5, which becomes '0', giving "00010010" and
     * dayLightOn false.
     */
    @OnClick(R.id.setting_control_daylight)
    void dayLightClick() {
        try {
            if (!busy) {
                ToastUtil.show(getActivity(), getString(R.string.Cannot_connect_to_device_unable_to_operate));
                return;
            }
            busy = false;
            pendingOperation = 1;
            commandType = commandLightType;
            if (!connection.isConnecting()){
                ToastUtil.show(getActivity(), getString(R.string.Cannot_connect_to_device));
                return;
            }
            // An empty status returns here. The index below also needs at least three characters;
            // a shorter string throws, and the catch only prints the trace.
            if (CommonUtils.isEmptyString(status)) {
                ToastUtil.show(getActivity(), getString(R.string.Have_not_yet_obtained_the_device_information));
                return;
            }
            // frame: "AA0406" + status bits as hex + mode flag + checksum
            StringBuffer command_conn = new StringBuffer();
            command_conn.append("AA0406");
            char[] str = status.toCharArray();
            if (str[str.length - 3] == '1') {
                str[str.length - 3] = '0';
                dayLightOn = false;
            } else {
                str[str.length - 3] = '1';
                dayLightOn = true;
            }
            command = String.valueOf(str);
            // When binaryToHex does not return two characters, a '0' is appended first, so a
            // single digit such as "4" goes out as "04".
            if (ByteUtil.binaryToHex(command).length() != 2) {
                command_conn.append(0);
            }
            command_conn.append(ByteUtil.binaryToHex(command));
            command_conn.append(modeFlag);
            // The checksum covers the upper-cased prefix, status hex and modeFlag; the whole frame
            // is upper-cased again before sending.
            command_conn.append(ByteUtil.checksum(command_conn.toString().toUpperCase()));
            boolean sent = connection.sendCommand(command_conn.toString().toUpperCase());
            if (sent) {
                // The message follows the view's selected state, not dayLightOn: a selected view
                // gets the off text.
                mainActivity.showLoadingDialog(dayLight.isSelected()?getString(R.string.DayLightOpretionOff):getString(R.string.DayLightOpretionOn));
            } else {
                ToastUtil.show(getActivity(), getString(R.string.Modify_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reopens the handler for the next tap once the send has finished, whether it
            // succeeded, failed, threw or stopped early.
            busy = true;
        }
    }

    /**
     * Sends the status bits unchanged and toggles modeFlag instead. "00" becomes "01" with
     * glissadeOn true, and any other value becomes "00" with glissadeOn false.
     */
    @OnClick(R.id.setting_control_glissademove)
    void glissadeMoveClick() {
        try {
            if (!busy) {
                ToastUtil.show(getActivity(), getString(R.string.Cannot_connect_to_device_unable_to_operate));
                return;
            }
            busy = false;
            pendingOperation = 2;
            if (!connection.isConnecting()){
                ToastUtil.show(getActivity(), getString(R.string.Cannot_connect_to_device_unable_to_operate));
                return;
            }
            if (CommonUtils.isEmptyString(status)) {
                ToastUtil.show(getActivity(), getString(R.string.Have_not_yet_obtained_the_device_information));
                return;
            }
            commandType = commandGlissadeMoveType;
            StringBuffer command_conn = new StringBuffer();
            command_conn.append("AA0406");
            char[] str = status.toCharArray();
            command = String.valueOf(str);
            if (ByteUtil.binaryToHex(command).length() != 2) {
                command_conn.append(0);
            }
            command_conn.append(ByteUtil.binaryToHex(command));
            // The new modeFlag stays in the field, so later light and trumpet frames carry it too;
            // a null modeFlag throws here and the catch only prints it.
            if (modeFlag.equals("00")) {
                modeFlag = "01";
                glissadeOn = true;
            } else {
                modeFlag = "00";
                glissadeOn = false;
            }
            command_conn.append(modeFlag);
            command_conn.append(ByteUtil.checksum(command_conn.toString().toUpperCase()));
            boolean sent = connection.sendCommand(command_conn.toString().toUpperCase());
            if (sent) {
                mainActivity.showLoadingDialog(glissadeMove.isSelected()?getString(R.string.glissadeOpretionOff):getString(R.string.glissadeOpretionOn));
            } else {
                ToastUtil.show(getActivity(), getString(R.string.Modify_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            busy = true;
        }
    }

    /**
     * Builds the same frame as dayLightClick but flips the second-from-last character and tracks
     * it in headLightOn. With "00010110", index 6 goes from '1' to '0', giving "00010100".
     */
    @OnClick(R.id.setting_control_headlight)
    void headLightClick() {
        try {
            if (!busy) {
                ToastUtil.show(getActivity(), getString(R.string.Cannot_connect_to_device_unable_to_operate));
                return;
            }
            busy = false;
            pendingOperation = 3;
            if (!connection.isConnecting()){
                ToastUtil.show(getActivity(), getString(R.string.Cannot_connect_to_device_unable_to_operate));
                return;
            }
            if (CommonUtils.isEmptyString(status)) {
                ToastUtil.show(getActivity(), getString(R.string.Have_not_yet_obtained_the_device_information));
                return;
            }
            commandType = commandHeadlightType;
            StringBuffer command_conn = new StringBuffer();
            command_conn.append("AA0406");
            char[] str = status.toCharArray();
            if (str[str.length - 2] == '1') {
                str[str.length - 2] = '0';
                headLightOn = false;
            } else {
                str[str.length - 2] = '1';
                headLightOn = true;
            }
            command = String.valueOf(str);
            if (ByteUtil.binaryToHex(command).length() != 2) {
                command_conn.append(0);
            }
            command_conn.append(ByteUtil.binaryToHex(command));
            command_conn.append(modeFlag);
            command_conn.append(ByteUtil.checksum(command_conn.toString().toUpperCase()));
            boolean sent = connection.sendCommand(command_conn.toString().toUpperCase());
            if (sent) {
                mainActivity.showLoadingDialog(headLight.isSelected()?getString(R.string.headLightOpretionOff):getString(R.string.headLightOpretionOn));

            } else {
                ToastUtil.show(getActivity(), getString(R.string.Modify_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            busy = true;
        }
    }

    /**
     * Unlike the other handlers, this one counts from the start of the string: index 1 of
     * "00010110" goes from '0' to '1', giving "01010110" and trumpetOn true.
     */
    @OnClick(R.id.setting_control_trumpet)
    void trumpetClick() {
        try {
            if (!busy) {
                ToastUtil.show(getActivity(), getString(R.string.Cannot_connect_to_device_unable_to_operate));
                return;
            }
            busy = false;
            pendingOperation = 4;
            if (!connection.isConnecting()){
                ToastUtil.show(getActivity(), getString(R.string.Cannot_connect_to_device_unable_to_operate));
                return;
            }
            if (CommonUtils.isEmptyString(status)) {
                ToastUtil.show(getActivity(), getString(R.string.Have_not_yet_obtained_the_device_information));
                return;
            }
            commandType = commandTrumpetType;
            StringBuffer command_conn = new StringBuffer();
            command_conn.append("AA0406");
            char[] str = status.toCharArray();
            if (str[1] == '1') {
                str[1] = '0';
                trumpetOn = false;
            } else {
                str[1] = '1';
                trumpetOn = true;
            }
            command = String.valueOf(str);
            if (ByteUtil.binaryToHex(command).length() != 2) {
                command_conn.append(0);
            }
            command_conn.append(ByteUtil.binaryToHex(command));
            command_conn.append(modeFlag);
            command_conn.append(ByteUtil.checksum(command_conn.toString().toUpperCase()));
            boolean sent = connection.sendCommand(command_conn.toString().toUpperCase());
            if (sent) {
                mainActivity.showLoadingDialog(contrl_trumpet.isSelected()?getString(R.string.trumpetOpretionOff):getString(R.string.trumpetOpretionOn));
            } else {
                ToastUtil.show(getActivity(), getString(R.string.Modify_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            busy = true;
        }
    }

    /**
     * Passes the current status string back under the key "status" so the screen it returns to can
     * read it.
     */
    @OnClick(R.id.setting_control_back)
    void backClick(){
        Bundle data = new Bundle();
        data.putString( "status", status );
        goBack(this,data,R.anim.base_slide_left_out);
    }
    /**
     * Navigates back through backClick and still reports true, so this screen leaves itself
     * whenever shouldAutoLoad is called.
     */
    @Override
    public boolean shouldAutoLoad() {
        backClick();
        return true;
    }


    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // A handler refresh is requested each time the bike connects. Resetting busy here
        // lets taps work again after a reconnect.
        handler.sendEmptyMessage(5);
        busy = true;
    }

    /**
     * Posts code 2 to handler and sets busy to true, so the next tap reaches the connection check
     * and its toast.
     */
    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        handler.sendEmptyMessage(2);
        busy = true;
    }
    @Override
    public void onStatusFrame(String content) {
        super.onStatusFrame(content);
        handler.sendEmptyMessage(5);
    }

    /**
     * A reply frame posts code 3 and sets busy to true.
     */
    @Override
    public void onReplyFrame(String content) {
        super.onReplyFrame(content);
        handler.sendEmptyMessage(3);
        busy = true;
    }

    /**
     * Stops the feedback subscription, if one was stored, before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (feedbackSubscription != null){
            feedbackSubscription.unsubscribe();
        }
        super.onDestroy();
    }
    /**
     * Field initializers run while the fragment is constructed, so handler and netObserver exist
     * before onLoad or any device callback, even though they are declared last.
     */
    Handler handler = new DeviceStatusHandler(this);
    final Observer<MelraVexNetInfo> netObserver = new FeedbackResultObserver(this);
}
