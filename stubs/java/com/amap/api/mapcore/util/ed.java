// Stand-in for the AMap engine's marker animation set (obfuscated com.amap.api.mapcore.util.ed); see ec.
// It keeps its children; starting it starts each child, and the set ends after its own duration or, when none
// was set, after its longest child.
package com.amap.api.mapcore.util;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class ed extends ec {

    final boolean shareInterpolator;
    final List<Animation> children = new ArrayList<Animation>();

    public ed(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    /** addAnimation */
    public void a(Animation animation) {
        children.add(animation);
    }

    @Override
    public void o() {
        for (Animation child : children) {
            if (shareInterpolator && interpolator != null) {
                child.delegate.a(interpolator);
            }
            child.delegate.o();
        }
        super.o();
    }

    @Override
    long length() {
        long longest = duration;
        if (longest <= 0) {
            for (Animation child : children) {
                longest = Math.max(longest, child.delegate.length());
            }
        }
        return longest;
    }
}
