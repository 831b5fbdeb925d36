/*
 * Fetches one building's details when the view is created and fills a fixed set of labels with
 * them. onCreateView reads build_id from the arguments and sends it along with the session id and
 * password from UserSession. A successful response passes the nested build record to
 * showBuildInfo, and an unsuccessful one shows its msg in a toast. The lazy-load hook loadData is
 * empty because all loading happens in onCreateView.
 */
package com.norbenix.xiaofang.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.AnalyticsAgent;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseLazyLoadFragment;
import com.norbenix.xiaofang.entities.BuildLookDesEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

/**
 * 建筑设计
 */
public class BuildInfoFragment extends BaseLazyLoadFragment {

    @BindView(R.id.tv_yongtufenlei) TextView tvYongtufenlei;
    @BindView(R.id.tv_fenlei) TextView tvFenlei;
    @BindView(R.id.tv_jiegou) TextView tvJiegou;
    @BindView(R.id.tv_naihuo) TextView tvNaihuo;
    @BindView(R.id.tv_sheshi) TextView tvSheshi;
    @BindView(R.id.tv_kongzhishi) TextView tvKongzhishi;
    @BindView(R.id.tv_jianzhuguanlidanwei) TextView tvJianzhuguanlidanwei;
    @BindView(R.id.tv_jiedao) TextView tvJiedao;
    @BindView(R.id.tv_lianxifangshi) TextView tvLianxifangshi;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_mianji) TextView tvMianji;

    private int build_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_build_info, container, false);
        ButterKnife.bind(this, view);
        // getArguments must be non-null here; Bundle.getInt returns 0 when the key is absent, so a
        // missing id is sent as 0.
        build_id = getArguments().getInt("build_id");

        ApiManager.getDService(getActivity())
                .getBuildDetail(build_id,
                        "3",
                        3,
                        UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd())
                .enqueue(new BaseNetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        handleResult((BuildLookDesEntity) result);
                    }

                    // Only responses that reach onSuccess are seen here; the toast covers those
                    // whose success flag is false.
                    protected void handleResult(BuildLookDesEntity result) {
                        if (result.isSuccess()) {
                            showBuildInfo(result.getBuild());
                        } else {
                            ToastUtils.show(getActivity(), result.getMsg());
                        }
                    }
                });

        return view;

    }

    /**
     * Each field is written only when it is non-empty, so the layout's own text stays in place for
     * any value left empty.
     */
    private void showBuildInfo(BuildLookDesEntity.BuildEntity buildEntity) {
        if(!StringUtils2.isEmpty(buildEntity.getUse_type())) {
            tvYongtufenlei.setText(buildEntity.getUse_type());
        }

        if(!StringUtils2.isEmpty(buildEntity.getItype())) {
            tvFenlei.setText(buildEntity.getItype());
        }

        if(!StringUtils2.isEmpty(buildEntity.getStructure())) {
            tvJiegou.setText(buildEntity.getStructure());
        }

        if(!StringUtils2.isEmpty(buildEntity.getFire_level())) {
            tvNaihuo.setText(buildEntity.getFire_level());
        }

        if(!StringUtils2.isEmpty(buildEntity.getEquipment())) {
            tvSheshi.setText(buildEntity.getEquipment());
        }

        if(!StringUtils2.isEmpty(buildEntity.getXfkzs())) {
            tvKongzhishi.setText(buildEntity.getXfkzs());
        }

        if(!StringUtils2.isEmpty(buildEntity.getEnterName())) {
            tvJianzhuguanlidanwei.setText(buildEntity.getEnterName());
        }

        if(!StringUtils2.isEmpty(buildEntity.getAddressName())) {
            tvJiedao.setText(buildEntity.getAddressName());
        }

        if(!StringUtils2.isEmpty(buildEntity.getLink_phone())) {
            tvLianxifangshi.setText(buildEntity.getLink_phone());
        }

        if(!StringUtils2.isEmpty(buildEntity.getBulid_addr())) {
            tvAddress.setText(buildEntity.getBulid_addr());
        }

        // Unlike the fields above, the area is set without the emptiness check, so it always
        // replaces the layout's text.
        tvMianji.setText(buildEntity.getStandard_area());
    }


    /**
     * Does nothing, since the request is already sent from onCreateView and this fragment does not
     * wait to become visible before loading.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume here, and pause in onPause, to the analytics agent with the host
        // activity.
        AnalyticsAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(getActivity());
    }

}
