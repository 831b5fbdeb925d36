/*
 * A TextWatcher that reverts an EditText to its previous text whenever an edit leaves Chinese
 * characters in it, as judged by NumberUtil.isContainChinese. beforeTextChanged snapshots the old
 * text, and onTextChanged restores it and puts the cursor at its end.
 */
package com.mivenix.smarthome.security.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextatWatch implements TextWatcher {

    EditText editText;
    String       first = "";

    public TextatWatch(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        first = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (NumberUtil.isContainChinese(text)) {
            if (! first.equals(text)) {
                int length = first.length();
                editText.setText(first);
                // setText resets the selection, so the cursor is moved back to the end of the
                // restored text.
                editText.setSelection(length);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
