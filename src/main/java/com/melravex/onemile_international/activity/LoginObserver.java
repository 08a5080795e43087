/*
 * Receives the final login response on the main thread. On success it shows a toast and, after a
 * 100 ms timer, opens MainActivity through NavigateToMainFunc. On error it maps server codes
 * carried in the exception message to specific toasts. The loading view is hidden on success, on
 * completion and on error, and the login subscription is cancelled after each response.
 */
package com.melravex.onemile_international.activity;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.login.PushRegistrar;
import com.melravex.onemile_international.permission2.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

class LoginObserver implements Observer {
	final LoginActivity activity;

	LoginObserver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNext(Object result) {
		handleLoginInfo((MelraVexNetInfo) result);
	}

	@Override
	public void onCompleted() {
		LogUtil.d("RxJava", "onCompleted(),线程id:" + Thread.currentThread().getId());
		activity.loadingView.hide();
	}

	@Override
	public void onError(Throwable e) {
		// "001012" shows account-not-found and "010008" shows wrong-password. Any other message,
		// including null, shows the generic failure.
		if("001012".equals(e.getMessage())){
			ToastUtil.show(activity, activity.getString(R.string.Account_does_not_exist));
		}else if("010008".equals(e.getMessage())){
			ToastUtil.show(activity, activity.getString(R.string.Password_error));
		}else{
			ToastUtil.show(activity, activity.getString(R.string.Login_failed));
		}
		LogUtil.d("RxJava", "onError(),线程id:" + Thread.currentThread().getId() + ",异常:" + e.toString());
		activity.loadingView.hide();
	}

	public void handleLoginInfo(MelraVexNetInfo info) {
		// info.toString() runs before the null check below, so a null result throws here and never
		// reaches that check.
		LogUtil.d("RxJava", "onNext(),线程id:" + Thread.currentThread().getId() + ",结果:" + info.toString());
		if (info != null && info.isSuccess()) {
			ToastUtil.show(activity, activity.getString(R.string.Login_success));
			activity.loadingView.hide();
			// A new sign-in: MainActivity registers the push id again, now for this rider.
			PushRegistrar.initialized = false;
			// Navigation runs on a 100 ms main-thread timer, so startActivity and finish happen on
			// that thread; the emitted Long is ignored.
			Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
					  .map(new NavigateToMainFunc(this)).subscribe();
		}
		// Cancelled whether or not the login succeeded, so a failed response also ends the
		// request.
		NetRequestBuilder.getInstance(activity).cancel(activity.loginSubscription);
	}
}
