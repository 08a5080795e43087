/*
 * Drives the resend countdown on RegActivity's code button. Each Long from the one-second interval
 * that startCountdown sets up either shows the seconds left and keeps the button disabled, or ends
 * the countdown: it restores the send text, re-enables the button and cancels the interval.
 */
package com.melravex.onemile_international.activity;

import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.functions.Action1;

class CountdownAction implements Action1<Long> {
    final RegActivity activity;

    CountdownAction(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Long aLong) {
        handleTick(aLong);
    }

    public void handleTick(Long aLong){
        try{
            LogUtil.debug("regist_","call,aLong:"+aLong);
            // With codeWaitSeconds at 60, tick 15 shows 45 and tick 59 shows 1, and tick 60 ends
            // the countdown. Restoring the send_code text matters because sendCode only proceeds
            // when the button text equals it.
            if(aLong < 0 || aLong >= RegActivity.codeWaitSeconds){
                activity.tvGetMeg.setEnabled(true);
                activity.tvGetMeg.setText(R.string.send_code);
                NetRequestBuilder.getInstance(activity).cancel(activity.countdownSubscription);
            }else{
                activity.tvGetMeg.setText(RegActivity.codeWaitSeconds-aLong+(activity.getString(R.string._regist_wait_s)));
                activity.tvGetMeg.setEnabled(false);
            }
        }catch (Exception e){e.printStackTrace();}

    }
}
