/*
 * Text watcher that shows a toast naming the limit when an EditText whose text had already reached
 * maxLength is edited. It only warns and never trims or blocks the input.
 */
package com.norbenix.xiaofang.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.mivenix.xiaofang.R;

public class MaxLengthTextWatcher implements TextWatcher {
	private EditText editText;
	private int maxLength;
	private int selectionStart;
	private int selectionEnd;
	private CharSequence previousText;
	private Context mContext;

	public MaxLengthTextWatcher(Context context, EditText editText, int maxLength) {
		this.maxLength = maxLength;
		this.editText = editText;
		this.mContext = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = editText.getSelectionStart();
		selectionEnd = editText.getSelectionEnd();
		// Compares the length of the text captured before the edit. With maxLength 20, a field
		// already holding 20 characters toasts on its next change, and the message is formatted
		// with 20.
		if (previousText.length() >= maxLength) {
			ToastUtils.showToast(mContext, mContext.getString(R.string.text_message_max, maxLength));
		}
	}

}
