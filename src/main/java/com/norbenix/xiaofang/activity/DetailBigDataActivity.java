/*
 * Shows one article fetched by id and type. A detail request fills the title, author, date and an
 * HTML body in a WebView. For types 1 and 2 it also shows a paged comment list with a box for
 * posting. The intent extras are read once in onCreate and fix id, type and the heading.
 * loadComments always requests the current page, a counter shared by the refresh handler and the
 * post callback: a top swipe or a successful post resets it to 1 and clears the adapter before
 * reloading, while a bottom swipe advances it and appends.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.CommentAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.CommentEntity;
import com.norbenix.xiaofang.entities.CommentResultEntity;
import com.norbenix.xiaofang.entities.DetailFireCEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.ContainsEmojiEditText;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.utils.KeyboardUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DetailBigDataActivity extends BaseSlidingActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    WebView tvContent;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.lv_comment)
    RecyclerView lv_comment;
    /**
     * Handed to the adapter in initRecyclerView, so it must exist before that call.
     */
    List<CommentEntity.RowsEntity> comments;
    @BindView(R.id.btn_push)
    ImageView bn_send;
    @BindView(R.id.et_comment)
    ContainsEmojiEditText et_content;
    CommentAdapter adapter;
    Context context;
    /**
     * Both come from intent extras and default to 1 when missing, so a missing type still takes
     * the comment branch; id is sent with the detail, comment list and post requests.
     */
    int type;
    int id;
    @BindView(R.id.swipe_refresh)
    SwipyRefreshLayout swipeRefresh;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.ll_send)
    LinearLayout ll_send;
    @BindView(R.id.v_line_1)
    View v_line_1;
    @BindView(R.id.rl_line)
    RelativeLayout rlLine;
    @BindView(R.id.tv_title_view)
    TitleView tvTitleView;
    LinearLayoutManager linearLayoutManager;
    /**
     * One-based page passed to findComments; reset to 1 by a top swipe or a successful post,
     * incremented by a bottom swipe.
     */
    private int page = 1;//页码
    private int rows = 10;//页容量
    /**
     * Holds the XWTS extra; the match below calls equals on the constant, so a null extra just
     * fails the match.
     */
    private String title="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_data);
        // Must run before any view access below; until then every @BindView field is null.
        ButterKnife.bind(this);
        context = this;
        id = getIntent().getIntExtra("fireC_id", 1);
        type = getIntent().getIntExtra("fireC_type", 1);
        title = getIntent().getStringExtra("XWTS");
        // Created before initRecyclerView so the adapter is built around a non-null list.
        comments = new ArrayList<>();
        initRecyclerView();
        swipeRefresh.setOnRefreshListener(this);
        loadDetail();
        // Only types 1 and 2 load comments and show the comment area; for any other type, e.g. 3,
        // the comment header, dividers and send row are hidden and swipe refresh is disabled, so
        // no paging swipe reaches onRefresh.
        if(type == 1 || type == 2) {
            loadComments();
            v_line_1.setVisibility(View.VISIBLE);
            tv_comment.setVisibility(View.VISIBLE);
            rlLine.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
            ll_send.setVisibility(View.GONE);
            v_line_1.setVisibility(View.GONE);
            tv_comment.setVisibility(View.GONE);
            rlLine.setVisibility(View.GONE);
            swipeRefresh.setEnabled(false);
        }
        TextView textCenter = (TextView)tvTitleView.findViewById(R.id.title_tv_center);
        // The XWTS heading is set first, and the chain below runs afterwards, so a match there
        // replaces it; each branch reads its own extra and only the first match in the chain
        // applies, e.g. XFLW and XFCP both set gives the XFLW heading.
        if("xwts".equals(title)){
            textCenter.setText("新闻推送");
        }
        if("xflw".equals(getIntent().getStringExtra("XFLW"))){
            textCenter.setText("消防论文");
        }else if("xfcp".equals(getIntent().getStringExtra("XFCP"))){
            textCenter.setText("消防产品");
        }else if("xfdsj".equals(getIntent().getStringExtra("XFDSJ"))){
            textCenter.setText("消防新闻");
        }else if("xfcs".equals(getIntent().getStringExtra("XFCS"))){
            textCenter.setText("通知通告");
        }else if("flzs".equals(getIntent().getStringExtra("FLZS"))){
            textCenter.setText("法律知识");
        }

    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_comment.setLayoutManager(linearLayoutManager);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Pages are added through adapter.addRows and dropped through adapter.clear; this class
        // never edits comments directly after this point.
        adapter = new CommentAdapter(comments, context);
        lv_comment.setAdapter(adapter);
    }

    /**
     * Left empty: all setup is done in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Asynchronous request for the current page of rows comments with the session credentials;
     * results arrive later in the callback.
     */
    private void loadComments(){
        ApiManager.getFServiceC(context).findComments(
                id,UserSession.getInstance().getSessionId(),UserSession.getInstance().getSessionPwd(),"3",3, type, page, rows
        ).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                CommentEntity models = (CommentEntity) response;
                handleComments(models);
            }

            protected void handleComments(CommentEntity models) {
                if (models.isSuccess()) {
                    // A non-empty page is appended; an empty one, such as a bottom swipe past the
                    // last page, only hides the divider above the list.
                    if (models.getRows().size() > 0){
                        adapter.addRows(models.getRows());
                    } else {
                        v_line_1.setVisibility(View.GONE);
                    }
                    // The spinner is stopped whether or not the server reports success; the null
                    // checks cover a callback that arrives after unbind has cleared the view
                    // fields.
                    if (swipeRefresh != null){
                        swipeRefresh.setRefreshing(false);
                    }
                } else {
                    if (swipeRefresh != null){
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }

        });
    }

    /**
     * Fetches the article body once per screen; refreshing reloads comments only.
     */
    private void loadDetail(){
        ApiManager.getFServiceC(context).getFireProductDetail(
                id,type, "3",3
        ).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                DetailFireCEntity models = (DetailFireCEntity) response;
                handleDetail(models);
            }

            protected void handleDetail(DetailFireCEntity models) {
                if (models.isSuccess()) {
                    if (tvTitle != null){
                        tvTitle.setText(models.getBigData().getTitle());
                    }
                    if (tvCompany != null){
                        tvCompany.setText(models.getBigData().getAuthor());
                    }
                    if (tvDate != null){
                        // The creation time is shown in its raw String.valueOf form, without date
                        // formatting.
                        tvDate.setText(String.valueOf(models.getBigData().getCreate_time()));
                    }
                    if (tvContent != null){
                        // The body gets a style rule that keeps images inline and no wider than
                        // the view, plus two trailing line breaks; passing BASE_URL as base lets
                        // relative image and link paths in the content resolve.
                        tvContent.loadDataWithBaseURL(MyApplication.BASE_URL,"<style>img{display: inline;height: auto;max-width: 100%;}</style>"+models.getBigData().getContent()+"</br></br>", "text/html", "UTF-8",null);
                    }

                }
            }

        });
    }


    @OnClick({R.id.title_iv_left, R.id.btn_push,R.id.title_tv_left})
    public void onClick(View view) {
        // Both back controls close the screen; the send icon posts the comment.
        switch (view.getId()) {
            case R.id.title_iv_left:
            case R.id.title_tv_left:
                finish();
                break;
            case R.id.btn_push:
                sendComment();
                break;
            default:
                break;
        }
    }


    public void sendComment(){
        // Only an empty field is rejected; any non-empty text, spaces included, is sent.
        if(et_content.getText().toString().length() == 0){
            Toast.makeText(context, "评论内部不能为空", Toast.LENGTH_SHORT).show();
        } else {
            ApiManager.getFServiceC(context).addComment(id, type, et_content.getText().toString(), UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object response) {
                    CommentResultEntity models = (CommentResultEntity) response;
                    handleCommentResult(models);
                }

                protected void handleCommentResult(CommentResultEntity models) {
                    // The keyboard is hidden on every response, successful or not, and again in
                    // onFailure.
                    KeyboardUtils.hide(et_content, DetailBigDataActivity.this);
                    if (models.isSuccess()) {
                        if (et_content != null){
                            et_content.setText("");
                        }
                        // After a successful post the list is cleared and rebuilt from the
                        // server's first page instead of appending to what is shown.
                        adapter.clear();
                        page = 1;
                        loadComments();
                        Toast.makeText(DetailBigDataActivity.this,models.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    KeyboardUtils.hide(et_content, DetailBigDataActivity.this);
                    // Hides the keyboard first, then leaves error handling to the base callback.
                    super.onFailure(call, t);
                }
            });
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top swipe clears the list and reloads page 1; a bottom swipe requests the next page
        // and appends it, e.g. pages 2 then 3 on two successive swipes.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            adapter.clear();
            loadComments();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page += 1;
            loadComments();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent sees when each visit starts and ends.
        AnalyticsAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
