/*
 * Connects the three annotated fields of TextMessageEntpriseActivity to their views by id,
 * checking each view's type, and nulls them in unbind. Each field is set on its own, so the order
 * of lookups does not matter. Unbind drops the target reference first, so a second call throws
 * IllegalStateException instead of touching the fields again.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class TextMessageEntpriseActivity_ViewBinding implements Unbinder {
  private TextMessageEntpriseActivity target;

  public TextMessageEntpriseActivity_ViewBinding(TextMessageEntpriseActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_textmessage_title, "field 'et_title'", EditText.class);
    target.et_textmessage = Utils.findRequiredViewAsType(source, R.id.et_textmessage_content, "field 'et_textmessage'", EditText.class);
  }

  @Override
  public void unbind() {
    TextMessageEntpriseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.et_title = null;
    target.et_textmessage = null;
  }
}
