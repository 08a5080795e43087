/*
 * TextWatcher that clears LoginActivity's password field whenever the watched text changes.
 */
package com.melravex.onemile_international.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Used by LoginActivity.
 */
class PasswordWatcher implements TextWatcher {
	final LoginActivity activity;

	PasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The length check makes this a no-op on an empty password, so setText runs only when
		// there is text to clear.
		if (activity.etPassword.getText().length() != 0) {
			activity.etPassword.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
