/*
 * Action sheet whose content area holds the dialog_input_ll layout; its text field is looked up by
 * id on each access rather than kept in a field.
 */
package com.melravex.onemile_international.view.custom.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melravex.onemile_international.R;

public class InputDialog extends ActionSheetDialog {
	private EditText inputView;

	public InputDialog(Activity context, boolean showButtons) {
		super(context, showButtons);
		initViews();
	}

	private void initViews() {
		View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_input_ll, null);
		addCustomView(customView);
	}

	public EditText getInputView() {
		return (EditText) getCustomView().findViewById(R.id.input_dialog_ed);

	}

	/**
	 * Returns the field's text with leading and trailing whitespace removed.
	 */
	public String getInputText() {
		return getInputView().getText().toString().trim();
	}

}
