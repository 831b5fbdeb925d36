/*
 * Connects the employee-list activity to its layout. The constructor finds the title bar, the list
 * and the refresh layout as required views and stores them in the activity's fields. It then
 * routes clicks on both left title controls to the activity's onClick. unbind clears the fields
 * and removes both listeners; calling it twice throws IllegalStateException because the target is
 * already cleared.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PersonManagerActivity_ViewBinding implements Unbinder {
    private PersonManagerActivity target;

    /**
     * Kept so that unbind can remove the click listener it set; tvLeftView is kept for the same
     * reason.
     */
    private View ivLeftView;

    private View tvLeftView;

    public PersonManagerActivity_ViewBinding(final PersonManagerActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.lvExamRecord = Utils.findRequiredViewAsType(source, R.id.lv_exam_record, "field 'lvExamRecord'", ListView.class);
        target.mPersonRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swl_person, "field 'mPersonRefreshLayout'", SwipyRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
        ivLeftView = view;
        // Each click is forwarded to the activity's single onClick, which tells the two views
        // apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
    }

    @Override
    public void unbind() {
        PersonManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.lvExamRecord = null;
        target.mPersonRefreshLayout = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
