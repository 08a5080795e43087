/*
 * Runs after the login request: from the server's response it copies the user id and token, plus
 * the account and password held by LoginSubscriber, into the task's LoginBean. It then mirrors the
 * account, id, head photo and nickname into the UserSession singleton and saves the bean through
 * LoginManager. The response is passed on unchanged as a one-item Observable whether or not
 * anything was stored, so LoginResultObserver receives every response.
 */
package com.melravex.onemile_international.login;

import com.google.gson.JsonElement;
import com.melravex.communal.library.date.LogHelper;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.db.LoginManager;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.JsonParser;

import rx.Observable;
import rx.functions.Func1;

class CacheLoginFunc implements Func1 {
    final LoginSubscriber subscriber;

    CacheLoginFunc(LoginSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public Object call(Object obj) {
        return cacheLogin((MelraVexNetInfo) obj);
    }

    public Observable<MelraVexNetInfo> cacheLogin(MelraVexNetInfo melraVexNetInfo) {
        LogHelper.log("RxJava", "flatMap 缓存登录user的信息,线程id:" + Thread.currentThread().getId());
        // Only a non-null, successful response that has a result is stored; anything else goes
        // straight to the pass-through below.
        if (melraVexNetInfo != null && melraVexNetInfo.getResult() != null && melraVexNetInfo.isSuccess()) {
            try {
                if (this.subscriber.task.loginBean != null) {
                    JsonElement element = melraVexNetInfo.getResult();
                    // A result that is not a JSON object, or a missing userId or token key, throws
                    // here before anything is written; the catch logs it and the response still
                    // goes on.
                    int user_id = element.getAsJsonObject().get("userId").getAsInt();
                    String token = element.getAsJsonObject().get("token").getAsString();
                    String head = JsonParser.getString(element.toString(), "headPhoto");
                    String nick = JsonParser.getString(element.toString(), "nickname");
                    this.subscriber.task.loginBean.setPassword(this.subscriber.password);
                    this.subscriber.task.loginBean.setAccount(this.subscriber.account);
                    this.subscriber.task.loginBean.setUser_id(user_id);
                    this.subscriber.task.loginBean.setTocken(token);
                    this.subscriber.task.loginBean.setLogin_time(System.currentTimeMillis());
                    this.subscriber.task.loginBean.setIs_logged(true);
                    UserSession.getInstance().setAccount(this.subscriber.account);
                    UserSession.getInstance().setLoginBean(this.subscriber.task.loginBean);
                    UserSession.getInstance().setUserId(user_id);
                    UserSession.getInstance().setHeadPhoto(head);
                    UserSession.getInstance().setNickname(nick);
                    UserSession.getInstance().setLoggedIn(true);
                    // The insert runs last, after the session is filled in, so a failing insert is
                    // logged but leaves the session marked logged in.
                    LoginManager.getInstance(this.subscriber.task.context).insertLogin(this.subscriber.task.loginBean);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return Observable.just(melraVexNetInfo);
    }
}
