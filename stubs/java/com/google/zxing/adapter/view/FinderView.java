/*
 * Stand-in for the obfuscated capture library com.google.zxing.adapter (no registry serves it): the
 * base of the viewfinder drawn over the camera preview. The app's ViewfinderView extends it.
 */
package com.google.zxing.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FinderView extends View {
    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
