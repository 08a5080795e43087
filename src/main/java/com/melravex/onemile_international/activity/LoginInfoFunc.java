/*
 * Runs as the flatMap step after the login request. On a successful response it copies the user
 * id, token, photo and nickname into the activity's loginBean, the UserSession singleton and
 * LoginManager storage, then passes the response on unchanged. It uses the account and password
 * that BuildLoginParamsFunc stored on the activity earlier in the same chain.
 */
package com.melravex.onemile_international.activity;

import com.google.gson.JsonElement;
import com.melravex.communal.library.date.LogHelper;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.login.UserSession;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.JsonParser;

import rx.Observable;
import rx.functions.Func1;

/**
 * Used by FetchKeyObserver.
 */
class LoginInfoFunc implements Func1 {
	final FetchKeyObserver owner;

	LoginInfoFunc(FetchKeyObserver fetchKeyObserver) {
		this.owner = fetchKeyObserver;
	}

	@Override
	public Object call(Object o) {
		return saveLoginInfo((MelraVexNetInfo) o);
	}

	/**
	 * Always returns the input wrapped in a one-item Observable, whether or not anything was
	 * saved, so the downstream observer decides between success and failure.
	 */
	public Observable<MelraVexNetInfo> saveLoginInfo(MelraVexNetInfo melraVexNetInfo) {
		// toString is called here before the null check below, so a null response throws at this
		// line.
		LogHelper.d("RxJava", "flatMap 缓存登录user的信息,线程id:" + Thread.currentThread().getId() + ",结果:"
				+ melraVexNetInfo.toString());

		// Failed responses, or responses without a result, skip caching entirely.
		if (melraVexNetInfo != null && melraVexNetInfo.getResult() != null && melraVexNetInfo.isSuccess()) {
			try {
				// Without a loginBean, nothing is cached even on success.
				if (owner.activity.loginBean != null) {
					JsonElement element = melraVexNetInfo.getResult();
					// A missing userId or token makes this throw before anything is stored; the
					// catch below logs the error and the response is still passed on.
					int user_id = element.getAsJsonObject().get("userId").getAsInt();
					String tocken = element.getAsJsonObject().get("token").getAsString();
					// headPhoto and nickname are read from the serialized JSON through JsonParser,
					// not from the element directly.
					String headPhoto = JsonParser.getString(element.toString(), "headPhoto");
					String nickname = JsonParser.getString(element.toString(), "nickname");
					owner.activity.loginBean.setPassword(owner.activity.password);
					owner.activity.loginBean.setAccount(owner.activity.account);
					owner.activity.loginBean.setUser_id(user_id);
					owner.activity.loginBean.setTocken(tocken);
					owner.activity.loginBean.setLogin_time(System.currentTimeMillis());

					// On the next launch, SplashAnimatorListener checks is_logged on the saved
					// bean to choose the main screen over login.
					owner.activity.loginBean.setIs_logged(true);

					UserSession.getInstance().setAccount(owner.activity.account);
					UserSession.getInstance().setLoginBean(owner.activity.loginBean);
					UserSession.getInstance().setUserId(user_id);
					UserSession.getInstance().setHeadPhoto(headPhoto);
					UserSession.getInstance().setNickname(nickname);
					UserSession.getInstance().setLoggedIn(true);
					// Persisted last, so the stored bean carries the token, user id and login time
					// set above.
					LoginManager.getInstance(owner.activity).saveLoginBean(owner.activity.loginBean);
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}

		}

		return Observable.just(melraVexNetInfo);
	}

}
