/*
 * Reports the outcome of a UMeng share with a short toast that names the platform: one for
 * success, one for failure and one for cancel.
 */
package com.melravex.onemile_international.view.bike;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class TrajectoryDetailShareListener implements UMShareListener {
    final TrajectoryDetailFt fragment;

    TrajectoryDetailShareListener(TrajectoryDetailFt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Log.d("plat", "platform" + platform);
        // The WEIXIN_FAVORITE platform gets a saved-to-favourites message; every other platform
        // gets a shared-successfully message.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(fragment.getActivity(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(fragment.getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        // The throwable may be null, so its message is logged only when one is given; the failure
        // toast is shown either way.
        if (t != null) {
            Log.d("throw", "throw:" + t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(fragment.getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
