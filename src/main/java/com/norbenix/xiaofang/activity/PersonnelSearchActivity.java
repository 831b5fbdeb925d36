/*
 * Shows people near the device's stored location in a list that refreshes itself every five
 * seconds while the screen is in front, and opens a chat with whoever is tapped. onResume starts
 * the polling runnable only when the location permissions are granted, and otherwise shows a
 * permission prompt; onPause stops the polling. Each response replaces the list, and failures show
 * a persistent snackbar that is rebuilt only when the status code changes. Tapping a row stores
 * the other person in the local chat database, sends them the user's own chat id, name and picture
 * as a command message, then opens the chat screen.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.NearbySearchAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.c.PersonChatDao;
import com.norbenix.xiaofang.entities.FuJinSearchEntity;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.entities.HxEntityConversation;
import com.norbenix.xiaofang.hx.activity.ChatActivity;
import com.norbenix.xiaofang.permissions.PermissionChecker;
import com.norbenix.xiaofang.permissions.PermissionsFragment;
import com.norbenix.xiaofang.utils.AppConstants;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.mivenix.xiaofang.R;
import com.utils.StringUtils2;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PersonnelSearchActivity extends BaseSlidingActivity
        implements NearbySearchAdapter.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Always 1, because bottom pulls don't page; each request fetches the first pageSize rows.
     */
    Integer pageNum = 1;
    Integer pageSize = 10;
    @BindView(R.id.list_personnel)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_layout)
    SwipyRefreshLayout mRefresh;
    private List<FuJinSearchEntity.RowsEntity> rows = new ArrayList<>();
    /**
     * Sent as the type filter only when the user's itypeNum is not 3; those users search with a
     * null type.
     */
    private String itype = "3";
    private String statusType = "3";
    private NearbySearchAdapter adapter;
    private Context context;
    private Snackbar snackbar;
    /**
     * Status code of the previous response, -1 before any response. The new code is compared with
     * it so that a repeated failure does not rebuild the snackbar every five seconds.
     */
    private int lastStatusCode = -1;
    PermissionChecker permissionHelper;
    //每隔5秒刷新一次
    Handler handler = new Handler();
    /**
     * Loads with the dialog flag set, then reposts itself 5000 ms later, and the chain runs until
     * onPause removes it. onResume posts it again, so it must be removed on each pause or two
     * chains would run at once.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadPersonnel(true);
            handler.postDelayed(refreshRunnable, 5000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_search);
        ButterKnife.bind(this);
        context = this;
        setupRecyclerView();
        initRefresh();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public void initRefresh() {
        mRefresh.setOnRefreshListener(this);
    }

    private void refreshList() {
        // A manual refresh passes false as the dialog flag; the poll passes true.
        loadPersonnel(false);
    }

    /**
     * 查询附近人员
     */
    private void loadPersonnel(boolean showDialog) {
        if (UserSession.getInstance().loggedIn) {
            Call<FuJinSearchEntity> call = null;
            // The two calls differ only in the type argument.
            if (UserSession.getInstance().getUserInfo().getItypeNum() == 3) {
                call = ApiManager.getDServiceWithDialog(this, showDialog).findNearbyUsers(MyApplication.longitude,
                        MyApplication.latitude, pageNum, pageSize, null, null,
                        statusType, 3, UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd());
            } else {
                call = ApiManager.getDServiceWithDialog(this, showDialog).findNearbyUsers(MyApplication.longitude,
                        MyApplication.latitude, pageNum, pageSize, itype, null,
                        statusType, 3, UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd());
            }
            call.enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object o) {
                    FuJinSearchEntity nearbySearchEntity = (FuJinSearchEntity) o;
                    handleResult(nearbySearchEntity);
                }

                protected void handleResult(FuJinSearchEntity nearbySearchEntity) {
                    int scode = nearbySearchEntity.getScode();
                    // Success replaces the list instead of appending, since every request asks for
                    // the same first page.
                    if (nearbySearchEntity.isSuccess()) {
                        if (snackbar != null) {
                            snackbar.dismiss();
                            snackbar = null;
                        }
                        adapter.clear();
                        adapter.addData(nearbySearchEntity.getRows());
                        if (mRefresh != null) {
                            mRefresh.setRefreshing(false);
                        }
                    } else {
                        // Example: codes 3, 3 and 5 in a row build the snackbar on the first and
                        // third responses only. Code 3 shows a location error, and any other
                        // failure shows that nobody is nearby.
                        if (scode != lastStatusCode) {
                            if (snackbar != null) {
                                snackbar.dismiss();
                            }
                            snackbar = Snackbar.make(mRecyView, scode == 3 ? "定位错误!" : "附近没有人员!",
                                    Snackbar.LENGTH_INDEFINITE);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            snackbar.show();
                        }
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        mRefresh.setRefreshing(false);
                    }
                    // Recorded on success too, so a later failure with a different code shows a
                    // fresh snackbar.
                    lastStatusCode = scode;
                    // The click listener is attached on every response, so rows can only be opened
                    // after one has arrived.
                    adapter.setOnItemClickListener(PersonnelSearchActivity.this);
                }
            });

        }
    }

    /**
     * 初始化列表
     */
    private void setupRecyclerView() {
        mRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyView.setLayoutManager(layoutManager);
        mRecyView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NearbySearchAdapter(this, rows);
        mRecyView.setAdapter(adapter);
    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left, R.id.title_tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_left:
                finish();
                break;
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_tv_right:
                refreshList();
                break;
        }
    }

    /**
     * 点击列表条目时处理的逻辑
     */
    @Override
    public void onItemClick(View v, int pos) {
        FuJinSearchEntity.RowsEntity rowsEntity = (FuJinSearchEntity.RowsEntity) v.getTag();
        String pic_img = rowsEntity.getPic_img();
        if (!StringUtils2.isEmpty(pic_img)) {
            // Only the part before the first ';' is kept as the picture, so "a.jpg;b.jpg" becomes
            // "a.jpg"; a value without ';' is used whole.
            if (pic_img.indexOf(";") != -1) {
                pic_img = pic_img.substring(0, pic_img.indexOf(";"));
            }
        }
        String hx_id = UserSession.getInstance().getUserInfo().getHx_id();
        //存储对方信息至数据库
        HxEntity hxEntity = new HxEntity(rowsEntity.getHx_id(), rowsEntity.getRealname(), pic_img);
        Log.e("db", "对方环信id" + rowsEntity.getHx_id() + "  当前用户环信id" + hx_id);
        PersonChatDao dao = new PersonChatDao(this);
        // A false insert is treated as an existing record and followed by an update of the name
        // and picture; the conversation pair is inserted either way.
        boolean insertPerson = dao.insertPerson(hxEntity);
        HxEntityConversation hxEntityConversation = new HxEntityConversation(hx_id, rowsEntity.getHx_id());
        dao.insertConversation(hxEntityConversation);
        if (!insertPerson) {
            dao.updatePerson(new HxEntity(rowsEntity.getHx_id(), rowsEntity.getRealname(),
                    pic_img));
        }
        String hxId = rowsEntity.getHx_id();
        sendCmdMessage(hxId);
        Intent intent = new Intent(this, ChatActivity.class).putExtra("userId", hxId);
        startActivity(intent);
    }

    // 通过透传消息把自己的环信id、姓名和头像发给对方
    private void sendCmdMessage(String toHxId) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        if (UserSession.getInstance().getUserInfo() != null) {
            // Fields are joined with CMD_SEPARATOR in the order chat id, name, picture, so the
            // receiving side must split them in that order. No message is sent when the user info
            // is null.
            String body = UserSession.getInstance().getUserInfo().getHx_id() + AppConstants.CMD_SEPARATOR +
                    UserSession.getInstance().getUserInfo().getRealname() + AppConstants.CMD_SEPARATOR +
                    UserSession.getInstance().getUserInfo().getPic_img();
            EMCmdMessageBody cmdBody = new EMCmdMessageBody(body);
            cmdMsg.setTo(toHxId);
            cmdMsg.addBody(cmdBody);
            EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1;
            adapter.clear();
            refreshList();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // A pull up does not page; it only stops the spinner.
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        permissionHelper = new PermissionChecker(PersonnelSearchActivity.this);
        // With a denied permission the poll is not started at all, so the list stays as it was
        // until a later resume finds the permission granted.
        if (permissionHelper.hasDeniedPermission(AppConstants.LOCATION_PERMISSIONS)) {
            PermissionsFragment permissionsFragment = new PermissionsFragment();
            Bundle data = new Bundle();
            data.putString("title", "请打开获取位置权限");
            permissionsFragment.setArguments(data);
            permissionsFragment.show(getFragmentManager(), "fragment");
        } else {
            com.l.a.b_2.onResume(this);
            handler.post(refreshRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.l.a.b_2.onPause(this);
        // Removing the runnable here stops polling while the screen is hidden.
        handler.removeCallbacks(refreshRunnable);
    }
}
