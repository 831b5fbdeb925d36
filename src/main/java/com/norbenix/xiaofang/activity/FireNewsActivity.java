/*
 * Shows the detail page of one advert: its title, creation time, an image and HTML content.
 * onCreate binds the views and reads the advert id from the ADVERT extra. Only for a logged-in
 * session does it request the detail, sending the session id and password. The network callback
 * fills the views on success. If the user is not logged in, or the response reports no success,
 * the views stay as the layout left them. Both title-bar back controls close the activity.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.AdvertLookEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.l.a.b_2;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

public class FireNewsActivity extends BaseSlidingActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    WebView tvContent;
    @BindView(R.id.iv_xfya)
    ImageView ivXfya;
    @BindView(R.id.tv_xfya)
    TextView tvXfya;
    private Context context;
    /**
     * Advert id sent to the server; it stays 0 if the launching intent had no ADVERT extra.
     */
    private int id = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_news);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("ADVERT", 0);
        initData();
        initView();
        loadAdvert();
    }

    @Override
    protected void initData() {
       // The network callback later passes context to ImageLoader, so it must be set before
       // loadAdvert runs, and onCreate's order of calls ensures that.
       context = this;
    }

    @Override
    protected void initView() {

    }

    private void loadAdvert(){

        // Without a logged-in session no request is made and the page stays empty.
        if (UserSession.getInstance().loggedIn){
            ApiManager.getDService(this).getAdvertDetail(id, UserSession.getInstance().getSessionId(),
                    UserSession.getInstance().getSessionPwd(), "3", 3).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object result) {
                    showAdvert((AdvertLookEntity)result);
                }

                protected void showAdvert(AdvertLookEntity advertList){
                    // Views are filled only when the server flags success. tvName and tvXfya are
                    // bound but never set here.
                    if (advertList.getSuccess()){
                        tvTitle.setText(advertList.getAdvert().getTitle());
                        tvTime.setText(advertList.getAdvert().getCreate_time());
                        ImageLoader.loadImage(context,advertList.getAdvert().getSrc(),ivXfya);
                        // The inline style caps images at 90% of the WebView width with auto
                        // height, so wide pictures scale down. BASE_URL lets relative links in the
                        // content resolve against the server, and the trailing breaks add space at
                        // the end.
                        tvContent.loadDataWithBaseURL(MyApplication.BASE_URL, "<style>img{display: inline;height: auto;max-width: 90%;}</style>"+
                                advertList.getAdvert().getContent() + "</br></br>", "text/html", "UTF-8", null);
                    }
                }
            });
        }

    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void checkRecord(View view){
        // Both ids lead to finish, so either back control closes the page.
        switch (view.getId()) {
            case R.id.title_tv_left:
                // 退出当前的 Activity
                this.finish();
                break;
            case R.id.title_iv_left:
                // 退出当前的 Activity
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.onPause(this);
    }
}
