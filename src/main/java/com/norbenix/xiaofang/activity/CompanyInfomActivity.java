/*
 * Shows an enterprise's details, its star rating and a swipeable image banner, each fetched from
 * the remote service. Which id is shown depends on the logged-in user's type number: 1 reads "id"
 * from the intent, 2 uses the session's own enterprise id and 3 reads "unit_id". Any other type,
 * or missing user info, fetches nothing. The two requests run independently, and each fills its
 * own part of the screen when it returns. The banner pages come from imageList, which the image
 * response replaces before the adapter is built, and a page listener switches the side menu's
 * touch mode according to the page.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.CompanyImgEntity;
import com.norbenix.xiaofang.entities.CompanyMsgEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfomActivity extends BaseSlidingActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_xfya)
    ImageView ivXfya;
    @BindView(R.id.tv_dwmc)
    TextView tvDwmc;
    Context context;
    @BindView(R.id.tv_dwbm)
    TextView tvDwbm;
    @BindView(R.id.tv_dwdh)
    TextView tvDwdh;
    @BindView(R.id.tv_xzqy)
    TextView tvXzqy;
    @BindView(R.id.tv_frdb)
    TextView tvFrdb;
    @BindView(R.id.tv_zzjgdm)
    TextView tvZzjgdm;
    @BindView(R.id.tv_xfaqglr)
    TextView tvXfaqglr;
    @BindView(R.id.tv_dh)
    TextView tvDh;
    @BindView(R.id.home_head_pager)
    ViewPager homeHeadPager;
    @BindView(R.id.iv_syy)
    ImageButton ivSyy;
    @BindView(R.id.iv_xyy)
    ImageButton ivXyy;
    @BindView(R.id.iv_xj_one)
    ImageView ivXjOne;
    @BindView(R.id.iv_xj_two)
    ImageView ivXjTwo;
    @BindView(R.id.iv_xj_three)
    ImageView ivXjThree;
    @BindView(R.id.iv_xj_four)
    ImageView ivXjFour;
    @BindView(R.id.iv_xj_five)
    ImageView ivXjFive;


    private int currentPage = 1;
    private int pageLimit = 9;
    private int lastIndex = 0;
    private int maxValue = 100;
    PagerAdapter mAdapter;
    /**
     * Backing data for the banner adapter; each image response replaces it wholesale rather than
     * appending to it.
     */
    private List<CompanyImgEntity.RowsEntity> imageList = new ArrayList<>();
    /**
     * Stays 0 when the intent lacks the extra, and both loaders then skip their requests because
     * they require a non-zero id.
     */
    private int companyId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_inform);
        ButterKnife.bind(this);
        initData();
        // All three branches call the same two loaders in the same order and differ only in where
        // the id comes from.
        if (UserSession.getInstance().userInfo != null && UserSession.getInstance().userInfo.getItypeNum().intValue() == 1) {
            companyId= getIntent().getIntExtra("id",0);
            loadCompanyInfo(companyId);
            loadCompanyImages(companyId);
        } else if (UserSession.getInstance().userInfo != null && UserSession.getInstance().userInfo.getItypeNum().intValue() == 2) {
            companyId = UserSession.getInstance().getUserInfo().getEnterprise_id();
            loadCompanyInfo(companyId);
            loadCompanyImages(companyId);
        } else if (UserSession.getInstance().userInfo != null && UserSession.getInstance().userInfo.getItypeNum().intValue() == 3) {
            companyId = getIntent().getIntExtra("unit_id",0);
            loadCompanyInfo(companyId);
            loadCompanyImages(companyId);
        }
    }

    @Override
    protected void initData() {
        context = this;
    }


    @Override
    protected void initView() {
    }


    private void loadCompanyInfo(int id) {
        // A zero id or a logged-out session sends no request and leaves the screen unfilled.
        if (UserSession.getInstance().loggedIn && id != 0) {
            ApiManager.getDService(this).getCompanyDetail(id, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object result) {
                    handleCompanyInfo((CompanyMsgEntity) result);
                }

                protected void handleCompanyInfo(CompanyMsgEntity entity) {
                    // A response without an enterprise changes nothing on screen.
                    if (entity.getEnterprise()!= null) {
                        Log.e("TAG", entity.getEnterprise().getName()+"asa");
                        // tvDwmc stands in for every bound view here, since unbind nulls all the
                        // bound fields together; after unbind the whole update is skipped.
                        if(tvDwmc!=null){
                            ImageLoader.loadImage(context, entity.getEnterprise().getThumbnail(), ivXfya);
                            tvDwmc.setText(entity.getEnterprise().getName());
                            tvDwbm.setText(entity.getEnterprise().getUnit_post());
                            tvDwdh.setText(entity.getEnterprise().getTelephone());
                            tvXzqy.setText(entity.getEnterprise().getXz_area());
                            tvFrdb.setText(entity.getEnterprise().getLegaler());
                            tvZzjgdm.setText(entity.getEnterprise().getOrg_code());
                            tvXfaqglr.setText(entity.getEnterprise().getRealname());
                            tvDh.setText(entity.getEnterprise().getPhone());
                            // Lights the first N star views for a count from 1 to 5; for example,
                            // 3 fills one, two and three and leaves four and five as laid out. Any
                            // other value changes none of them.
                            if(entity.getEnterprise().getStarts()==1){
                                ivXjOne.setImageResource(R.mipmap.xingxing);
                            }else if(entity.getEnterprise().getStarts()==2){
                                ivXjOne.setImageResource(R.mipmap.xingxing);
                                ivXjTwo.setImageResource(R.mipmap.xingxing);
                            } else if(entity.getEnterprise().getStarts()==3){
                                ivXjOne.setImageResource(R.mipmap.xingxing);
                                ivXjTwo.setImageResource(R.mipmap.xingxing);
                                ivXjThree.setImageResource(R.mipmap.xingxing);
                            }else if(entity.getEnterprise().getStarts()==4){
                                ivXjOne.setImageResource(R.mipmap.xingxing);
                                ivXjTwo.setImageResource(R.mipmap.xingxing);
                                ivXjThree.setImageResource(R.mipmap.xingxing);
                                ivXjFour.setImageResource(R.mipmap.xingxing);
                            }else if(entity.getEnterprise().getStarts()==5){
                                ivXjOne.setImageResource(R.mipmap.xingxing);
                                ivXjTwo.setImageResource(R.mipmap.xingxing);
                                ivXjThree.setImageResource(R.mipmap.xingxing);
                                ivXjFour.setImageResource(R.mipmap.xingxing);
                                ivXjFive.setImageResource(R.mipmap.xingxing);
                            }
                        }

                    }
                }
            });
        }
    }


    private void loadCompanyImages(int id) {
        if (UserSession.getInstance().loggedIn && id != 0) {
            ApiManager.getDService(this).getCompanyImage(id, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object result) {
                    handleCompanyImages((CompanyImgEntity) result);
                }

                protected void handleCompanyImages(CompanyImgEntity entity) {
                    if (entity != null && entity.getRows() != null) {
                        // The pager background and ivXfya are cleared only when rows exist, so
                        // they stay as placeholders for an empty list. An empty list still builds
                        // the banner, which then has zero pages.
                        if (entity.getRows().size() != 0) {
                            homeHeadPager.setBackgroundResource(0);
                            ivXfya.setImageResource(0);
                        }
                        List<CompanyImgEntity.RowsEntity> rows = entity.getRows();
                        imageList = rows;
                        // Built only after imageList holds the new rows, since the adapter reads
                        // that list for both its count and its items.
                        setupBanner();
                    }
                }
            });
        }
    }


    @OnClick
    public void companyDetail(View view) {
        // The text case falls through to the icon case, so both close the screen.
        switch (view.getId()) {
            case R.id.title_tv_left:
                // 点左返回
            case R.id.title_iv_left:
                // 点左返回
                this.finish();
                break;

            default:
                break;
        }
    }


    /**
     * 设置传统的Banner
     */
    private void setupBanner() {
        // 设置ViewPage
        homeHeadPager.setPageMargin(20);
        // Keeps three pages on each side of the current one instantiated, so their images are not
        // loaded again while swiping nearby.
        homeHeadPager.setOffscreenPageLimit(3);
        // 设置监听
        homeHeadPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // 首页允许全屏滑出侧边菜单，其余页禁用
                if (i == 0) {
                    getSlidingMenu().setTouchModeAbove(1);
                } else {
                    getSlidingMenu().setTouchModeAbove(2);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        homeHeadPager.setAdapter(mAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(CompanyInfomActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadImage(context, imageList.get(position).getThumbnail(), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // The count and instantiateItem both read the imageList field, so they always
                // index the same list.
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        com.l.a.b_2.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.l.a.b_2.onPause(this);
    }
}
