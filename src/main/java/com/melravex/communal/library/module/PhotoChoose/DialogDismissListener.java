/*
 * Closes the dialog it was built with when the confirm view of the limit dialog is tapped.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final BasePhoneChooseActivity activity;
    final Dialog dialog;

    DialogDismissListener(BasePhoneChooseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
