/*
 * ButterKnife binding for the search popup. The constructor looks up the search box and result
 * list by id in the given view and stores them in the popup's fields, failing if either is
 * missing. unbind nulls both fields and throws if called a second time.
 */
package com.norbenix.xiaofang.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class SearchPopuWindow_ViewBinding implements Unbinder {
  private SearchPopuWindow target;

  public SearchPopuWindow_ViewBinding(SearchPopuWindow target, View source) {
    this.target = target;

    target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchBox'", EditText.class);
    target.mlist = Utils.findRequiredViewAsType(source, R.id.serch_list, "field 'mlist'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchPopuWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBox = null;
    target.mlist = null;
  }
}
