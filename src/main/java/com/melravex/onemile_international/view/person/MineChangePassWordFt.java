/*
 * Lets the user set a new password. onCreateView inflates and binds the layout, and the back view
 * leaves through goBack. The confirm view reads the trimmed input, checks that it is non-empty and
 * matches the allowed pattern, encrypts it with CryptUtils and sends it as "newPassword" through
 * NetRequestBuilder. The reply goes to passwordObserver. The resulting subscription is kept so
 * onDestroy can cancel a request still in flight.
 */
package com.melravex.onemile_international.view.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.melravex.onemile_international.permission2.CryptUtils;
import com.melravex.onemile_international.view.LoadableFragment;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

public class MineChangePassWordFt extends LoadableFragment {

    @Bind(R.id.mine_change_password)
    EditText etPassword;

    /**
     * Built once per fragment instance and reused by every commit, so all replies go through the
     * same observer.
     */
    final Observer<MelraVexNetInfo> passwordObserver = new ChangePasswordObserver(MineChangePassWordFt.this);

    /**
     * Holds only the latest request; a second commit overwrites it, and onDestroy cancels
     * whichever request was stored last.
     */
    private Subscription commitSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_changepassword, container, false);

        // Binding must follow inflation so that etPassword is set before commit reads it.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onLoad() {

        super.onLoad();
    }

    @OnClick(R.id.changePasswordBack)
    void back() {

        goBack(this, null, R.anim.base_slide_left_out);
    }

    @OnClick(R.id.mine_pas_confirm)
    void commit() {

        // Surrounding spaces are dropped before checking, so "  abc123 " is judged as "abc123";
        // inner spaces stay and fail the pattern.
        String password = etPassword.getText().toString().trim();

        try {

            // An empty input gets a toast here. A non-empty but invalid input gets its toast from
            // isPasswordValid. In both cases no request is made.
            if (!CommonUtils.isEmptyString(password)) {

                if (isPasswordValid(password)) {

                    HashMap<String, Object> params = new HashMap<>();

                    params.put("newPassword", CryptUtils.encrypt(password));

                    // The encrypted value is sent, not the typed text; commitSubscription is only
                    // assigned if building the request does not throw.
                    commitSubscription = NetRequestBuilder.getInstance(getActivity()).request(getNetClient().changePassword(params), getNetClient(), passwordObserver, AppLoader.buildRequestParams());
                }
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.Please_fill_in_the_password));
            }
        } catch (Exception e) {

            // Any exception from validation, encryption or request setup is only printed, and the
            // user sees no message.
            e.printStackTrace();
        }
    }

    private boolean isPasswordValid(String password) throws Exception {

        // Accepts 6 to 16 characters from letters, digits, underscore, at sign, dot and hyphen.
        // "pass_word1" passes, while "abc" (too short) and "pa ss123" (space) fail.
        if (!CommonUtils.matchesRegex(password, "^[A-Za-z0-9_@.-]{6,16}$")) {

            CommonUtils.showShortToast(getActivity(), getString(R.string.Please_enter_the_valid_password));
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Null until a commit has built a request, hence the check.
        if (commitSubscription != null) commitSubscription.unsubscribe();
        super.onDestroy();
    }
}
