package com.melravex.communal.library.module.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 模块页面基类: the status bar is made translucent and a strip of the status bar's height, in the
 * title bar's colour, is put above the page. Subclasses give the height and the colour.
 */
public class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        // The window now draws under the status bar, so the strip added below reserves that space.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View statusBar = new View(this);
        statusBar.setBackgroundColor(getTitleBarColor());
        root.addView(statusBar, LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        // The layout is inflated with no parent, so its root layout_* attributes are dropped and
        // MATCH_PARENT is used instead.
        root.addView(View.inflate(this, layoutResID, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        super.setContentView(root);
    }

    /**
     * 状态栏高度(px)
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the dimen is absent, which makes the strip 0 px tall.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 标题栏颜色, also given to the status bar strip
     */
    public int getTitleBarColor() {
        return Color.BLACK;
    }
}
