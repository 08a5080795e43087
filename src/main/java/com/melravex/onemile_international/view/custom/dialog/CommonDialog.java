/*
 * Action sheet whose content area holds a message text and an input field from custom_dialog, with
 * the left button fixed to the cancel string.
 */
package com.melravex.onemile_international.view.custom.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melravex.onemile_international.R;

public class CommonDialog extends ActionSheetDialog {
	/**
	 * Shadows the parent's private header view; this one is the message text inside the custom
	 * view, not the title.
	 */
	private TextView titleView;
	private EditText inputView;

	public CommonDialog(Activity context) {
		super(context, true);
		initViews();
	}

	public CommonDialog(Activity context, boolean showButtons) {
		super(context, showButtons);
		initViews();
	}

	private void initViews() {
		View customView = LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
		addCustomView(customView);
		titleView = (TextView) getCustomView().findViewById(R.id.dialogText);
		inputView = (EditText) getCustomView().findViewById(R.id.dialogInput);

	}

	@Override
	public void setTexts(String title, String message, String rightText) {
		titleView.setText(message);
		super.setTexts(title, rightText, activity.getString(R.string.cancel_));
	}

	public String getInputText() {
		return inputView.getText().toString().trim();
	}

	public TextView getTitleView() {
		return titleView;
	}

	/**
	 * Only swaps the reference that setTexts writes to; the layout itself is unchanged.
	 */
	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public EditText getInputView() {
		return inputView;
	}

	public void setInputView(EditText inputView) {
		this.inputView = inputView;
	}

}
