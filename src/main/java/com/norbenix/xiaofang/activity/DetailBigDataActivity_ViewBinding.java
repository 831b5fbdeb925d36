/*
 * Binding for DetailBigDataActivity. The constructor looks up each view by id under the root,
 * casts it into the matching activity field and attaches click listeners that forward to the
 * activity's onClick. Every lookup is required, so a missing id or a wrong view class fails at
 * bind time rather than later. unbind reverses this work, nulling every bound field and detaching
 * the three listeners, and may be called only once.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.ContainsEmojiEditText;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class DetailBigDataActivity_ViewBinding implements Unbinder {
    private DetailBigDataActivity target;

    /**
     * Clicked views are kept here so unbind can remove their listeners; the two title controls
     * have no activity field of their own.
     */
    private View btnPushView;
    private View titleIvLeftView;
    private View titleTvLeftView;

    public DetailBigDataActivity_ViewBinding(DetailBigDataActivity target, View rootView) {
        this.target = target;
        // The string argument only labels the field in the exception message when the view is
        // missing or of the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(rootView, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(rootView, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(rootView, R.id.tv_content, "field 'tvContent'", WebView.class);
        target.tv_comment = Utils.findRequiredViewAsType(rootView, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.lv_comment = Utils.findRequiredViewAsType(rootView, R.id.lv_comment, "field 'lv_comment'", RecyclerView.class);
        View view;
        // btn_push is both a field and a click target, so it is found once, cast into bn_send and
        // then given the listener.
        view = Utils.findRequiredView(rootView, R.id.btn_push, "field 'bn_send' and method 'onClick'");
        target.bn_send = Utils.castView(view, R.id.btn_push, "field 'bn_send'", ImageView.class);
        btnPushView = view;
        // After handling one click, DebouncingOnClickListener drops further clicks until it
        // re-enables itself on the main thread, so a quick double tap on send posts once.
        btnPushView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_content = Utils.findRequiredViewAsType(rootView, R.id.et_comment, "field 'et_content'", ContainsEmojiEditText.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(rootView, R.id.swipe_refresh, "field 'swipeRefresh'", SwipyRefreshLayout.class);
        target.v_line = Utils.findRequiredView(rootView, R.id.v_line, "field 'v_line'");
        target.ll_send = Utils.findRequiredViewAsType(rootView, R.id.ll_send, "field 'll_send'", LinearLayout.class);
        target.v_line_1 = Utils.findRequiredView(rootView, R.id.v_line_1, "field 'v_line_1'");
        target.rlLine = Utils.findRequiredViewAsType(rootView, R.id.rl_line, "field 'rlLine'", RelativeLayout.class);
        target.tvTitleView = Utils.findRequiredViewAsType(rootView, R.id.tv_title_view, "field 'tvTitleView'", TitleView.class);
        // title_iv_left and title_tv_left are bound only for clicks, and both route to the same
        // onClick branch, which finishes the activity.
        view = Utils.findRequiredView(rootView, R.id.title_iv_left, "method 'onClick'");
        titleIvLeftView = view;
        titleIvLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.title_tv_left, "method 'onClick'");
        titleTvLeftView = view;
        titleTvLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DetailBigDataActivity target = this.target;
        // The target is cleared on the first call, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, the activity's view fields are null, which its network callbacks check for
        // before touching views.
        target.tvTitle = null;
        target.tvCompany = null;
        target.tvDate = null;
        target.tvContent = null;
        target.tv_comment = null;
        target.lv_comment = null;
        target.bn_send = null;
        target.et_content = null;
        target.swipeRefresh = null;
        target.v_line = null;
        target.ll_send = null;
        target.v_line_1 = null;
        target.rlLine = null;
        target.tvTitleView = null;

        // Listeners are detached before the references are dropped so the views no longer call
        // back into the activity.
        btnPushView.setOnClickListener(null);
        btnPushView = null;
        titleIvLeftView.setOnClickListener(null);
        titleIvLeftView = null;
        titleTvLeftView.setOnClickListener(null);
        titleTvLeftView = null;
    }
}
