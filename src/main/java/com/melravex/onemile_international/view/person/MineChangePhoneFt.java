/*
 * Changes the user's phone number after SMS code verification. onLoad initialises the SMS SDK and
 * registers smsCallback. Tapping get-code validates the number and calls checkPhone, and
 * messageObserver handles the reply. The get-code view's countdown is drawn by updateCountdown,
 * which posts message 1 to countdownHandler a second later while countdown is above zero. Commit
 * checks the phone and code and sends them with a fixed "+86" prefix to commitObserver. onDestroy
 * cancels all three subscriptions and unregisters the SMS handler.
 */
package com.melravex.onemile_international.view.person;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.view.LoadableFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineChangePhoneFt extends LoadableFragment {

    @Bind(R.id.etMinePhone)
    EditText etPhone;
    @Bind(R.id.etMinemseNum)
    EditText etMsgNum;
    @Bind(R.id.tvMineGetMsg)
    TextView tvMineGetMsg;

    /**
     * 60秒倒计时
     */
    static final Long COUNTDOWN_SECONDS = 60l;

    boolean isCounting;
    /**
     * Seconds left before another code can be requested. getMessage refuses while it is above
     * zero, and updateCountdown lowers it by one on each pass.
     */
    int countdown;

    /**
     * Written by getMessage before any check, so it keeps the last typed number even when
     * validation fails.
     */
    String phone;

    /**
     * Set by startCountdown and cancelled in onDestroy.
     */
    Subscription countdownSubscription;
    /**
     * Registered with the SMS SDK in initSmsSdk so SDK events reach this fragment, and unregistered
     * in onDestroy.
     */
    private cn.smssdk.EventHandler smsCallback = new SmsEventHandler(MineChangePhoneFt.this);
    Handler countdownHandler = new ChangePhoneMessageHandler(MineChangePhoneFt.this);

    final Observer<MelraVexNetInfo> messageObserver = new PhoneBindingObserver(MineChangePhoneFt.this);

    final Observer<MelraVexNetInfo> commitObserver = new PhoneChangeObserver(MineChangePhoneFt.this);

    private Subscription messageSubscription;
    private Subscription commitSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_changephone, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onLoad() {

        initSmsSdk();
    }


    /**
     * Starting at countdown 2, the view is disabled with the text 2"倒计时 and countdown becomes 1;
     * the next pass shows 1"倒计时 and leaves 0; the pass after that re-enables the view with
     * "获取验证码". The selected state is toggled together with enabled.
     */
    final void updateCountdown() throws Exception {

        if (countdown > 0) {
            tvMineGetMsg.setSelected(true);
            tvMineGetMsg.setEnabled(false);
            tvMineGetMsg.setText(countdown + "\"倒计时");
            countdownHandler.sendEmptyMessageDelayed(1, 1000l);

            // The decrement comes after the text is set, so the number shown is the value before
            // the decrement.
            countdown--;

        } else {

            tvMineGetMsg.setSelected(false);
            tvMineGetMsg.setEnabled(true);
            tvMineGetMsg.setText("获取验证码");
        }
    }

    private void initSmsSdk() {
        //初始化短信验证码
        cn.smssdk.SMSSDK.initSDK(getActivity(), "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        // The handler is registered after initSDK so that SDK events for this session reach the
        // fragment.
        cn.smssdk.SMSSDK.registerEventHandler(smsCallback);


    }


    @OnClick(R.id.changePhoneBack)
    void back() {

        goBack(this, null, R.anim.base_slide_left_out);
    }

    /**
     * 获取短信验证码
     */
    @OnClick(R.id.tvMineGetMsg)
    void getMessage() {

        try {

            phone = etPhone.getText().toString().trim();

            // The number is read before this check, so a tap during the countdown still updates
            // the phone field.
            if (countdown > 0) return;

            if (!isPhoneValid(phone)) {

                return;
            } else {

        // checkPhone runs on the io scheduler and messageObserver gets the result on the main
        // thread, where it can touch views.
        messageSubscription= getNetClient().checkPhone(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(messageObserver);
            }
        } catch (Exception e1) {

            // Any failure posts message 3 to countdownHandler before logging.
            countdownHandler.sendEmptyMessage(3);
            ErrorLogger.logError(e1);
        }
    }

    /**
     * 提交更改
     */
    @OnClick(R.id.tvMineConfirm)
    void commit() {

        // This local shadows the phone field, so commit neither reads nor updates what getMessage
        // stored.
        String phone = etPhone.getText().toString().trim();
        String msgNum = etMsgNum.getText().toString().trim();

        try {

            // Checks run in order: empty phone, then empty code, then phone format. The first
            // failure shows a toast and stops.
            if (CommonUtils.isEmptyString(phone)) {
                ToastUtil.showToast(getActivity(), "请填写手机号码!");
                return;
            }
            if (CommonUtils.isEmptyString(msgNum)) {
                ToastUtil.showToast(getActivity(), "请填写短信验证码!");
                return;
            }

            if (isPhoneValid(phone)) {

                // The country code is always "+86" whatever the user typed; only the code's
                // presence is checked here, not its format.
                commitSubscription= NetRequestBuilder.getInstance(getActivity()).request(getNetClient().commitPhone(phone, msgNum, "+86"), getNetClient(), commitObserver, AppLoader.buildRequestParams());
            }
        } catch (Exception e1) {

            e1.printStackTrace();
        }
    }

    final void startCountdown() {

        // A new action object is made per call, bound to this fragment.
        CountdownAction countdownAction = new CountdownAction(MineChangePhoneFt.this);

        // interval fires at once and then every second; work is scheduled on io and ticks are
        // delivered on the main thread. A second call replaces the stored subscription without
        // cancelling the previous one.
        countdownSubscription = Observable.interval(0l, 1l, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(countdownAction);
    }

    private boolean isPhoneValid(String phone) throws Exception {

        // A leading 1, one digit 3 to 8, then nine digits and nothing more: "13812345678" passes.
        if (!CommonUtils.matchesRegex(phone, "^[1][3-8]\\d{9}$")) {

            // The toast is shown here so callers can simply return on false.
            CommonUtils.showShortToast(getActivity(), "输入有效的手机号码");
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {

        // Each subscription is null until its request has started, hence the checks.
        if (commitSubscription != null) commitSubscription.unsubscribe();
        if (countdownSubscription != null) countdownSubscription.unsubscribe();
        if (messageSubscription != null) messageSubscription.unsubscribe();
        // Unregistering stops the SDK from delivering events to this fragment after it is
        // destroyed.
        cn.smssdk.SMSSDK.unregisterEventHandler(smsCallback);
        super.onDestroy();
    }
}
