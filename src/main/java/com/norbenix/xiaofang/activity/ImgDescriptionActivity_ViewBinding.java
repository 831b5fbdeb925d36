/*
 * Binds ImgDescriptionActivity's views and events. iv_upImage is both a field and a click target.
 * et_des is both a field and a text source whose changes call onTextWatch. title_iv_left and
 * title_tv_right only route clicks to onClick. unbind undoes every binding once, removing the
 * exact TextWatcher it added, and throws if called again.
 */
package com.norbenix.xiaofang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class ImgDescriptionActivity_ViewBinding implements Unbinder {
    private ImgDescriptionActivity target;

    private View viewIvUpImage;

    private View viewEtDes;

    private TextWatcher etDesTextWatcher;

    private View viewTitleIvLeft;

    private View viewTitleTvRight;

    public ImgDescriptionActivity_ViewBinding(final ImgDescriptionActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener; castView throws if iv_upImage is not
        // an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_upImage, "field 'iv_upImage' and method 'onClick'");
        target.iv_upImage = Utils.castView(view, R.id.iv_upImage, "field 'iv_upImage'", ImageView.class);
        viewIvUpImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_des, "field 'et_des' and method 'onTextWatch'");
        target.et_des = Utils.castView(view, R.id.et_des, "field 'et_des'", EditText.class);
        viewEtDes = view;
        // Only onTextChanged forwards, so onTextWatch runs once per edit, when the text already
        // holds the change, and rereads the full text. The watcher is kept in a field because
        // removeTextChangedListener needs the same instance.
        etDesTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextWatch();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) viewEtDes).addTextChangedListener(etDesTextWatcher);
        view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
        viewTitleIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_tv_right, "method 'onClick'");
        viewTitleTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ImgDescriptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_upImage = null;
        target.et_des = null;

        viewIvUpImage.setOnClickListener(null);
        viewIvUpImage = null;
        ((TextView) viewEtDes).removeTextChangedListener(etDesTextWatcher);
        // The watcher was removed just before this, so the EditText no longer calls onTextWatch on
        // the activity after unbind.
        etDesTextWatcher = null;
        viewEtDes = null;
        viewTitleIvLeft.setOnClickListener(null);
        viewTitleIvLeft = null;
        viewTitleTvRight.setOnClickListener(null);
        viewTitleTvRight = null;
    }
}
