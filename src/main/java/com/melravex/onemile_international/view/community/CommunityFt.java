/*
 * Shows a loading mask for 1.5 seconds over a container that onLoad fills with one remote image
 * per name in MainActivity.imageNames. Clicks on the four nav items go to
 * MainActivity.addFragment, each with another screen's class name. mainActivity is only set in
 * onLoad, so the nav handlers rely on onLoad having run first.
 */
package com.melravex.onemile_international.view.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melravex.communal.library.date.ImageLoader;
import com.melravex.communal.library.widget.CustomMaskLayerView.CustomMaskLayerView;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.bike.DetectRepairFt;
import com.melravex.onemile_international.view.bike.TrajectoryFt;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.onemile_international.view.person.MineFt;

public class CommunityFt extends LoadableFragment {
    /**
     * CommunityFt$$ViewBinder fills these fields. They are package-private so the binder and
     * CommunityHideLoadingTask can reach them.
     */
    @Bind(R.id.item_commen_community)
    TextView itemCommunity;
    @Bind(R.id.loading_view)
    CustomMaskLayerView loading_view;
    @Bind(R.id.ll_long_imageview_container)
    LinearLayout ll_long_imageview_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_ft, container, false);
        ButterKnife.bind(this, view);
        // Mask style 1 is passed as is to CustomMaskLayerView before showLoading().
        loading_view.setStyle(CustomMaskLayerView.STYLE_DEFAULT);
        loading_view.showLoading();
        // The hide task is posted on the container's handler, so it runs 1500 ms after view
        // creation whether or not any image has loaded.
        ll_long_imageview_container.postDelayed(new CommunityHideLoadingTask(this), 1500);

        return view;
    }


    @Override
    public void onLoad() {
        super.onLoad();
        // Marks this screen's own nav item as selected so state-dependent styling can highlight
        // it.
        itemCommunity.setSelected(true);
        mainActivity = (MainActivity) getActivity();
        try {
            // Adds one full-width ImageView per name, in array order. An empty array leaves the
            // container empty.
            for (int i = 0; i < MainActivity.imageNames.length; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The base URL and the name are joined by plain concatenation, so any separator
                // must already be part of one of them.
                Glide.with(getActivity()).load(ImageLoader.getBaseUrl() + MainActivity.imageNames[i]).into(imageView);
                ll_long_imageview_container.addView(imageView, layoutParams);
            }
        } catch (Exception e) {
            // An exception stops the loop. Images added before it stay in the container.
            e.printStackTrace();
        }
    }

    /**
     * 自定义导航栏: 首页点击
     */
    @OnClick(R.id.item_commen_home)
    void homeClick() {
        // Every nav handler passes the same trailing arguments and differs only in the fragment
        // class name.
        mainActivity.addFragment(HomeFragment.class.getName(), null, true, 0, 0);
    }

    /**
     * 自定义导航栏: 维修点击
     */
    @OnClick(R.id.item_commen_repair)
    void repairClick() {
        mainActivity.addFragment(DetectRepairFt.class.getName(), null, true, 0, 0);
    }

    /**
     * 自定义导航栏: 轨迹点击
     */
    @OnClick(R.id.item_commen_trajctory)
    void trajctoryClick() {
        mainActivity.addFragment(TrajectoryFt.class.getName(), null, true, 0, 0);
    }

    /**
     * 自定义导航栏: 我的点击
     */
    @OnClick(R.id.item_commen_mine)
    void mineClick() {
        mainActivity.addFragment(MineFt.class.getName(), null, true, 0, 0);
    }

    private MainActivity mainActivity;
}
