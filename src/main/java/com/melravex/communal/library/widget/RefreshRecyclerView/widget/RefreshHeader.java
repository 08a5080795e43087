/*
 * Shows one centered line of text that the pull-to-refresh frame updates through its UI callbacks.
 * After reset and prepare it shows the pull hint, when refresh begins it shows the loading text,
 * and on completion it shows the done text. While the finger drags, it switches between pull and
 * release as the offset crosses the refresh threshold. The header keeps no state beyond the text
 * view.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melravex.communal.library.R;
import com.melravex.communal.library.date.ScreenUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新头部：一行文字提示下拉、释放、刷新中和刷新完成
 */
public class RefreshHeader extends FrameLayout implements PtrUIHandler {

    private TextView stateText;

    public RefreshHeader(Context context) {
        super(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        // 15 dp is converted to pixels for the current density and used only as top and bottom
        // padding, so the header is the text height plus 30 dp.
        int padding = ScreenUtils.dpToPx(context, 15);
        stateText.setPadding(0, padding, 0, padding);
        stateText.setText(R.string.refresh_header_pull);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stateText.setText(R.string.refresh_header_pull);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        stateText.setText(R.string.refresh_header_pull);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        stateText.setText(R.string.refresh_header_loading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stateText.setText(R.string.refresh_header_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only under the finger and before refresh starts; once released, the begin and complete
        // callbacks set the text instead, so this does not overwrite them.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            stateText.setText(indicator.isOverOffsetToRefresh()
                    ? R.string.refresh_header_release : R.string.refresh_header_pull);
        }
    }
}
