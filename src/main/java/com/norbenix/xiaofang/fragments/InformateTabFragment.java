/*
 * Shows the logged-in user's push messages as a paged list, fetched from the server, and opens the
 * screen for a tapped message's kind. loadMessages is the only fetch path. onCreateView, onResume,
 * the lazy loadData hook, pull-to-refresh and markAllRead each reset or advance pageNum and then
 * call it. Only the response to the latest request is applied to the shared list that the adapter
 * displays. The unread count comes from each applied response, is lowered locally as unread items
 * are opened, and is passed to MainActivity. Tapping the clear icon asks for confirmation, then
 * marks every message read on the server and fetches page 1 again.
 */
package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.PushMessageAdapter;
import com.norbenix.xiaofang.activity.AuditPushActivity;
import com.norbenix.xiaofang.activity.DetailBigDataActivity;
import com.norbenix.xiaofang.activity.DetailFireContrlActivity;
import com.norbenix.xiaofang.activity.EmployeAuditActivity;
import com.norbenix.xiaofang.activity.EtMesToStaffPushActivity;
import com.norbenix.xiaofang.activity.FireControlActivity;
import com.norbenix.xiaofang.activity.FireNewsActivity;
import com.norbenix.xiaofang.activity.ImageActivity;
import com.norbenix.xiaofang.activity.LoginActivity;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.activity.NaviActivity;
import com.norbenix.xiaofang.activity.TextMessageEntpriseActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseLazyLoadFragment;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.FindCompanyId;
import com.norbenix.xiaofang.entities.MinePushInfoEntity;
import com.norbenix.xiaofang.entities.PushUpdateEntity;
import com.norbenix.xiaofang.utils.WrapContentLinearLayoutManager;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.utils.AppDialog;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.stats.analytics.AnalyticsAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The fragment is its own adapter item-click listener and its own refresh listener; initData
 * registers it for both.
 */
public class InformateTabFragment extends BaseLazyLoadFragment implements PushMessageAdapter.PushItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * One-based page index sent to findPushes. It is reset to 1 wherever the list is cleared and
     * raised by one on each pull from the bottom, e.g. 1 → 2 → 3 after two bottom pulls.
     */
    Integer pageNum = 1;
    Integer pageSize = 9;
    @BindView(R.id.rv_listview)
    RecyclerView rvListview;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;
    /**
     * This same list object is passed to PushMessageAdapter in initData. This class changes it
     * only in place (clear/addAll), each time followed by notifyDataSetChanged.
     */
    List<MinePushInfoEntity.RowsEntity> list = new ArrayList<>();
    private Unbinder unbinder;
    private PushMessageAdapter adapter;

    private boolean mRefreshing = false;
    private boolean isLoading = false;

    private Context context;
    /**
     * Sent as fireC_type when a table-3 message opens DetailBigDataActivity.
     */
    private int fireCType = 0;
    /**
     * Status value sent with updatePush when a single message is marked read.
     */
    private int pushType = 2;
    /**
     * Replaced by the server's unviewed count on every applied response, lowered by one when an
     * item with status 1 is opened, and clamped at 0 in notifyUnreadCount.
     */
    private int unreadCount = 0;
    /** 最近一次列表请求的序号：只采用它的结果，较早发出、较晚回来的结果丢弃 */
    private int lastLoad = 0;
    /**
     * Clear icon; the generated binding routes its taps to onClick.
     */
    @BindView(R.id.iv_clear_msg)
    ImageView iv_clear_msg;
    /**
     * Send-message icon; only checkSendMessagePermission makes it visible, and its taps go to
     * eteSendMessage.
     */
    @BindView(R.id.iv_ete_sendMessage)
    ImageView iv_ete_sendMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inform_transfer, container, false);
        // Binding must come before initData, which configures the bound RecyclerView and refresh
        // layout.
        unbinder = ButterKnife.bind(this, v);
        initData();
        // First fetch. onResume issues another page-1 load right after, and lastLoad makes only
        // the later one count.
        loadMessages();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen restarts from page 1 with an empty list, so the rows shown
        // match the server at that moment.
        pageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        loadMessages();
        // The login state and user info are read afresh on each resume.
        checkSendMessagePermission();
        AnalyticsAgent.onResume(getActivity());
    }

    /**
     * Does nothing when logged out, so getUserInfo is read only after the loggedIn check. The icon
     * becomes visible when the item type is 2 and either the job is 3 or wg_type is 1. This method
     * does not hide it again.
     */
    private void checkSendMessagePermission() {
        if(UserSession.getInstance().loggedIn){
            if(UserSession.getInstance().getUserInfo().getItypeNum() == 2 &&
                    (UserSession.getInstance().getUserInfo().getJobNum() == 3
                            || UserSession.getInstance().getUserInfo().getWg_typeNum() == 1))
                iv_ete_sendMessage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reads bound views, so it runs after ButterKnife.bind. It must also run before onResume or
     * loadData call adapter.notifyDataSetChanged, since it creates the adapter.
     */
    private void initData() {
        context = getActivity();
        swipyrefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        WrapContentLinearLayoutManager mLayoutManager2 = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvListview.setLayoutManager(mLayoutManager2);
        rvListview.setItemAnimator(new DefaultItemAnimator());
        swipyrefresh.setOnRefreshListener(this);
        // The adapter is built with the application context rather than the activity, and the
        // fragment registers itself as its item-click listener.
        adapter = new PushMessageAdapter(MyApplication.getInstance().getApplicationContext(), list);
        rvListview.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void loadData() {
        pageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        loadMessages();
    }

    /**
     * Clamps at 0 before passing the count on. For example, opening an item while the count is
     * already 0 leaves -1, which becomes 0 here. The badge is updated only when the host is
     * MainActivity.
     */
    private void notifyUnreadCount() {
        if (unreadCount < 0) {
            unreadCount = 0;
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setUnreadCount(unreadCount);
        }
    }

    /**
     * Requests page pageNum of pageSize messages, and sends nothing when logged out.
     */
    private void loadMessages() {
        if (UserSession.getInstance().loggedIn) {
            // page is captured so the page-1 check below uses the page this request asked for,
            // even if a bottom pull has raised pageNum since. load numbers the request:
            // onCreateView takes 1 and onResume takes 2, so when response 1 arrives lastLoad is 2
            // and it is ignored.
            final int page = pageNum, load = ++lastLoad;
            ApiManager.getDService(context).findPushes(pageNum, pageSize, "3", 3, UserSession.getInstance().getSessionId(),
                    UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object o) {
                    handleResult((MinePushInfoEntity) o);
                }

                protected void handleResult(MinePushInfoEntity t) {
                    // swipyrefresh is null once unbind has run; results arriving after that, or
                    // after a newer load was asked for, are dropped.
                    if (null != swipyrefresh && load == lastLoad) {
                        swipyrefresh.setRefreshing(false);
                        // unreadCount is taken from the server even when the page has no rows, but
                        // MainActivity is told only in the non-empty case below.
                        unreadCount = t.getUnViewNum();//消息未读数
                        if (t.getRows() != null) {
                            // getContext() is null once the fragment is detached; the list is then
                            // left as it is.
                            if (getContext() != null) {
                                // Page 1 replaces the rows, so reloads still in flight (create, resume, tab shown) do not
                                // list a message twice.
                                if (page == 1) {
                                    list.clear();
                                }
                                // An empty page adds nothing, so a bottom pull past the last page
                                // leaves the rows unchanged.
                                if (t.getRows().size() != 0) {
                                    list.addAll(t.getRows());
                                    notifyUnreadCount();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Only the spinner is stopped; list and pageNum keep their values.
                    super.onError(e);
                    if (null != swipyrefresh)
                        swipyrefresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Marks every message read on the server. On success it reloads from page 1, so rows and the
     * unread count come back from the server. A failure goes only to the base callback and leaves
     * the list as it was.
     */
    public void markAllRead(){
        if (UserSession.getInstance().loggedIn) {
            ApiManager.getDService(context).updateAllPushStatus("3", 3,
                    UserSession.getInstance().getSessionId(),UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback<BaseEntity>() {
                @Override
                protected void onSuccess(BaseEntity t) {
                    pageNum = 1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    loadMessages();
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
    }

    /**
     * Marks one message read with pushType as its status. The response only stops the refresh
     * spinner. Callers lower unreadCount themselves and, for most message kinds, reload through
     * loadData.
     */
    public void markMessageRead(Integer messageId) {
        ApiManager.getDService(context).updatePush(messageId, pushType, null, null, null,
                "3", 3, UserSession.getInstance().getSessionId(),UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleResult((PushUpdateEntity) o);
            }

            protected void handleResult(PushUpdateEntity t) {
                if (null != swipyrefresh) {
                    swipyrefresh.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                if (null != swipyrefresh)
                    swipyrefresh.setRefreshing(false);
            }
        });
    }


    @OnClick(R.id.iv_clear_msg)
    public void onClick(View v){
        Animation shaking = AnimationUtils.loadAnimation(context, R.anim.shake);
        shaking.reset();
        // setFillAfter keeps the animation's final transform applied after it ends.
        shaking.setFillAfter(true);
        iv_clear_msg.startAnimation(shaking);
        if(list.size()>0){
            showClearConfirmDialog();
        } else if(unreadCount == 0){
            ToastUtils.showToast(context, "没有未读消息!");
        } else{
            ToastUtils.showToast(context, "没有任何可清空的消息!");
        }
    }

    @OnClick(R.id.iv_ete_sendMessage)
    public void eteSendMessage(View v){
        Animation shaking = AnimationUtils.loadAnimation(context, R.anim.shake);
        shaking.reset();
        shaking.setFillAfter(true);
        iv_ete_sendMessage.startAnimation(shaking);
        startActivity(new Intent(context , TextMessageEntpriseActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            Log.i("aaaa", "TOP");
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNum += 1;
            Log.i("aaaa", "BOTTOM");
        }
        loadMessages();
    }


    @Override
    public void onItemClick(View view, int position) {
       try {
           if(UserSession.getInstance().loggedIn) {
               // td_id goes out as ADVERT for news, fireC_id for big data, td_id for the
               // fire-control screens, and ENTERPRISE_ID for the audit and staff-message screens.
               if (list.get(position).getTd_tableNum() == 1) {
                   Intent intent = new Intent(context, FireNewsActivity.class);
                   intent.putExtra("ADVERT", list.get(position).getTd_id());
                   startActivity(intent);
                   // The local decrement happens at once, without waiting for the server's reply
                   // to markMessageRead.
                   if (list.get(position).getIstatusNum() == 1) {
                       markMessageRead(list.get(position).getId());
                       unreadCount--;
                       notifyUnreadCount();
                   }

               } else if (list.get(position).getTd_tableNum() == 3) {
                   Intent in = new Intent(context, DetailBigDataActivity.class);
                   in.putExtra("fireC_id", list.get(position).getTd_id());
                   in.putExtra("fireC_type", fireCType);
                   in.putExtra("XWTS", "xwts");
                   startActivity(in);
                   if (list.get(position).getIstatusNum() == 1) {
                       markMessageRead(list.get(position).getId());
                       unreadCount--;
                       notifyUnreadCount();
                   }
               } else if (list.get(position).getTd_tableNum() == 4) {
                   // Navigation messages open only with status 1 or 2; any other status does
                   // nothing.
                   if (list.get(position).getIstatusNum() == 1 || list.get(position).getIstatusNum() == 2) {
                       Intent intent = new Intent(context, NaviActivity.class);
                       Double gpsX = list.get(position).getGPSX();
                       Double gpsY = list.get(position).getGPSY();
                       // Needs both the message's coordinates and the app's current location;
                       // otherwise only a toast is shown, though a status-1 message is still
                       // marked read below.
                       if (gpsX != null && gpsY != null && MyApplication.latitude != null && MyApplication.longitude != null) {
                           // The current location is held as strings in MyApplication and parsed
                           // here.
                           intent.putExtra("startLat", Double.parseDouble(MyApplication.latitude));
                           intent.putExtra("startlon", Double.parseDouble(MyApplication.longitude));
                           // The message's GPSY is passed as the end latitude and GPSX as the end
                           // longitude.
                           intent.putExtra("endLat", gpsY);
                           intent.putExtra("endLng", gpsX);
                           Log.d("location", "==startLat:" + Double.parseDouble(MyApplication.latitude) + "==startlon:"
                                   + Double.parseDouble(MyApplication.longitude) + "==endLat:" + gpsY + "==endLng" + gpsX);
                           context.startActivity(intent);
                       } else {
                           Toast.makeText(getContext(), "正在获取当前位置稍后点击...", Toast.LENGTH_SHORT).show();
                       }

                       if (list.get(position).getIstatusNum() == 1) {
                           markMessageRead(list.get(position).getId());
                           unreadCount--;
                           notifyUnreadCount();
                           loadData();
                       }
                   }
               } else if (list.get(position).getTd_tableNum() == 6) {
                   startActivity(new Intent(context, EmployeAuditActivity.class));
                   if (list.get(position).getIstatusNum() == 1) {
                       markMessageRead(list.get(position).getId());
                       unreadCount--;
                       notifyUnreadCount();
                       loadData();
                   }
               } else if (list.get(position).getTd_tableNum() == 11) {
                   Intent intent = new Intent(context, DetailFireContrlActivity.class);
                   intent.putExtra("td_id", list.get(position).getTd_id());
                   intent.putExtra("sku", list.get(position).getCircuit_number());
                   // Kinds 11, 9 and 2 go through startWithCompanyId, which may start the activity
                   // only after a network lookup. In that case the mark-read steps below run
                   // before the screen opens.
                   startWithCompanyId(intent, position);
                   if (list.get(position).getIstatusNum() == 1) {
                       markMessageRead(list.get(position).getId());
                       unreadCount--;
                       notifyUnreadCount();
                       loadData();
                   }
               } else if (list.get(position).getTd_tableNum() == 9) {
                   Intent intent = new Intent(context, FireControlActivity.class);
                   intent.putExtra("td_id", list.get(position).getTd_id());
                   startWithCompanyId(intent, position);
                   if (list.get(position).getIstatusNum() == 1) {
                       markMessageRead(list.get(position).getId());
                       unreadCount--;
                       notifyUnreadCount();
                       loadData();
                   }
               } else if (list.get(position).getTd_tableNum() == 2) {
                   Intent intent = new Intent(context, DetailFireContrlActivity.class);
                   intent.putExtra("td_id", list.get(position).getTd_id());
                   startWithCompanyId(intent, position);
                   if (list.get(position).getIstatusNum() == 1) {
                       markMessageRead(list.get(position).getId());
                       unreadCount--;
                       notifyUnreadCount();
                       loadData();
                   }
               } else if (list.get(position).getTd_tableNum() == 8) {
                   Intent intent = new Intent(context, AuditPushActivity.class);
                   intent.putExtra("ENTERPRISE_ID", list.get(position).getTd_id());
                   startActivity(intent);
                   if (list.get(position).getIstatusNum() == 1) {
                       markMessageRead(list.get(position).getId());
                       unreadCount--;
                       notifyUnreadCount();
                       loadData();
                   }
               } else if (list.get(position).getTd_tableNum() == 10) {//企业向员工发短信
                   Intent intent = new Intent(context, EtMesToStaffPushActivity.class);
                   intent.putExtra("ENTERPRISE_ID", list.get(position).getTd_id());
                   startActivity(intent);
                   if (list.get(position).getIstatusNum() == 1) {
                       markMessageRead(list.get(position).getId());
                       unreadCount--;
                       notifyUnreadCount();
                       loadData();
                   }
               } else if (list.get(position).getTd_tableNum() == 13){
                   Intent intent = new Intent(context, ImageActivity.class);
                    // Kind 13 needs an image URL; without one only a toast is shown and the
                    // message is not marked read.
                    String imageUrl = list.get(position).getAlarm_img_url();
                    if(imageUrl == null){
                        ToastUtils.showToast(getContext(),"未有图片推送");
                    }else {
                        intent.putExtra("image_url", imageUrl);
                        startActivity(intent);
                        if (list.get(position).getIstatusNum() == 1) {
                            markMessageRead(list.get(position).getId());
                            unreadCount--;
                            notifyUnreadCount();
                            loadData();
                        }
                    }
               }
               else {
                   // Other kinds open nothing but are still marked read and reloaded.
                   if (list.get(position).getIstatusNum() == 1) {
                       markMessageRead(list.get(position).getId());
                       unreadCount--;
                       notifyUnreadCount();
                       loadData();
                   }
               }
           }else {//没有登录
               startActivity(new Intent(context , LoginActivity.class));
           }
       }catch (IndexOutOfBoundsException e){
            ToastUtils.showToast(MyApplication.context,"获取信息失败!");
       }
    }

    /**
     * Adds company_id and starts the activity. When the session's enterprise id is set, that id is
     * used, sent as the string "0" when it is 0. Otherwise the id comes from getCompanyById with
     * the row's td_id. If the lookup has no db part, only a toast is shown and nothing starts.
     */
    private void startWithCompanyId(Intent intent, int position) {
        if (UserSession.getInstance().getUserInfo().getEnterprise_id() != null) {
            intent.putExtra("company_id", UserSession.getInstance().getUserInfo().getEnterprise_id() == 0 ? "0"
                    : UserSession.getInstance().getUserInfo().getEnterprise_id());
            startActivity(intent);
        } else {
            // list.get(position) is read when the request is sent, so later changes to list do not
            // change which id is looked up.
            ApiManager.getDService(context).getCompanyById(list.get(position).getTd_id(), "3", 3,
                    UserSession.getInstance().getSessionId(),UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object o) {
                    handleResult((FindCompanyId) o);
                }

                protected void handleResult(FindCompanyId t) {
                    if (t != null && null != t.getDb()) {
                        int company_id = t.getDb().getEnterprise_id();
                        intent.putExtra("company_id", company_id);
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(MyApplication.context, "获取信息失败，请联系管理员。");
                    }
                }
            });
        }
    }

    /**
     * Only the positive button calls markAllRead; both buttons dismiss the dialog.
     */
    private void showClearConfirmDialog(){
        final AppDialog.AppDialogBuilder builder = new AppDialog.AppDialogBuilder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("确认将所有信息设置为已读？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                markAllRead();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with AnalyticsAgent.onResume in onResume.
        AnalyticsAgent.onPause(getActivity());
    }

    /**
     * Lets code outside the fragment empty the list. It is skipped while rvListview is null, that
     * is, before binding or after unbind. pageNum is left unchanged.
     */
    public void clearList(){
        if(rvListview != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
