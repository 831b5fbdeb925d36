/*
 * Blocks emoji in an EditText by keeping a snapshot of the text before each change. When an
 * insertion of two or more chars leaves any char outside an allowed set, it puts the snapshot
 * back, moves the cursor to the end and shows a toast. The isRestoring flag stops the watcher from
 * snapshotting or re-checking during its own setText.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class ContainsEmojiEditText extends EditText {
	private String lastText; // 上次的字符串
	private int selectionPosition; // 被选中的位置
	private Context mContext;
	private boolean isRestoring; // 复位

	public ContainsEmojiEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		addEmojiWatcher();
		mContext = context;
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addEmojiWatcher();
		mContext = context;
	}

	public ContainsEmojiEditText(Context context) {
		super(context);
		addEmojiWatcher();
		mContext = context;
	}

	/**
	 * Scans the whole string and returns true at the first disallowed char; an empty string
	 * returns false.
	 */
	public static boolean containsEmoji(String str) {
		int len = str.length();
		for (int i = 0; i < len; i++) {
			if (!isValidChar(str.charAt(i)))
				return true;
		}
		return false;
	}

	private static boolean isValidChar(char c) {
		// A char is 16 bits, so characters above U+FFFF, such as most emoji, arrive as surrogate
		// halves (0xD800 to 0xDFFF), which fall in no allowed range.
		return ((c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD)
				|| ((c >= 0x20) && (c <= 0xD7FF))
				|| ((c >= 0xE000) && (c <= 0xFFFD)) || ((c >= 0x10000) && (c <= 0x10FFFF)));
	}

	private void addEmojiWatcher() {

		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (isRestoring)
					return;
				selectionPosition = getSelectionEnd();
				lastText = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (isRestoring == false) {
					// Only insertions of two or more chars are checked, such as one surrogate-pair
					// emoji or a paste.
					if (count >= 2) {
						if (containsEmoji(s.toString())) {
							isRestoring = true;
							Toast.makeText(mContext, "不支持输入Emoji表情符号",
									Toast.LENGTH_SHORT).show();
							setText(lastText);
							Editable ee = getText();
							if (ee instanceof Spannable) {
								Selection.setSelection((Spannable) ee,
										ee.length());
							}

						}
					}
				} else {
					// Reached from the nested onTextChanged fired by the restoring setText, which
					// ends the restore.
					isRestoring = false;
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
}
