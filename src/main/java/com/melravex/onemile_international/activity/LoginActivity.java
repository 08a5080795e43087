/*
 * Login screen that checks the typed credentials and then starts the sign-in request. On creation
 * it binds views, gets the location helper and prefills the fields from the last stored login or
 * from saved preferences. A login tap needs network access and valid input. It then shows the mask
 * and fetches a key on an IO thread; FetchKeyObserver handles the result on the main thread. The
 * subscription is kept so onDestroy can cancel it. Forgot-password and register both open
 * RegActivity, told apart by a "type" extra.
 */
package com.melravex.onemile_international.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.communal.library.utils.NetworkUtil;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.widget.CustomMaskLayerView.CustomMaskLayerView;
import com.melravex.greendao.LoginBean;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.map.LocationHelper;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.view.custom.dialog.LoadingDialog;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends Activity {

    @Bind(R.id.et_user_name) EditText etUserName;   /* 用户名 */
    @Bind(R.id.et_password) EditText etPassword;    /* 用户密码 */
    @Bind(R.id.loading_view) CustomMaskLayerView loadingView;   /* 加载动画 */
    /**
     * Filled by validateInput with the untrimmed field texts each time validation passes.
     */
    LoginBean loginBean;
    Subscription loginSubscription;
    LocationHelper locationHelper;
    /**
     * One observer instance per activity, created when the object is built, so it exists before
     * onCreate.
     */
    final Observer<MelraVexNetInfo> netObserver = new LoginObserver(this);
    private LoadingDialog loadingDialog;
    private LoginBean savedBean;
    String account;
    String password;

    /**
     * 用户登录
     */
    @OnClick(R.id.tv_login) void Login() {
        // The && short-circuits, so with no connection validateInput never runs and no empty-field
        // toast appears.
        if (NetworkUtil.isConnected(LoginActivity.this) && validateInput()) {
            login();
        }
    }

    /**
     * 登陆
     */
    private void login() {

        // The mask is shown before the request starts. Hiding it is left to the observers that
        // receive the result.
        loadingView.showLoading(getString(R.string.Please_wait));
        NetClient client = NetClientFactory.create(LoginActivity.this, "https://server.example:8082/");
        // 启动请求
        this.loginSubscription = client.fetchKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            new FetchKeyObserver(LoginActivity.this, client));
    }


    /**
     * 临时保存用户输入信息
     */
    private void saveInputFields() {
        String inputName = etUserName.getText().toString().trim();
        // A name containing an asterisk leaves account at its previous value. For example, "ab*cd"
        // keeps whatever account held before, while "abcd" replaces it. The password is always
        // overwritten.
        if (!inputName.contains("*")) {
            this.account = inputName;
        }
        this.password = etPassword.getText().toString().trim();
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forgetPassword) void forgetPassword() {
        //跳转到忘记密码界面
        Intent intent = new Intent();
        // Forgot-password and register open the same screen; only this value differs (2 here, 1 in
        // toRegister).
        intent.putExtra("type", 2);
        intent.setClass(this, RegActivity.class);
        startActivity(intent);
    }

    /**
     * 前去注册
     */
    @OnClick(R.id.tv_register) void toRegister() {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.setClass(this, RegActivity.class);
        startActivity(intent);
    }

    /**
     * 加载登录视图
     *
     * @param savedInstanceState
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before loadSavedAccount writes into the text fields.
        ButterKnife.bind(this);
        initSession();
        loadSavedAccount();
        // The watcher is added after the prefill, so the setText calls in loadSavedAccount do not
        // trigger it.
        setupListeners();
    }

    private void setupListeners() {
        etUserName.addTextChangedListener(new PasswordWatcher(LoginActivity.this));
    }

    /**
     * 初始化用户session信息
     */
    private void initSession() {
        locationHelper = LocationHelper.getInstance(LoginActivity.this);
    }

    /**
     * 初始化已保存的帐号密码
     */
    private void loadSavedAccount() {
        String userName = PreferencesUtils.getString(LoginActivity.this, "exitAccount");
        String password = PreferencesUtils.getString(LoginActivity.this, "exitPassword");
        // A stored last login takes priority. The preference values are used only when there is
        // none and both are non-empty; a saved account with an empty password leaves both fields
        // blank.
        savedBean = LoginManager.getInstance(LoginActivity.this).getLastLogin();
        if (savedBean != null) {
            etUserName.setText(savedBean.getAccount());
            etPassword.setText(savedBean.getPassword());
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            etUserName.setText(userName);
            etPassword.setText(password);
        }
    }

    /**
     * Checks the account first, so at most one toast is shown per tap. On success it also records
     * the credentials in loginBean as a side effect.
     */
    private boolean validateInput() {
        LoginBean bean = new LoginBean();
        if (TextUtils.isEmpty(etUserName.getText())) {
            ToastUtil.show(LoginActivity.this, getString(R.string.Account_cannot_be_null));
            return false;
        } else if (TextUtils.isEmpty(etPassword.getText())) {
            ToastUtil.show(LoginActivity.this, getString(R.string.pwd_cannot_be_null));
            return false;
        } else {
            bean.setPassword(etPassword.getText().toString());
            bean.setAccount(etUserName.getText().toString());
            this.loginBean = bean;
            return true;
        }
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        // Asks the shared request builder to cancel the pending login subscription, so a reply
        // arriving after the screen is gone is dropped by that cancel.
        NetRequestBuilder.getInstance(LoginActivity.this).cancel(this.loginSubscription);
    }
}
