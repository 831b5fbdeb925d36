/*
 * Runs a timed exam screen. onCreate reads the question id and title from the launching intent,
 * fetches the exam over the network to fill the question list, then starts a countdown. Answers
 * are read back from the list rows either when the countdown completes or after the user confirms
 * from the title bar. They are joined into one comma-separated string and submitted. The field
 * answers is shared state: collectAnswers rebuilds it and submitAnswers reads it, so a submit must
 * follow a collection, and a successful submit shows the score in a dialog whose confirm button
 * closes the screen.
 */
package com.norbenix.xiaofang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.ExamQuestionAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.ExamEntity;
import com.norbenix.xiaofang.entities.ExaminationResultEntity;
import com.norbenix.xiaofang.utils.AppConfig;
import com.norbenix.xiaofang.utils.AppDialog;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.DialogUtils;
import com.norbenix.xiaofang.utils.RequestCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.Anticlockwise;
import com.norbenix.xiaofang.views.ListViewForScrollView;
import com.norbenix.xiaofang.views.TitleView;
import com.google.gson.Gson;
import com.android.volley.VolleyError;
import com.l.a.b_2;
import com.mivenix.xiaofang.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试界面
 */
public class ExaminationActivity extends BaseSlidingActivity implements View.OnClickListener {
    /**
     * collectAnswers casts each child of this list to LinearLayout and reads its tag, so the
     * adapter's rows must have that shape.
     */
    @BindView(R.id.lv_ques)
    ListViewForScrollView lvQues;//问题列表
    /**
     * Created only when the exam info response arrives, and null until then.
     */
    ExamQuestionAdapter adapter;
    private Context context;
    /**
     * Filled from the default display in onCreate and handed to the adapter when the questions are
     * loaded.
     */
    DisplayMetrics metrics;
    private Anticlockwise timer;//时间类
    /**
     * Sent as the id_ parameter when loading and parsed with Integer.valueOf when submitting, so
     * it must hold decimal digits or the submit throws NumberFormatException.
     */
    private String questionId;//问的该问题的id号
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Rebuilt from scratch on every collectAnswers call. Each entry ends in a comma, and
     * submitAnswers trims the final one.
     */
    private StringBuffer answers;   //所选答案
    private String title;   //标题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);
        ButterKnife.bind(this);
        context = this;
        metrics = new DisplayMetrics();
        Intent i = getIntent();
        // Either extra may be absent; a null title keeps the layout's default heading text.
        questionId = i.getStringExtra("questionId");
        title = i.getStringExtra("title");
        TextView tv = (TextView) titleView.findViewById(R.id.title_tv_center);
        if (title != null) {
            tv.setText(title);
        }
        // Metrics are filled before loadExamInfo runs, so they are ready when the callback builds
        // the adapter.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        loadExamInfo();
        initTimer();
    }

    @Override
    protected void initView() {

    }

    /**
     * The countdown starts at once. When it completes, the answers are collected and submitted
     * without the confirmation dialog.
     */
    public void initTimer() {
        timer = (Anticlockwise) findViewById(R.id.id_timer);
        //设置时间
        timer.setCountdown(3600);
        timer.start();
        timer.setOnTimeCompleteListener(new Anticlockwise.TimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                collectAnswers();
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Requests the exam details only when a base URL is set; otherwise no request is made and the
     * list stays without an adapter. The session id and password are sent with the request.
     */
    private void loadExamInfo() {
        if (MyApplication.BASE_URL != null) {
            final AppConfig.RequestBuilder builder = new AppConfig.RequestBuilder(MyApplication.BASE_URL + "exam/lookInfo.action");
            String id_ = String.valueOf(UserSession.getInstance().getUserInfo().getId());
            builder.addParam("id_", questionId);
            builder.addParam("sVersion", "3");
            builder.addParam("sAskDevice", "3");
            builder.addParam("sessionId", UserSession.getInstance().getSessionId());
            builder.addParam("sessionPwd", UserSession.getInstance().getSessionPwd());
            RequestCallback callback = new RequestCallback() {

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);

                    Log.i("aaaa-------",response);
                    // A response without a question list becomes an empty list, so the adapter is
                    // still created, with zero rows.
                    ExamEntity e = new Gson().fromJson(response, ExamEntity.class);
                    List list = new ArrayList<>();
                    if(e.getList()!=null){
                        list=e.getList();
                    }
                    adapter = new ExamQuestionAdapter(context,list,metrics);
                    lvQues.setAdapter(adapter);
                }

                @Override
                public void onError(VolleyError error) {
                    super.onError(error);
                }
            };
            // The callback holds the activity only through a weak reference.
            callback.setContext(new WeakReference<>(this));
            AppConfig.request(builder, callback);
        }
    }

    /**
     * The left icon and the left text close the screen, and the right icon asks for confirmation
     * before submitting.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_iv_right:
                showSubmitConfirm();
                break;
            case R.id.title_tv_left:
                finish();
                break;
            case R.id.tv_ques:
                DialogUtils.showTip();
                break;
            default:
                break;
        }
    }

    /**
     * Walks every row, appending the row's tag and then, for each RadioGroup or option
     * LinearLayout, the chosen option tags followed by a comma. A checked radio button replaces
     * the buffer's last character with its own tag. For check boxes, a trailing z is removed
     * before a tag is appended, so only the first checked box replaces it. For example, a row
     * tagged 5z with boxes A and C checked gives 5AC, and a group with nothing checked leaves the
     * row tag unchanged before its comma.
     */
    private void collectAnswers() {
        answers = new StringBuffer();
        for (int i = 0; i < lvQues.getCount(); i++) {
            LinearLayout llChild = (LinearLayout) lvQues.getChildAt(i);
            answers.append(llChild.getTag());
            for (int j = 0; j < llChild.getChildCount(); j++) {
                View child = llChild.getChildAt(j);
                if (child instanceof RadioGroup) {
                    for (int k = 0; k < ((RadioGroup) child).getChildCount(); k++) {
                        if (((RadioButton) ((RadioGroup) child).getChildAt(k)).isChecked()) {
                            answers.deleteCharAt(answers.length()-1);
                            answers.append(((RadioGroup) child).getChildAt(k).getTag());
                        }
                    }
                    answers.append(",");
                } else if (child instanceof LinearLayout) {
                    for (int k = 0; k < ((LinearLayout) child).getChildCount(); k++) {
                        if (((CheckBox) ((LinearLayout) child).getChildAt(k)).isChecked()) {
                            if("z".equals(""+answers.charAt(answers.length()-1))){
                                answers.deleteCharAt(answers.length()-1);
                            }
                            answers.append(((LinearLayout) child).getChildAt(k).getTag());
                        }
                    }
                    answers.append(",");
                }
            }
        }
        // A submit happens only if something was collected, so an empty list sends no request.
        if (answers.length() > 0) {
            submitAnswers();
        }
    }

    //提交答案
    private void submitAnswers() {
        // The trailing comma is dropped before sending; for example, 5AC,7B, becomes 5AC,7B.
        ApiManager.getHService(context).submitExamAnswer(Integer.valueOf(questionId), answers.subSequence(0,answers.length()-1).toString(), "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleResult((ExaminationResultEntity) data);
            }

            protected void handleResult(final ExaminationResultEntity entity) {
                // On failure only a short toast appears and the screen stays open.
                if (entity.isSuccess()) {
                    final int score = entity.getScore();
                    //设置对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(ExaminationActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("答题成功,你的分数是" + String.valueOf(score) + "分");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DialogInterface.BUTTON_POSITIVE == which) {
                                dialog.dismiss();
                                finish();
                            }
                        }
                    });
                    // The dialog cannot be cancelled, so the user must press confirm, which also
                    // closes the activity.
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    Toast.makeText(ExaminationActivity.this, "答题失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 显示提交对话框
     */
    private void showSubmitConfirm() {
        AppDialog.AppDialogBuilder builder = new AppDialog.AppDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定提交吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Answers are read before the dialog is dismissed. Collecting also starts the
                // submit request when any answers were read.
                collectAnswers();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.create().show();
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
