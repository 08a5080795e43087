/*
 * Drives the user profile screen, which shows the nickname and avatar, a row of tabs that open
 * other screens, and a content area that slides between a device list and three input panels for
 * password, phone and email. onCreateView inflates and binds the views. onLoad must run
 * afterwards, because it finds the panel widgets, takes the device manager and Bluetooth client
 * from MainActivity, fills the device list and wires the confirm buttons. The click handlers and
 * switchPanel share panelState to decide which panel slides out, and the handlers do nothing while
 * isAnimating is true. Results from a device-code scan or a photo pick arrive in onActivityResult,
 * which starts network requests whose Subscriptions onDestroy cancels.
 */
package com.melravex.onemile_international.view.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.communal.library.date.ImageLoader;
import com.melravex.communal.library.module.upload.UploadRequestBuilder;
import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.activity.PhotoChooseActivity;
import com.melravex.onemile_international.bluetooth.BluetoothConnector;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.login.UserSession;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.CryptUtils;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.ImageUtils;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.bike.DetectRepairFt;
import com.melravex.onemile_international.view.bike.TrajectoryFt;
import com.melravex.onemile_international.view.community.CommunityFt;
import com.melravex.onemile_international.view.custom.CircleImageView;
import com.melravex.onemile_international.view.custom.dialog.CommonDialog;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.onemile_international.view.person.adapters.DeviceListAdapter;
import com.melravex.onemile_international.view.person.manager.BikeManager;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

/**
 * Extends LoadableFragment, whose onLoad hook does all setup beyond view binding.
 */
public class MineFt extends LoadableFragment {

    // ===========================================================
    // Constants
    // ===========================================================

    static final int ACTIVITY_INTENT_CODE_SCAN_DEVICE = 1;
    /**
     * Request code used by openPhotoChooser; onActivityResult handles a photo result only when
     * both the incoming code and the requestCode field equal 2.
     */
    static final int ACTIVITY_INTENT_CODE_SELECT_PHOTO_FILE = 2;
    /**
     * Sent to the photo picker as SURPLUS_COUNT; onActivityResult uses only the first returned
     * path in any case.
     */
    private static final int IMAGE_PER_COUNT = 1;
    /**
     * Base URL shared by the network client and by the avatar upload builder.
     */
    private static final String REMOTE_SERVICE_URL = "https://www.service.example:8082/";

    // ===========================================================
    // Fields
    // ===========================================================

    final NetClient netClient2 = NetClientFactory.create(getActivity(), REMOTE_SERVICE_URL);
    /**
     * Each observer is created once with this fragment and receives the responses for device
     * binding, device unbinding and avatar upload.
     */
    final Observer<MelraVexNetInfo> scanObserver = new DeviceBindSubscriber(this);
    final Observer<MelraVexNetInfo> deviceObserver = new UnbindDeviceObserver(this);
    final Observer<MelraVexNetInfo> uploadObserver = new AvatarUpdateObserver(this);
    /**
     * panelState 0 (initial) and 1 (after returning to the list) both mean the device list is
     * showing; values 2 to 4 mean one of the input panels is showing.
     */
    private static final int PANEL_STATE_CHANGE_PASSWORD = 2, PANEL_STATE_CHANGE_PHONE = 3, PANEL_STATE_CHANGE_EMAIL = 4;
    int requestCode, unbindPosition, uploadStep;
    MainActivity mainActivity;
    @Bind(R.id.device_list) ListView deviceList;
    @Bind(R.id.mine_device_ll) LinearLayout deviceListLl;
    @Bind(R.id.mine_add_device) TextView addNewDevice;
    /**
     * These are looked up in onLoad rather than by ButterKnife, because all three panels reuse the
     * same child ids and each lookup must be scoped to its own panel.
     */
    EditText passwordInput, phoneInput, emailInput;
    View currentPanel;
    /**
     * Filled in onLoad with at most one entry, the Bluetooth id stored in preferences.
     */
    private ArrayList<String> recentDeviceIds;
    private LinearLayout passwordPanel, bindPhonePanel, bindEmailPanel;
    DeviceListAdapter deviceAdapter;
    BluetoothConnector bluetoothClient;
    BikeManager deviceDataHolder;
    private String photoPath;
    String headPhotoKey;
    private String loginAccount, loginPassword;
    @Bind(R.id.img_UserIcon) CircleImageView img_UserIcon;
    @Bind(R.id.mine_change_username) ImageView changeUserName;
    TextView passwordTitle, phoneTitle, emailTitle, passwordConfirm, phoneConfirm, emailConfirm;
    @Bind(R.id.mine_tv_changepassword) TextView changePassword;
    @Bind(R.id.mine_tv_phonebinding) TextView bindingPhone;
    @Bind(R.id.mine_tv_emailbinding) TextView bindingEMail;
    @Bind(R.id.item_commen_home) TextView itemHome;
    @Bind(R.id.item_commen_repair) TextView itemRepair;
    @Bind(R.id.item_commen_community) TextView itemCommunity;
    @Bind(R.id.item_commen_trajctory) TextView itemTrajctory;
    @Bind(R.id.item_commen_mine) TextView itemMine;
    @Bind(R.id.tv_UserName) TextView userName;
    @Bind(R.id.mine_tv_devicemanage) TextView devicemanage;
    @Bind(R.id.mine_tv_exitlogin) TextView exitLogin;
    @Bind(R.id.item_commen_msg) EditText edCommenMsg;
    @Bind(R.id.item_commen_cancle) TextView commenCancle;
    @Bind(R.id.item_commen_getmsg) TextView commenGetMsg;
    private int panelState;
    /**
     * scanInProgress is cleared as soon as a scan result with RESULT_OK arrives.
     */
    boolean isAnimating, scanInProgress;
    /**
     * Kept so onDestroy can cancel in-flight requests; only scanSubscription is assigned within
     * this class.
     */
    Subscription scanSubscription, unbindSubscription, emailSubscription, uploadSubscription;
    String newNickname;
    CommonDialog unbindDialog;

    /**
     * Each tab handler asks MainActivity to show a fragment class with the same fixed arguments;
     * mainActivity is set only in onLoad, so these handlers depend on it having run.
     */
    @OnClick(R.id.item_commen_home) void homeClick () {
        mainActivity.addFragment(HomeFragment.class.getName(), null, true, 0, 0);
    }

    @OnClick(R.id.item_commen_repair) void repairClick () {
        mainActivity.addFragment(DetectRepairFt.class.getName(), null, true, 0, 0);
    }

    @OnClick(R.id.item_commen_community) void communityClick () {
        mainActivity.addFragment(CommunityFt.class.getName(), null, true, 0, 0);
    }

    @OnClick(R.id.item_commen_trajctory) void trajctoryClick () {
        mainActivity.addFragment(TrajectoryFt.class.getName(), null, true, 0, 0);
    }

    /**
     * Tapping the avatar first requests camera permission; the listener decides what follows once
     * permission is answered.
     */
    @OnClick(R.id.img_UserIcon) void userIconChange () {
        MinePermissionListener permissionListener = new MinePermissionListener(this);
        requestCameraPermission(getActivity(), permissionListener);
    }

    /**
     * Uses the same camera permission request as the avatar tap, but with a different listener
     * that drives device scanning.
     */
    @OnClick(R.id.mine_add_device) void mineAddNewDevice () {
        ScanPermissionListener scanPermission = new ScanPermissionListener(this);
        requestCameraPermission(getActivity(), scanPermission);
    }

    /**
     * Slides the list back only when an input panel is showing, since states 0 and 1 both mean the
     * list is already visible; for example, from state 2 the password panel slides out, the list
     * slides in, and the state becomes 1.
     */
    @OnClick(R.id.mine_tv_devicemanage) void deviceManageOnClick () {
        if (panelState != 0 && panelState != 1 && !isAnimating) {
            switchPanel(deviceListLl);
            panelState = 1;
            highlightTab(0);
        }
    }

    /**
     * The title and input are reset each time the panel opens, so text from an earlier visit never
     * shows.
     */
    @OnClick(R.id.mine_tv_changepassword) void changePasswordOnClick () {
        if (panelState != PANEL_STATE_CHANGE_PASSWORD && !isAnimating) {
            switchPanel(passwordPanel);
            panelState = PANEL_STATE_CHANGE_PASSWORD;
            passwordTitle.setText(getString(R.string.Enter_the_current_password));
            passwordInput.setText("");
            highlightTab(1);
        }
    }

    /**
     * bindingPhone is not in highlightTab's array, so opening this panel changes no tab highlight.
     */
    @OnClick(R.id.mine_tv_phonebinding) void bindPhoneOnClick () {
        if (panelState != PANEL_STATE_CHANGE_PHONE && !isAnimating) {
            switchPanel(bindPhonePanel);
            panelState = PANEL_STATE_CHANGE_PHONE;
            phoneInput.setText("");
            phoneTitle.setText(getString(R.string.Enter_the_current_phone_number));
        }
    }

    /**
     * Index 2 in highlightTab's array is bindingEMail, the tab just tapped.
     */
    @OnClick(R.id.mine_tv_emailbinding) void bindEMailOnClick () {
        if (panelState != PANEL_STATE_CHANGE_EMAIL && !isAnimating) {
            switchPanel(bindEmailPanel);
            panelState = PANEL_STATE_CHANGE_EMAIL;
            emailInput.setText("");
            emailTitle.setText(getString(R.string.Enter_a_new_email_address));
            highlightTab(2);
        }
    }

    /**
     * The steps run in order: save the current account and password to preferences, store the
     * session as logged out, start LoginActivity, finish the host activity, and close the
     * Bluetooth client last.
     */
    @OnClick(R.id.mine_tv_exitlogin) void exitLoginOnClick () {
        highlightTab(3);
        PreferencesUtils.putString(getActivity(), "exitAccount", UserSession.getInstance().getLoginBean().getAccount());
        PreferencesUtils.putString(getActivity(), "exitPassword", UserSession.getInstance().getLoginBean().getPassword());
        // The flag is cleared before insertLogin, so the record written to the login store is
        // marked as logged out.
        UserSession.getInstance().getLoginBean().setIs_logged(false);
        LoginManager.getInstance(getActivity()).insertLogin(UserSession.getInstance().getLoginBean());
        Intent exitLogin = new Intent(getActivity(), LoginActivity.class);
        startActivity(exitLogin);
        getActivity().finish();
        bluetoothClient.close();
    }

    /**
     * Builds a single-button dialog with a visible text input; the listener is given the dialog so
     * it can read the entered nickname.
     */
    @OnClick(R.id.mine_change_username) void changeUserNameOnClick () {
        final CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.getLeftButton().setVisibility(View.GONE);
        commonDialog.getTitleView().setVisibility(View.GONE);
        commonDialog.getInputView().setVisibility(View.VISIBLE);
        commonDialog.setTexts(getString(R.string.change_nickname), "", getString(R.string.commit));
        commonDialog.setCallback(new NicknameDialogListener(this, commonDialog));
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_userinfo, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onLoad () {
        mainActivity = (MainActivity)getActivity();
        // The panels are found under the fragment root, so getView must already return the
        // inflated layout when onLoad runs.
        passwordPanel = getView().findViewById(R.id.changePassword);
        bindPhonePanel = getView().findViewById(R.id.changePhone);
        bindEmailPanel = getView().findViewById(R.id.changeEmail);
        passwordTitle = passwordPanel.findViewById(R.id.item_commen_title);
        phoneTitle = bindPhonePanel.findViewById(R.id.item_commen_title);
        emailTitle = bindEmailPanel.findViewById(R.id.item_commen_title);
        passwordConfirm = passwordPanel.findViewById(R.id.item_commen_confrim);
        phoneConfirm = bindPhonePanel.findViewById(R.id.item_commen_confrim);
        emailConfirm = bindEmailPanel.findViewById(R.id.item_commen_confrim);
        passwordInput = passwordPanel.findViewById(R.id.item_commen_getvalue);
        phoneInput = bindPhonePanel.findViewById(R.id.item_commen_getvalue);
        emailInput = bindEmailPanel.findViewById(R.id.item_commen_getvalue);
        deviceDataHolder = mainActivity.getDeviceManager();
        bluetoothClient = mainActivity.getBluetoothClient();
        // Marks the "mine" tab as the current screen.
        itemMine.setSelected(true);
        recentDeviceIds = new ArrayList<String>();
        // A stored id is added to recentDeviceIds only when it is non-empty, so the list holds
        // either zero or one entry.
        String bluetoothId = PreferencesUtils.getString(mainActivity, "buleId");
        userName.setText(UserSession.getInstance().getNickname());
        // The avatar address is the fixed media path followed by the session's head-photo key.
        ImageLoader.displayImage(getActivity(), "http://www.media.example:7500/v1/tfs/" + UserSession.getInstance().getHeadPhoto(), img_UserIcon);
        if (!TextUtils.isEmpty(bluetoothId)) {
            recentDeviceIds.add(bluetoothId);
        }
        // The adapter shows the device manager's list, and its selected row is copied from the
        // manager's selected index.
        deviceAdapter = new DeviceListAdapter(getActivity(), deviceDataHolder.getDevices());
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
        deviceAdapter.setSelectedIndex(deviceDataHolder.getSelectedIndex());
        deviceList.setOnItemLongClickListener(new DeviceItemLongClickListener(this));
        // Runs last because it needs the confirm views that were looked up above.
        finishLoading();
    }

    private void finishLoading () {
        highlightTab(0);
        passwordConfirm.setOnClickListener(new ChangePasswordClickListener(this));
        phoneConfirm.setOnClickListener(new ChangePhoneClickListener(this));
        emailConfirm.setOnClickListener(new VerifyCodeClickListener(this));
    }

    /**
     * The dialog cannot be dismissed by cancelling, so the user must use its buttons; the right
     * button gets a listener carrying the row position to delete, and the dialog is kept in
     * unbindDialog.
     */
    void showUnbindDialog (final int position) {
        unbindDialog = new CommonDialog(mainActivity);
        unbindDialog.setCancelable(false);
        unbindDialog.setTexts(getString(R.string.prompt), getString(R.string.unbind), getString(R.string.Yes_));
        unbindDialog.getRightButton().setOnClickListener(new DeviceDeleteClickListener(this, position));
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // the requestCode field tells which flow was started: 1 device scan, 2 photo pick
        if (resultCode == activity.RESULT_OK && this.requestCode == ACTIVITY_INTENT_CODE_SCAN_DEVICE) {
            scanInProgress = false;
            String encodeValue = data.getStringExtra("scanStr");
            try {
                // A blank scan string returns quietly; a missing extra makes trim throw, which the
                // catch below turns into a scan-failed toast.
                if (encodeValue.trim().isEmpty()) {
                    return;
                }
                // The code is split on '-' and needs at least four parts; for example, "a-b-c-d"
                // passes "a" and "b" to convertHexId, and fewer parts throw an index exception
                // that is caught below.
                String[] scanCodes = encodeValue.trim().split("-");
                String realCode = CommonUtils.convertHexId(scanCodes[0], scanCodes[1]);
                String sDate = scanCodes[1];
                String eDate = scanCodes[2];
                String hwVersion = scanCodes[3];
                // The converted id is encrypted before it is sent, and the bind response is
                // delivered to scanObserver.
                realCode = CryptUtils.encrypt(realCode);
                mainActivity.showLoadingDialog(getString(R.string.onLoading));
                scanSubscription = NetRequestBuilder.getInstance(getActivity()).request(netClient2.bindDevice(realCode), netClient2, scanObserver, AppLoader.buildRequestParams());
            } catch (Exception ex) {
                CommonUtils.showShortToast(this.mainActivity,getString(R.string.scan_failed));
                ErrorLogger.log(ex);
            }
        } else if (requestCode == ACTIVITY_INTENT_CODE_SELECT_PHOTO_FILE && this.requestCode == ACTIVITY_INTENT_CODE_SELECT_PHOTO_FILE) {
            if (resultCode != activity.RESULT_OK) {
                return;
            }
            uploadStep = 4;
            mainActivity.showLoadingDialog(mainActivity.getResources().getString(R.string.onUpLoading));
            ArrayList<String> selectedImageList = data.getStringArrayListExtra("images");
            // Only the first selected path is uploaded, even when the picker returns more than
            // one.
            if (selectedImageList != null && selectedImageList.size() > 0) {
                photoPath = selectedImageList.get(0);
                boolean isNeeded = false;
                // Any non-zero rotation read from the image sets the last uploadImage argument to
                // true; for example, 90 gives true and 0 gives false.
                int degree = ImageUtils.readPictureDegree(photoPath);
                if (degree != 0) {
                    isNeeded = true;
                }
                LogUtil.debug(getClassName(), "isNeed+degree" + isNeeded + degree);
                // The upload uses the application context and reports through HeadPhotoUploadFunc
                // and uploadObserver.
                UploadRequestBuilder builder = UploadRequestBuilder.create(getActivity().getApplication(), REMOTE_SERVICE_URL);
                builder.uploadImage(photoPath, AppLoader.buildRequestParams(), new HeadPhotoUploadFunc(this), uploadObserver, isNeeded);
            }
        }
    }

    /**
     * Uses code 2, but onActivityResult only acts on the result when the requestCode field also
     * equals 2.
     */
    final void openPhotoChooser () {
        Intent photoSelector = new Intent(getActivity(), PhotoChooseActivity.class);
        photoSelector.putExtra("SURPLUS_COUNT", IMAGE_PER_COUNT);
        startActivityForResult(photoSelector, ACTIVITY_INTENT_CODE_SELECT_PHOTO_FILE);
    }

    /**
     * Chooses the outgoing panel from panelState before the caller updates it, so callers must
     * call this first and assign the new state afterwards; for example, in state 3 a password tap
     * slides bindPhonePanel out and passwordPanel in. Any other state value keeps the previous
     * currentPanel.
     */
    private void switchPanel (View panel) {
        switch (panelState) {
            case 0:
            case 1:
                currentPanel = deviceListLl;
                break;
            case PANEL_STATE_CHANGE_PASSWORD:
                currentPanel = passwordPanel;
                break;
            case PANEL_STATE_CHANGE_PHONE:
                currentPanel = bindPhonePanel;
                break;
            case PANEL_STATE_CHANGE_EMAIL:
                currentPanel = bindEmailPanel;
                break;
        }
        Animation slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        Animation slideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        // The show listener receives the incoming panel, while the hide listener receives only the
        // fragment.
        slideInAnim.setAnimationListener(new ShowAnimationListener(this, panel));
        slideOutAnim.setAnimationListener(new HideAnimationListener(this));
        panel.startAnimation(slideInAnim);
        currentPanel.startAnimation(slideOutAnim);
    }

    /**
     * Local part: runs of letters and digits, each optionally followed by '-', '|', '_' or '.',
     * ending in a letter or digit; the domain needs at least one "label." and a final part of two
     * or more letters. "a.b@x-y.com" passes; "a@b" fails, shows a toast and returns false.
     */
    final boolean isValidEmail (String email) throws Exception {
        if (CommonUtils.matchesRegex(email, "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
            return true;
        }
        CommonUtils.showShortToast(getActivity(), getString(R.string.Enter_a_valid_email_address));
        return false;
    }

    /**
     * Cancels every non-null subscription so the observers, which hold this fragment, stop
     * receiving responses; ButterKnife.unbind then nulls the view fields.
     */
    @Override
    public void onDestroy () {
        if (scanSubscription != null) {
            scanSubscription.unsubscribe();
        }
        if (unbindSubscription != null) {
            unbindSubscription.unsubscribe();
        }
        if (emailSubscription != null) {
            emailSubscription.unsubscribe();
        }
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (deviceAdapter.getCount() == 0) {
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns early when the views are unbound or the index is outside 0 to 3; otherwise it
     * deselects all four tabs and selects one, where 0 is device manage, 1 password, 2 email and 3
     * exit.
     */
    private void highlightTab (int newActivedTabIndex) {
        if (devicemanage == null) {
            return;
        }
        TextView[] tabs = {devicemanage, changePassword, bindingEMail, exitLogin};
        if (newActivedTabIndex < 0 || newActivedTabIndex >= tabs.length) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(false);
        }
        tabs[newActivedTabIndex].setSelected(true);
    }
}
