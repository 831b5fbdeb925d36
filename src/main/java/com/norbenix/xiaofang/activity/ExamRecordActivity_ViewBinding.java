/*
 * Attaches ExamRecordActivity to its layout. The constructor finds the title view, the record list
 * and the refresh layout by id and stores them in the activity's fields. It also sends clicks on
 * both title-bar back views to postBar through debouncing listeners. unbind releases the three
 * fields and makes a second unbind throw, while the click listeners stay attached to the views.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class ExamRecordActivity_ViewBinding implements Unbinder {
        /**
         * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
         * detected.
         */
        private ExamRecordActivity target;
        private View titleIvLeftView;
        private View titleTvLeftView;


        public ExamRecordActivity_ViewBinding(final ExamRecordActivity target, View source) {
                this.target = target;

                // Each required lookup fails when the id is missing or the view is not the
                // expected class, and the quoted field name appears in the error.
                target.titleView = Utils.findRequiredViewAsType(source,R.id.title_view,"field 'titleView'", TitleView.class);
                target.rvListview = Utils.findRequiredViewAsType(source,R.id.rv_listview,"field 'rvListview'", RecyclerView.class);
                target.swipyrefresh = Utils.findRequiredViewAsType(source,R.id.swipyrefresh,"field 'swipyrefresh'", SwipyRefreshLayout.class);

                titleIvLeftView=Utils.findRequiredView(source,R.id.title_iv_left,"method 'postBar'");
                // Ignores a click that arrives while an earlier one is still being handled, then
                // forwards it to postBar, which finishes the activity for either back view.
                titleIvLeftView.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.postBar(p0);
                        }
                });

                titleTvLeftView=Utils.findRequiredView(source,R.id.title_tv_left,"method 'postBar'");
                titleTvLeftView.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.postBar(p0);
                        }
                });
        }

        public void unbind() {
                ExamRecordActivity target = this.target;
                if (target == null) {
                        throw new IllegalStateException("Bindings already cleared.");
                }

                this.target = null;

                target.titleView = null;
                target.rvListview = null;
                target.swipyrefresh = null;
        }
}
