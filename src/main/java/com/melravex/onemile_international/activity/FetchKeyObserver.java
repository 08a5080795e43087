package com.melravex.onemile_international.activity;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.communal.library.date.ToastUtil;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 处理获取加密 key 的结果，成功后发起登录请求
 */
class FetchKeyObserver implements Observer {
	final LoginActivity activity;
	final NetClient request;

	FetchKeyObserver(LoginActivity activity, NetClient request) {
		this.activity = activity;
		this.request = request;
    }

	@Override
	public void onNext(Object result) {
		handleKeyResponse((MelraVexNetInfo) result);
	}

	@Override
	public void onCompleted() {

    }

	@Override
	public void onError(Throwable e) {
		// Any failure while fetching the key shows a connection error and clears the loader, so
		// the user can retry.
		ToastUtil.show(activity, activity.getString(R.string.Connection_server_failed));
		activity.loadingView.hide();
    }

	/**
	 * On success, the returned key string goes through several steps: it builds the encrypted
	 * login params, sends the login request on the io scheduler, caches the user, and delivers the
	 * result to the activity's netObserver on the main thread. On failure, the login failure text
	 * is shown and the loader cleared, so the user can retry.
	 */
	public void handleKeyResponse(MelraVexNetInfo melraVexNetInfo) {
		if(melraVexNetInfo.isSuccess()) {
			Observable.just(melraVexNetInfo.getResult().getAsString())
					  .map(new BuildLoginParamsFunc(this))
					  .flatMap(NetRequestBuilder.getInstance(activity).createRequestFunc(request))
					  .flatMap(new LoginInfoFunc(this))
					  .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					  .subscribe(activity.netObserver);
		} else {
			LogUtil.d("qwer", "获取加密码失败!");
			ToastUtil.show(activity, activity.getString(R.string.Login_failed));
			activity.loadingView.hide();
		}
    }
}
