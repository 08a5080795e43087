/*
 * RxJava error handler that prints each received Throwable's stack trace, so subscription failures
 * are logged instead of left unhandled.
 */
package com.melravex.onemile_international.permission2;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        logError(throwable);
    }

    public void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }
}
