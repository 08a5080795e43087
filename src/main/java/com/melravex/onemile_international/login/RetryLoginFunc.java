/*
 * Called once when the 100 ms timer in LoginResultObserver fires on the main thread. It reports
 * success as code -1 with the task's account, ignores the tick value and emits null.
 */
package com.melravex.onemile_international.login;

import rx.functions.Func1;

class RetryLoginFunc implements Func1 {
    final LoginResultObserver observer;

    RetryLoginFunc(LoginResultObserver loginResultObserver) {
        this.observer = loginResultObserver;
    }

    @Override
    public Object call(Object obj) {
        return reportSuccess((Long) obj);
    }

    public Object reportSuccess(Long tick) {
        this.observer.task.onLoginResult(-1, this.observer.task.account);
        return null;
    }
}
