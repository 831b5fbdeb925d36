/*
 * Callback contract for reporting a tapped list item together with its view and bound data model.
 */
package com.mivenix.smarthome.security.app.media.activity;

import android.view.View;

public interface OnRecyclerViewItemClickListener<Model> {
    public void onItemClick(View view, Model data);
}
