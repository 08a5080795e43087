/*
 * Image picker screen built on the library's photo-choose base activity. When images are chosen,
 * their paths go back to the caller under "images" with RESULT_OK, using the launching intent, and
 * the screen closes. The top bar has a title, a cancel label and a back icon; both the cancel
 * label and the back icon close without a result, so the caller sees the default cancelled result.
 */
package com.melravex.onemile_international.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melravex.communal.library.module.PhotoChoose.BasePhoneChooseActivity;
import com.melravex.onemile_international.R;

import java.util.ArrayList;

public class PhotoChooseActivity extends BasePhoneChooseActivity implements View.OnClickListener {
    public static final String KEY_IMAGES = "images";

    @Override public void onImagesChosen(ArrayList<String> list) {
        Intent i = getIntent();
        // The caller's own intent is reused, so any extras it sent come back along with the chosen
        // paths.
        i.putExtra(KEY_IMAGES, list);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override public View getTopBarView() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_title_bar, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_my_title);
        tv.setText(R.string.photo);
        TextView tvRight = (TextView) view.findViewById(R.id.commen_bar_tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.cancel_);
        tvRight.setOnClickListener(this);
        view.findViewById(R.id.iv_my_back).setOnClickListener(this);
        return view;
    }

    @Override public int getStatusBarHeight() {
        return AppLoader.getStatusBarHeight();
    }

    @Override public int getTitleBarColor() {
        // Opaque colour in ARGB form: alpha ff, then the RGB value 378DDA.
        return Color.parseColor("#ff378DDA");
    }

    /**
     * This activity is registered as the listener for both the cancel label and the back icon, so
     * either one just finishes without setting a result.
     */
    @Override public void onClick(View v) {
        finish();
    }
}
