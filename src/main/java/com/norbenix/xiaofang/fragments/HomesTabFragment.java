/*
 * Builds the home tab: it loads a page of adverts, shows their images in a rolling header and
 * their titles in a scrolling text banner, and lets a tap on either open the advert at that
 * position. Each resume re-reads the logged-in user's type from UserSession and switches the tile
 * groups, while one click handler routes every tile through a login check and per-type rules that
 * either open a screen or show a no-permission toast. A local broadcast receiver lives from
 * onResume to onPause and moves the text banner to a requested page. onDestroy stops both banners
 * and drops the view and context references, so later callbacks null-check them.
 */
package com.norbenix.xiaofang.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.activity.AddHiddenActivity;
import com.norbenix.xiaofang.activity.BaseMapActivity;
import com.norbenix.xiaofang.activity.CaptureActivity;
import com.norbenix.xiaofang.activity.CompanyInfomActivity;
import com.norbenix.xiaofang.activity.DianZiShaPanActivity;
import com.norbenix.xiaofang.activity.EnterpriseBuildInfoActivity;
import com.norbenix.xiaofang.activity.ExaminationIndexActivity;
import com.norbenix.xiaofang.activity.FireCompanActivity;
import com.norbenix.xiaofang.activity.FireControlActivity;
import com.norbenix.xiaofang.activity.FireControlProductActivity;
import com.norbenix.xiaofang.activity.FourCapacityActivity;
import com.norbenix.xiaofang.activity.FuJinWaterActivity;
import com.norbenix.xiaofang.activity.HomeBannerActivity;
import com.norbenix.xiaofang.activity.NearbyBuildActivity;
import com.norbenix.xiaofang.activity.PersonnelSearchActivity;
import com.norbenix.xiaofang.activity.UnitInfomActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseLazyLoadFragment;
import com.norbenix.xiaofang.entities.AdvertFindEntity;
import com.norbenix.xiaofang.entities.BuinessListEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.views.RollHeaderView;
import com.norbenix.xiaofang.views.ScrollBanner;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class HomesTabFragment extends BaseLazyLoadFragment implements ScrollBanner.OnItemClickListener{

    /**
     * Assigned in onCreateView and cleared in onDestroy; loadAdverts skips its request while this
     * is null.
     */
    private Context mContext;

    /**
     * Sent with pageSize to findAdverts; nothing in this class changes either, so each load asks
     * for page 1 of 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private int queryType = 1;
    private int maxItems = 6;
    /**
     * Cached from the session on each logged-in resume and read only by the iv_xiaofang_ry case;
     * it stays 0 until a logged-in user resumes the tab and keeps its last value after logout.
     */
    private int itype = 0;      // itype 用户类型

    private ScrollHost scrollHost;
    /**
     * Non-null exactly while registered, which stops a second registration and tells
     * unregisterScrollReceiver whether there is anything to remove.
     */
    private BroadcastReceiver scrollReceiver;

    /**
     * Sent as the "WGH" extra so FireCompanActivity is opened by the iv_wgh tile rather than by
     * iv_xfjd, which sends no extra.
     */
    private String wghValue = "WANGGEHUA";
    /**
     * Overwritten on each advert in the load loop, so after a load it holds the last advert's
     * title.
     */
    private String title = "";

    /**
     * Titles for scrollBanner, index-aligned with adverts; the same list instance is cleared and
     * refilled on each load.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Replaced by the rows of each successful advert response; banner click positions index
     * straight into it.
     */
    private List<AdvertFindEntity.RowsEntity> adverts = new ArrayList<>();

    @BindView(R.id.ll_puTs)
    LinearLayout llPuTs;
    @BindView(R.id.ll_qiyets)
    LinearLayout llQiyets;
    @BindView(R.id.ll_Putong)
    LinearLayout llPutong;
    @BindView(R.id.ll_qiye)
    LinearLayout llQiye;
    @BindView(R.id.scroll_banner)
    ScrollBanner scrollBanner;
    @BindView(R.id.roll_view_pager)
    RollHeaderView rollView;
    @BindView(R.id.banner_list_empty)
    ImageView mEmptyBannerIV;
    @BindView(R.id.iv_lw)
    ImageView ivLw;
    @BindView(R.id.iv_cpfb)
    ImageView ivCpfb;
    @BindView(R.id.iv_xfdsj)
    ImageView ivXfdsj;
    @BindView(R.id.iv_xfjd)
    ImageView ivXfjd;
    @BindView(R.id.iv_wgh)
    ImageView ivWgh;
    @BindView(R.id.iv_pxks)
    ImageView ivPxks;
    @BindView(R.id.iv_yhjb)
    ImageView ivYhjb;
    @BindView(R.id.iv_sgnl)
    ImageView ivSgnl;
    @BindView(R.id.iv_xfyw)
    LinearLayout llXfyw;
    @BindView(R.id.iv_xiaofang_ry)
    ImageView ivXiaoFangRy;
    @BindView(R.id.iv_dzsp)
    ImageView ivDzsp;
    @BindView(R.id.iv_putong_qyxx)
    ImageView ivPutongQyxx;
    @BindView(R.id.iv_putong_ts)
    ImageView ivPutongTs;
    @BindView(R.id.iv_xfy_qyxx)
    ImageView ivXfyQyxx;
    @BindView(R.id.iv_qiye_fjsy)
    ImageView ivQiyeFjsy;
    @BindView(R.id.iv_qiye_ts)
    ImageView ivQiyeTs;
    @BindView(R.id.iv_putong_cjlx)
    ImageView ivPutongCjlx;
    @BindView(R.id.iv_qiye_qyxx)
    ImageView ivQiyeQyxx;


    @Override
    public void onDestroy() {
        // Both banners auto-scroll, so they are stopped before being dropped; the null checks in
        // handleAdverts and the receiver rely on these references being nulled here.
        super.onDestroy();
        Log.d("show","destroy ..");
        if(scrollBanner != null){
            scrollBanner.stopScroll();
            scrollBanner = null;
        }
        if(rollView != null){
            rollView.stopAutoScroll();
            rollView.clear();
            rollView = null;
        }
        mContext = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is kept only if it implements ScrollHost; otherwise scrollHost stays null.
        if(activity instanceof ScrollHost){
            scrollHost = (ScrollHost)activity;
        }
    }

    private void registerScrollReceiver(){
        // Called on every resume, so the null check prevents registering a second receiver;
        // getActivity() can be null when the fragment is detached.
        if(scrollReceiver == null && getActivity() != null){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("xfez.home.scroll_page");
            scrollReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent.getAction().equals("xfez.home.scroll_page")){
                        // -1 is the default for a missing extra and means "no page", so such
                        // broadcasts are ignored.
                        int page = intent.getIntExtra("xfez.home.page",-1);
                        if(page != -1){
                            // The banner may already be nulled by onDestroy when a broadcast
                            // arrives.
                            if(scrollBanner != null){
                                scrollBanner.setPosition(page);
                            }
                        }
                    }
                }
            };
            LocalBroadcastManager localBroadCastManager = LocalBroadcastManager.getInstance(getActivity());
            if(localBroadCastManager != null){
                localBroadCastManager.registerReceiver(scrollReceiver, intentFilter);
            }
        }
    }

    private void unregisterScrollReceiver() {
        // Nulling the field after removal lets the next onResume build and register a fresh
        // receiver.
        LocalBroadcastManager localBroadCastManager = LocalBroadcastManager.getInstance(getActivity());
        if(scrollReceiver != null && localBroadCastManager != null){
            localBroadCastManager.unregisterReceiver(scrollReceiver);
            scrollReceiver = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_homes, container, false);
        ButterKnife.bind(this,view);
        //扫一扫：识别企业二维码
        view.findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CaptureActivity.class));
            }
        });
        mContext = getActivity();
        // Must follow ButterKnife.bind, because initData uses the bound rollView.
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set mContext, which loadAdverts requires before sending its
        // request.
        loadAdverts();
    }

    private void initData() {
        // The clicked header position indexes adverts, which works because the header images are
        // built in the same order as adverts in handleAdverts; the login check uses the
        // application context rather than mContext.
        rollView.setOnHeaderViewClickListener(
                new RollHeaderView.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(int position) {
                        if(UserSession.getInstance().checkLogin(MyApplication.context)){
                            Intent intent = new Intent(mContext, HomeBannerActivity.class);
                            intent.putExtra("id",adverts.get(position).getId());
                            mContext.startActivity(intent);
                        }
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        registerScrollReceiver();
        // When no user is logged in, the tile groups keep whatever visibility they had, from the
        // layout or from an earlier resume.
        if(UserSession.getInstance().loggedIn){
            itype = UserSession.getInstance().getUserInfo().getItypeNum();
            // In all three known types llPuTs is hidden and llQiyets shown; type 1 shows llPutong,
            // while types 2 and 3 show llQiye and differ only in which enterprise-info tile is
            // visible: ivQiyeQyxx for 2, ivXfyQyxx for 3. Any other type number leaves the views
            // unchanged.
            if (itype == 1) {
                llPuTs.setVisibility(View.GONE);
                llQiyets.setVisibility(View.VISIBLE);
                llPutong.setVisibility(View.VISIBLE);
                llQiye.setVisibility(View.GONE);
            } else if (itype == 2) {
                llPuTs.setVisibility(View.GONE);
                llQiyets.setVisibility(View.VISIBLE);
                llPutong.setVisibility(View.GONE);
                llQiye.setVisibility(View.VISIBLE);
                ivXfyQyxx.setVisibility(View.GONE);
                ivQiyeQyxx.setVisibility(View.VISIBLE);
            } else if (itype == 3) {
                llPuTs.setVisibility(View.GONE);
                llQiyets.setVisibility(View.VISIBLE);
                llPutong.setVisibility(View.GONE);
                ivQiyeQyxx.setVisibility(View.GONE);
                llQiye.setVisibility(View.VISIBLE);
                ivXfyQyxx.setVisibility(View.VISIBLE);
            }

        }
        AnalyticsAgent.onResume(getActivity());
    }


    /**
     * Nothing goes through the lazy-load hook; adverts are requested from onViewCreated instead.
     */
    @Override
    protected void loadData() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick({
            R.id.iv_lw, R.id.iv_cpfb, R.id.iv_xfdsj, R.id.iv_xfjd,
            R.id.iv_wgh, R.id.iv_pxks, R.id.iv_yhjb, R.id.iv_sgnl,
            R.id.iv_putong_ts, R.id.iv_xiaofang_ry, R.id.iv_qiye_ts, R.id.iv_putong_qyxx,
            R.id.iv_qiye_qyxx, R.id.iv_xfy_qyxx, R.id.iv_qiye_fjsy, R.id.iv_putong_cjlx,R.id.iv_dzsp}
    )
    public void categoryClick(View view) {
        // Every case begins with checkLogin, so no screen opens and no toast shows for a
        // logged-out user. The type rules read getItypeNum() fresh from the session on each click
        // instead of using the cached itype.
        switch (view.getId()) {
            case R.id.iv_xfjd:                    //消防监督
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    // Type 3 opens the list screen, type 1 gets a toast, and type 2 depends on job
                    // and role below; any other type number does nothing.
                    if (UserSession.getInstance().getUserInfo().getItypeNum() == 3) {
                        startActivity(new Intent(mContext, FireCompanActivity.class));
                    } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 1) {
                        ToastUtils.showToast(getActivity(), "普通用户没有权限!");
                    } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 2) {
                        // A type-2 user whose job is "员工" is refused unless both the role string
                        // is "消防负责人" and the role number is 1; for example, job "员工" with that
                        // role and roleNum 2 is refused, while any other job opens the screen
                        // whatever the role.
                        if (UserSession.getInstance().getUserInfo().getJob().equals("员工") && (!UserSession.getInstance().getUserInfo().getRole().equals("消防负责人") || UserSession.getInstance().getUserInfo().getRoleNum() != 1)) {
                            ToastUtils.showToast(getActivity(), "企业员工没有权限!");
                        } else {
                            // The user's enterprise id goes along as "company_id" for the opened
                            // screen.
                            startActivity(new Intent(mContext, FireControlActivity.class).putExtra("company_id", UserSession.getInstance().getUserInfo().getEnterprise_id()));
                        }
                    }
                }
                break;
            case R.id.iv_wgh:                   //网格化
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    // Open only for type 3; types 1 and 2 get separate toasts.
                    if (UserSession.getInstance().getUserInfo().getItypeNum() == 3) {
                        startActivity(new Intent(mContext, FireCompanActivity.class).putExtra("WGH", wghValue));
                    } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 1) {
                        ToastUtils.showToast(getActivity(), "普通用户没有权限!");
                    } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 2) {
                        ToastUtils.showToast(getActivity(), "企业端没有权限!");
                    }
                }
                break;
            case R.id.iv_pxks:                   //培训考试
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    // Open only for type 2; the type-3 check stands apart from this chain, but
                    // since the type has one value, at most one branch runs.
                    if (UserSession.getInstance().getUserInfo().getItypeNum() == 2) {
                        startActivity(new Intent(mContext, ExaminationIndexActivity.class));
                    } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 1) {
                        ToastUtils.showToast(getActivity(), "普通用户没有权限!");
                    }
                    if (UserSession.getInstance().getUserInfo().getItypeNum() == 3) {
                        ToastUtils.showToast(getActivity(), "消防员用户没有权限!");
                    }
                }
                break;
            case R.id.iv_yhjb:                   //隐患举报
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    // This case and the next three need only a login, with no type rule.
                    startActivity(new Intent(mContext, AddHiddenActivity.class));
                }
                break;
            case R.id.iv_sgnl:                   //四个能力建设
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    startActivity(new Intent(mContext, FourCapacityActivity.class));
                }
                break;
            case R.id.iv_putong_ts:              //普通易体
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    startActivity(new Intent(mContext, NearbyBuildActivity.class));
                }
                break;
            case R.id.iv_xiaofang_ry:            //消防人员
                // Both branches run the same login check and start the same screen, so itype does
                // not change the outcome.
                if (itype == 3) {
                    if (UserSession.getInstance().checkLogin(getActivity())) {
                        startActivity(new Intent(mContext, PersonnelSearchActivity.class));
                    }
                } else {
                    if (UserSession.getInstance().checkLogin(getActivity())) {
                        startActivity(new Intent(mContext, PersonnelSearchActivity.class));
                    }

                }
                break;
            case R.id.iv_qiye_ts:
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    startActivity(new Intent(mContext, NearbyBuildActivity.class));
                }                  //企业易体
                break;
            case R.id.iv_putong_qyxx:             //（普通）企业详细信息
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    startActivity(new Intent(mContext, EnterpriseBuildInfoActivity.class));
                }
                break;
            case R.id.iv_qiye_qyxx:
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    startActivity(new Intent(mContext, CompanyInfomActivity.class));
                }
                break;
            case R.id.iv_xfy_qyxx:
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    startActivity(new Intent(mContext, UnitInfomActivity.class));
                }
                break;
            case R.id.iv_qiye_fjsy:
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    startActivity(new Intent(mContext, FuJinWaterActivity.class));
                }
                break;

            case R.id.iv_putong_cjlx:
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    // Same rule as iv_wgh: type 3 opens the map screen, types 1 and 2 are refused.
                    if (UserSession.getInstance().getUserInfo().getItypeNum() == 3) {
                        startActivity(new Intent(mContext, BaseMapActivity.class));
                    } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 1) {
                        ToastUtils.showToast(getActivity(), "普通用户没有权限!");
                    } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 2) {
                        ToastUtils.showToast(getActivity(), "企业端没有权限!");
                    }
                }
                break;
            case R.id.iv_lw:
                //联网单位信息
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    // These three tiles open the same activity; the "page" extra (0, 1, 2) and a
                    // distinct marker extra tell it which tile was tapped.
                    startActivity(new Intent(mContext, FireControlProductActivity.class).putExtra("page", 0).putExtra("LW", "lw"));
                }
                break;
            case R.id.iv_cpfb:
                //产品分布
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    startActivity(new Intent(mContext, FireControlProductActivity.class).putExtra("page", 1).putExtra("CPFB", "cpfb"));
                }
                break;
            case R.id.iv_xfdsj:
                //消防大数据
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    startActivity(new Intent(mContext, FireControlProductActivity.class).putExtra("page", 2).putExtra("XFSJ", "xfsj"));
                }
                break;
            case R.id.iv_dzsp:
                if (UserSession.getInstance().checkLogin(getActivity())) {
                    // For type 3 the screen opens only after a network request completes, in
                    // openDianZiShaPan.
                    if (UserSession.getInstance().getUserInfo().getItypeNum() == 3) {
                        openDianZiShaPan();
                    } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 1) {
                        ToastUtils.showToast(getActivity(), "普通用户没有权限!");
                    } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 2) {
                        ToastUtils.showToast(getActivity(), "企业端没有权限!");
                    }
                }

                break;
        }
    }

    private void openDianZiShaPan() {
        // Asks the business service for the list, authenticated with the session id and password;
        // DianZiShaPanActivity is started only from the success callback, so a failed request
        // opens nothing here.
        ApiManager.getBService(mContext)
                .findFalseBusinesses("3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
        .enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object responseEntity) {
                handleBusinessList((BuinessListEntity)responseEntity);
            }

            protected void handleBusinessList(BuinessListEntity entity) {
                Intent dzsp = new Intent(mContext, DianZiShaPanActivity.class);
                // putExtra with this object compiles only because BuinessListEntity is
                // Serializable or Parcelable; the whole response travels in the intent.
                dzsp.putExtra("qiye_xinxi", entity);
                Log.e("TAG", entity.getRows().size()+"");
                startActivity(dzsp);
            }
        });
    }

    private void loadAdverts(){
        // Skipped when mContext is null, which is the case after onDestroy.
        if(mContext != null){
            ApiManager.getDService(mContext)
                    .findAdverts(pageIndex, pageSize, "3", 3)
            .enqueue(new AdvertCallback());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registration in onResume, so page broadcasts sent while the tab is paused are
        // not received.
        unregisterScrollReceiver();

        AnalyticsAgent.onPause(getActivity());
    }

    @Override
    public void onItemClick(int position) {
        // The text banner's titles share indices with adverts, so position maps to the same advert
        // as in the header click.
        if(UserSession.getInstance().checkLogin(mContext)){
            Intent intent = new Intent(mContext, HomeBannerActivity.class);
            intent.putExtra("id",adverts.get(position).getId());
            mContext.startActivity(intent);
        }
    }

    /**
     * Declared as an inner class so the response handler can write the fragment's advert list and
     * views and register the fragment as the banner listener.
     */
    class AdvertCallback extends BaseNetworkCallback{

        @Override
        protected void onSuccess(Object responseEntity) {
            handleAdverts((AdvertFindEntity)responseEntity);
        }

        protected void handleAdverts(AdvertFindEntity entity){
            // The response list replaces the field, so later clicks use the newest adverts.
            adverts = entity.getRows();
            // An empty response swaps the header for the placeholder image and leaves the text
            // banner unstarted.
            if (adverts.size() == 0) {
                showEmptyBanner();
            } else {
                List<String> imageURLs = new ArrayList<>();
                // The titles are rebuilt, like the images, each time the adverts load again.
                list.clear();
                // Builds URLs and titles in advert order; with three adverts both lists get three
                // entries, and a click at position 1 opens adverts.get(1).
                for (int i = 0; i < adverts.size(); i++) {
                    String src = adverts.get(i).getSrc();
                    title = adverts.get(i).getTitle();
                    imageURLs.add(src);
                    list.add(title);
                }
                // The response can arrive after onDestroy has nulled the views, hence these
                // checks.
                if (rollView != null) {
                    rollView.setImgUrlData(imageURLs);
                }
                if (scrollBanner != null) {
                    // The listener is set and scrolling started only after the titles are in
                    // place.
                    scrollBanner.setList(list);
                    scrollBanner.setOnItemClickListener(HomesTabFragment.this);
                    scrollBanner.startScroll();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // Errors go to the base callback only; the banners and placeholder are left as they
            // were.
            super.onError(t);
        }
    }

    /**
     * A marker interface with no methods; onAttach only tests the host activity for it.
     */
    public interface ScrollHost{

    }

    /**
     * Called only for an empty advert response; the non-empty path does not set these
     * visibilities.
     */
    private void showEmptyBanner() {
        if (rollView != null) {
            rollView.setVisibility(View.GONE);
        }
        if (mEmptyBannerIV != null) {
            mEmptyBannerIV.setVisibility(View.VISIBLE);
        }
    }
}
