/*
 * Called on each tick of the phone fragment's countdown stream with the elapsed count, and uses it
 * to relabel the get-code button. Any exception is only printed.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.functions.Action1;

class CountdownAction implements Action1 {
    final MineChangePhoneFt ft;

    CountdownAction(MineChangePhoneFt ft) {
        this.ft = ft;
    }

    @Override
    public void call(Object tick) {
        updateCountdown((Long) tick);
    }

    public void updateCountdown(Long seconds) {
        try {
            LogUtil.debug("regist_", "call,aLong:" + seconds);
            // A count of 0 through COUNTDOWN_SECONDS minus one keeps the countdown running. A
            // negative count or one that reaches the limit re-enables the button, restores its
            // label and cancels the countdown subscription, so out-of-range input never leaves the
            // button disabled.
            if ((seconds.longValue() < 0L) || (seconds.longValue() >= MineChangePhoneFt.COUNTDOWN_SECONDS.longValue())) {

                this.ft.tvMineGetMsg.setEnabled(true);
                this.ft.tvMineGetMsg.setSelected(false);
                this.ft.tvMineGetMsg.setText(R.string.getMesCode1);
                NetRequestBuilder.getInstance(this.ft.getActivity()).cancel(this.ft.countdownSubscription);
            } else {
                // The label shows the seconds left. For example, if COUNTDOWN_SECONDS were 60, a
                // count of 15 shows 45 followed by the suffix.
                this.ft.tvMineGetMsg.setText(MineChangePhoneFt.COUNTDOWN_SECONDS.longValue() - seconds.longValue() + "\"倒计时");

                this.ft.tvMineGetMsg.setEnabled(false);
                this.ft.tvMineGetMsg.setSelected(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
