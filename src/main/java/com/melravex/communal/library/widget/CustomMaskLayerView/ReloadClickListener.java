/*
 * Attached to the overlay's reload text. Each click forwards to the owner's current
 * `reloadListener`, if one is set.
 */
package com.melravex.communal.library.widget.CustomMaskLayerView;

import android.view.View;

//重新加载的点击触发事件
class ReloadClickListener implements View.OnClickListener {
    final CustomMaskLayerView owner;

    ReloadClickListener(CustomMaskLayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.reloadListener != null) {
            owner.reloadListener.onReload();
        }
    }
}
