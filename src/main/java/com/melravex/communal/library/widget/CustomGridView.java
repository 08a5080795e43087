package com.melravex.communal.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.melravex.onemile_international.view.custom.NoScrollGridView;

/**
 * 不滚动的GridView, shown in full inside a list row: the app's NoScrollGridView under the module's name.
 */
public class CustomGridView extends NoScrollGridView {
    /**
     * Only the inflation constructor exists, so this view is built from XML, not from a Context
     * alone.
     */
    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
