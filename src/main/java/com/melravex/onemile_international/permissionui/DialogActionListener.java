/*
 * Adapts the dialog's confirm action to a DialogInterface.OnClickListener, calling it with a null
 * dialog and button 0, so any listener used here must ignore both arguments; cancel does nothing.
 */
package com.melravex.onemile_international.permissionui;

import android.content.DialogInterface;

import com.melravex.onemile_international.view.custom.dialog.DialogActionCallback;

class DialogActionListener implements DialogActionCallback {
    final PermissionFragment fragment;
    final DialogInterface.OnClickListener listener;

    DialogActionListener(PermissionFragment permissionFragment, DialogInterface.OnClickListener onClickListener) {
        this.fragment = permissionFragment;
        this.listener = onClickListener;
    }

    @Override
    public void onConfirm() {
        if (null != this.listener) {
            this.listener.onClick(null, 0);
        }
    }

    @Override
    public void onCancel() {
    }
}
