package com.melravex.onemile_international.view;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.onemile_international.activity.BaseActivity;
import com.melravex.onemile_international.permissionui.PermissionFragment;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Subscription;

/**
 * Fragment base that runs onLoad once, after its enter animation ends or at once when there is no
 * enter animation, and routes page navigation through its host BaseActivity.
 */
public class LoadableFragment extends PermissionFragment {
    protected Subscription subscription;
    private boolean loaded;
    private Bundle savedState;
    private final NetClient netClient;// 网络请求

    /**
     * getActivity() is called here, before the fragment is attached, so the client is built with
     * whatever that returns at construction time.
     */
    public LoadableFragment() {
        netClient = NetClientFactory.create(getActivity(), "https://api.example:8082/");
    }

    protected void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Keeps the incoming bundle so subclasses can read it later through getSavedState, even after
     * onCreate has returned.
     */
    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        LogUtil.log("onCreateAnimation", "onCreateAnimation");
        // A positive nextAnim is a resource id; loading is deferred until that animation ends so
        // onLoad work does not compete with the transition.
        if (enter && nextAnim > 0) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                    nextAnim);
            anim.setAnimationListener(new FragmentAnimationListener(this));
            return anim;
        } else if (enter && nextAnim <= 0) {
            finishLoading();
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Guarded by loaded so onLoad runs at most once per instance, even if both the animation end
     * and a later enter fire.
     */
    void finishLoading() {
        if (!loaded) {
            loaded = true;
            // The add is over before onLoad runs, so a screen may navigate from its onLoad.
            ((BaseActivity) getActivity()).setAddingFragment(false);
            onLoad();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Bundle getSavedState() {
        return savedState;
    }

    /**
     * page navigation
     *
     * @param tag
     * @param data
     * @param addToBackStack
     */
    public void navigate(String tag, Bundle data, boolean addToBackStack,
                         int enterAnim, int outAnim) {
        // Navigation calls return silently when the fragment is detached, since there is no
        // activity to route through.
        if (getActivity() == null)
            return;
        ((BaseActivity) getActivity()).addFragment(tag, data, addToBackStack,
                enterAnim, outAnim);
    }

    public void goBack(LoadableFragment fragment, Object data,
                       int exitAnim) {
        if (getActivity() == null)
            return;
        ((BaseActivity) getActivity()).popFragment(fragment, data, exitAnim);
    }

    public void goBackTo(String tag, Object data, int exitAnim) {
        if (getActivity() == null)
            return;
        ((BaseActivity) getActivity()).popToFragment(tag, data, exitAnim);
    }

    public String getClassName() {
        return this.getClass().getName();
    }

    /**
     * getActivity() is read after super.onDestroy(); if the fragment is already detached this cast
     * receives null and the call throws.
     */
    public void onDestroy() {
        super.onDestroy();
        ((BaseActivity) getActivity()).setSwitchingFragment(false);
        // Releases ButterKnife bindings so bound view fields are cleared once the fragment is
        // gone.
        ButterKnife.unbind(this);
        System.gc();
    }//回收资源

    public NetClient getNetClient() {
        return netClient;
    }

    /**
     * 加载完成回调
     */
    public void onLoad() {
    }

    ;

    public void onResult(Object data) {
    }

    ;

    public void onRefresh() {
    }

    ;

    /*
     * Bluetooth events, called by activity.BluetoothCallback on a Bluetooth thread. Each frame
     * callback gets the whole frame: AA01 status, AA02 battery, AA03 error codes, AA04 reply, AA05
     * serial, AA06 activation, and onOtherFrame any other type.
     */
    public void onDeviceConnected() {
    }

    public void onDeviceDisconnected() {
    }

    public void onErrorCodeFrame(String msg) {
    }

    public void onReplyFrame(String msg) {
    }

    public void onOtherFrame(String msg) {
    }

    public void onBatteryFrame(String msg) {
    }

    public void onStatusFrame(String msg) {
    }

    public void onDeviceFound() {
    }

    public void onSerialFrame(String msg) {
    }

    public void onSuccess(String msg) {
    }

    public void onActivationFrame(String msg) {
    }

    /**
     * Subclasses may override; the base never loads automatically.
     */
    public boolean shouldAutoLoad() {
        return false;
    }
}
