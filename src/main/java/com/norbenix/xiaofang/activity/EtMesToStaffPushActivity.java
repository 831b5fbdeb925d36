/*
 * Shows one internal company message. onCreate binds the views and, only when the session is
 * logged in, calls initData and then initView. initData reads the message id from the intent, and
 * initView wires the title-bar back buttons and requests the message detail with that id, so the
 * order matters. On success the title bar gets a fixed heading and the message's title and body
 * fill the two text views. A logged-out user sees a toast and a screen that is never filled.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.LookMsgPushEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.utils.ToastUtils;

public class EtMesToStaffPushActivity extends BaseSlidingActivity  {
    private Context context;
    /**
     * Id from the "ENTERPRISE_ID" extra, 0 if the extra is absent, used as the id of the detail
     * request.
     */
    private int enterpriseId = 0;

    @BindView(R.id.tv_et_msg)
    TextView tv_et_msg;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_title)
    TextView tv_title;


    @Override
    protected void initData() {
         enterpriseId = getIntent().getIntExtra("ENTERPRISE_ID",0);
    }

    @Override
    protected void initView() {
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                EtMesToStaffPushActivity.this.finish();
            }
        });

        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                EtMesToStaffPushActivity.this.finish();
            }
        });


        //获取单条消息
        ApiManager.getDService(context).getEmployeePushDetail(this.enterpriseId, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleMessage((LookMsgPushEntity) data);
            }

            protected void handleMessage(LookMsgPushEntity data) {

                // The heading view is looked up inside TitleView's own layout and null-checked
                // before its text is set.
                TextView t_tv = (TextView)titleView.findViewById(R.id.title_tv_center);
                if (t_tv != null){
                    t_tv.setText("公司内部消息");
                }
                if (tv_title != null){
                    // Both the title and the content come from the message's push-employee part.
                    tv_title.setText(data.getPushEmployee().getTitle());
                }
                if (tv_et_msg != null){
                    tv_et_msg.setText(data.getPushEmployee().getContent());
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_et_msg_push);
        ButterKnife.bind(this);
        // context must be set before initView runs, because initView passes it to the service
        // lookup for the request.
        context = this;
        if (UserSession.getInstance().loggedIn) {
            initData();
            initView();
        } else {
            ToastUtils.show(context, "未登录，请先登录");
        }
    }

}
