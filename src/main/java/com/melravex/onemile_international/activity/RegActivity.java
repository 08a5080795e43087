/*
 * Screen for registering an account or resetting a password with an email, a verification code and
 * a new password, with the mode chosen by the type extra. sendCode validates the email, starts the
 * countdown and requests a code. txComfirm validates all three inputs, shows the loading mask, and
 * runs a chain on the io scheduler that fetches a key, builds encrypted parameters, calls register
 * or resetPassword, and hands the answer to resultObserver on the main thread. The helper classes
 * read phone, password, msgCode and regType directly from this activity.
 */
package com.melravex.onemile_international.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.communal.library.widget.CustomMaskLayerView.CustomMaskLayerView;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegActivity extends BaseActivity {

    @Bind(R.id.et_reg_phone)
    EditText edPhone;
    @Bind(R.id.et_reg_mseNum)
    EditText edMsgNum;
    @Bind(R.id.et_reg_pasword)
    EditText edPassword;
    @Bind(R.id.reg_tv_password)
    TextView tvNewPassword;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.reg_tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_reg_getMsg)
    TextView tvGetMeg;
    @Bind(R.id.loading_view)
    CustomMaskLayerView loadingView;
    private Subscription requestSubscription;
    private int mode;
    private boolean visible;
    //发送验证码倒计时时间
    final static Long codeWaitSeconds = 60L;
    /**
     * Kept as a field so CountdownAction can cancel the interval itself when the count runs out.
     */
    Subscription countdownSubscription;
    //1为注册，其他为忘记密码
    int regType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(false);
        setStatusBarTranslucent(false);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        readRegType();
    }
    @OnClick(R.id.protectBack)
    void back(){
        finish();
    }
    private void readRegType() {
        // getExtras returns null when the intent carries no extras, so the launcher must supply a
        // bundle. A missing type key yields 0, which the request and result classes treat as
        // password reset.
        regType = getIntent().getExtras().getInt("type", 0);
    }

    /**
     * Written by txComfirm and sendCode on the main thread before a request starts, then read by
     * RegParamsMapper on the io thread.
     */
    String phone;
    String password;
    String msgCode;

    @OnClick(R.id.tv_confirm)
    void txComfirm(){
        phone = edPhone.getText().toString().trim();
        password = edPassword.getText().toString().trim();
        msgCode = edMsgNum.getText().toString().trim();
        try{
            if (TextUtils.isEmpty(phone) || !isValidEmail(phone)) {
                CommonUtils.showShortToast(this, getString(R.string.Please_enter_a_valid_email_account));
                return;
            }
            if (TextUtils.isEmpty(password) || !isValidPassword(password)) {
                CommonUtils.showShortToast(this,  getString(R.string.Please_enter_the_valid_password));
                return;
            }
            if(TextUtils.isEmpty(msgCode)){
                CommonUtils.showShortToast(this,  getString(R.string.Please_enter_a_valid_verification_code));
                return;
            }
        }catch (Exception e){e.printStackTrace();}




        // The mask stays up until RegResultObserver hides it in handleResult or onError.
        loadingView.showLoading(getString(R.string.Please_wait));

        final NetClient requestLoader = NetClientFactory.create(this, "https://www.app-server.example:8082/");

        // The one-millisecond timer only starts the chain off the main thread. Its tick feeds
        // RegNetworkFunc, then RegParamsMapper, then RegRequestFunc, and observeOn moves the
        // result to the main thread before resultObserver touches views.
        requestSubscription = Observable.timer(1, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap(new RegNetworkFunc(this, requestLoader))
                .map(new RegParamsMapper(this))
                .flatMap(new RegRequestFunc(this, requestLoader))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RegSubscribeAction(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }


    private boolean isValidEmail(String email) throws Exception{
        String pattern = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (CommonUtils.matchesRegex(email, pattern)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Allows 6 to 16 characters drawn from letters, digits, underscore, @, dot and hyphen. abc12
     * fails on length, and "pass word" fails on the space.
     */
    private boolean isValidPassword(String password)throws Exception {
        String pattern = "^[A-Za-z0-9_@.-]{6,16}$";
            if (CommonUtils.matchesRegex(password, pattern)) {
                return true;
            }else {
                return false;
            }

        }

    /**
     * A field initializer, so the observer exists once construction ends, before onCreate runs or
     * any click can subscribe it.
     */
    final Observer<MelraVexNetInfo> resultObserver = new RegResultObserver(this);
    @OnClick(R.id.tv_reg_getMsg)
    void sendCode(){
        try{
            phone = edPhone.getText().toString().trim();

            if (TextUtils.isEmpty(phone) || !isValidEmail(phone)) {
                CommonUtils.showShortToast(this, getString(R.string.Please_enter_a_valid_email_account));
                return;
            }
            String waitWord = getString(R.string.send_code);
            // During the countdown, CountdownAction replaces the button text, so this equality
            // check blocks repeat requests until the text is restored.
            String inputWord = tvGetMeg.getText().toString();
            if(!waitWord.equals(inputWord)){
                return;
            }
            //进入计时阶段
            startCountdown();
            NetClient requestLoader = NetClientFactory.create(this, "https://www.app-server.example:8082/");

            SendCodeObserver callback = new SendCodeObserver(this);
            HashMap<String, String> params = new HashMap<String, String>();
            // The request goes through NetRequestBuilder with an empty parameter map, and the
            // returned subscription is kept so onDestroy can cancel it.
            Observable<MelraVexNetInfo> observable = requestLoader.sendCode(phone);
            Subscription subscription = NetRequestBuilder.getInstance(RegActivity.this)
                    .request(observable, requestLoader, callback, params);
            subscriptions.add(subscription);
        }catch (Exception e){e.printStackTrace();}
    }

    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetRequestBuilder.getInstance(this).cancel(requestSubscription);
        NetRequestBuilder.getInstance(this).cancel(subscription);

        // Every subscription collected by sendCode and startCountdown is passed to
        // NetRequestBuilder.cancel, along with the pipeline subscription.
        for(Subscription subscription : subscriptions){
            LogUtil.debug("regist_",subscription);
            NetRequestBuilder.getInstance(this).cancel(subscription);
        }
    }

    private Subscription subscription;

    /**
     * 开启重新发送验证码的倒计时。
     */
    private void startCountdown(){
        // interval with an initial delay of 0 emits 0 at once and then one value per second, so
        // the button shows the full wait immediately. Ticks arrive on the main thread because
        // CountdownAction changes views.
        CountdownAction countdownAction = new CountdownAction(this);
        countdownSubscription =  Observable.interval(0,1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownAction);
        subscriptions.add(countdownSubscription);
    }

    private String cachedToken;
}
