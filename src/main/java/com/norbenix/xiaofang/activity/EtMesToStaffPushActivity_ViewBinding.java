/*
 * Binds EtMesToStaffPushActivity's two text views and its title view to the layout in the
 * constructor, and sets them back to null in unbind. It wires no click listeners, so the activity
 * sets its own back handlers in initView.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class EtMesToStaffPushActivity_ViewBinding implements Unbinder {
        private EtMesToStaffPushActivity target;


        public EtMesToStaffPushActivity_ViewBinding(EtMesToStaffPushActivity target, View source) {
                this.target = target;

                // Each required lookup fails if the id is missing or the view is not of the given
                // class, and the quoted field name appears in the error.
                target.tv_et_msg = Utils.findRequiredViewAsType(source,R.id.tv_et_msg,"field 'tv_et_msg'", TextView.class);
                target.titleView = Utils.findRequiredViewAsType(source,R.id.title_view,"field 'titleView'", TitleView.class);
                target.tv_title = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tv_title'", TextView.class);
        }

        public void unbind() {
                EtMesToStaffPushActivity target = this.target;
                if (target == null) {
                        throw new IllegalStateException("Bindings already cleared.");
                }

                // Clearing target first makes a repeated unbind throw rather than clear the fields
                // again.
                this.target = null;

                target.tv_et_msg = null;
                target.titleView = null;
                target.tv_title = null;
        }
}
