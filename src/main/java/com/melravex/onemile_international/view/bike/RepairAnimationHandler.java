/*
 * Drives the fragment's repair-check animation. Message 2 advances one step: it swaps the icon of
 * the next part and re-posts itself through the fragment's handler every 2.5 seconds. Message 1
 * ends the check and opens the result page. Progress lives in the fragment's testProgress field,
 * which this handler both reads and increments, so the sequence resumes wherever that counter
 * stands.
 */
package com.melravex.onemile_international.view.bike;

import android.os.Handler;
import android.os.Message;

import com.melravex.communal.library.date.ImageLoader;
import com.melravex.onemile_international.R;

class RepairAnimationHandler extends Handler {
    final DetectRepairFt fragment;

    RepairAnimationHandler(DetectRepairFt ft) {
        fragment = ft;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Ends the check by clearing testing and dismissing loading before it navigates to
            // DetectRepairResultFt with slide animations.
            case 1:
                fragment.testing = false;
                fragment.mainActivity.dismissLoading();
                fragment.navigate(DetectRepairResultFt.class.getName(), null, false, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case 2:
                // Each step marks the next checked part; the last step triggers the result page.
                if (fragment.testProgress == 0x00) {
                    fragment.battery.setCompoundDrawables(null, ImageLoader.getDrawable(fragment.getActivity(), R.mipmap.repair_battery2), null, null);
                } else if (fragment.testProgress == 0x01) {
                    fragment.wheel.setCompoundDrawables(null, ImageLoader.getDrawable(fragment.getActivity(), R.mipmap.repair_wheel2), null, null);
                } else if (fragment.testProgress == 0x02) {
                    fragment.handlebar.setCompoundDrawables(null, ImageLoader.getDrawable(fragment.getActivity(), R.mipmap.repair_handlebar1), null, null);
                } else if (fragment.testProgress == 0x03) {
                    fragment.skid_handle.setCompoundDrawables(null, ImageLoader.getDrawable(fragment.getActivity(), R.mipmap.repair_skid_handle1), null, null);
                    fragment.handler.sendEmptyMessage(1);
                }
                fragment.testProgress++;
                // Example: from 0x03 the counter becomes 4, so no further step is posted. From
                // 0x00 to 0x02 the next step follows in 2500 ms.
                if (fragment.testProgress <= 0x03) {
                    fragment.handler.sendEmptyMessageDelayed(2, 2500);
                }
                break;
        }
    }
}
