/*
 * Shows the user's assigned exam and decides whether it may be started. onCreate binds the views
 * and immediately requests the exam info. A successful reply stores title, examId and hasTest, and
 * recolours and enables or disables the start button. The click handler then reads hasTest: -1
 * means no successful reply has been applied yet, 2 opens ExaminationActivity, and any other value
 * shows a one-attempt toast. The title-bar views either close the screen or open
 * ExamRecordActivity.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.utils.AppConfig;
import com.norbenix.xiaofang.utils.RequestCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.android.volley.Request;
import com.mivenix.xiaofang.R;

import java.lang.ref.WeakReference;

public class ExaminationIndexActivity extends BaseSlidingActivity {

    public static final String TAG = ExaminationIndexActivity.class.getSimpleName();

    @BindView(R.id.tv_examination)
    TextView tvExamination;
    @BindView(R.id.tv_begion_examination)
    Button tvBegionExamination;

    String title;
    /**
     * Starts at -1 and changes only when a successful reply overwrites it with the server's
     * hasTest. Only the value 2 lets the exam start.
     */
    Integer hasTest = -1;
    private String examId;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_index);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because the reply callback writes into tvExamination and
        // tvBegionExamination.
        loadExamInfo();
    }

    @OnClick({R.id.tv_begion_examination, R.id.title_tv_left, R.id.title_iv_left, R.id.title_tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_begion_examination: {
                // While hasTest is still -1, whether because the reply is pending or never
                // succeeded, a tap only shows the wait toast.
                if (hasTest == -1) {
                    Toast.makeText(this, "稍等,你操作动作太快!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (hasTest == 2) {
                    Intent intent = new Intent();
                    // ExaminationActivity receives the exam id under the key "questionId", not
                    // "examId".
                    intent.putExtra("questionId", examId);
                    intent.putExtra("title", title);
                    intent.setClass(this, ExaminationActivity.class);
                    startActivity(intent);
                    // finish() removes this screen from the back stack, so leaving the exam does
                    // not come back here.
                    finish();
                } else {
                    Toast.makeText(this, "一个用户只能考试一次!", Toast.LENGTH_SHORT).show();
                }

            }
            break;
            case R.id.title_tv_left: {
                finish();
                break;
            }
            case R.id.title_iv_left: {
                finish();
                break;
            }
            case R.id.title_tv_right: {
                startActivity(new Intent(this, ExamRecordActivity.class));
                break;
            }

        }
    }

    private void loadExamInfo() {
        // With a null BASE_URL no request is sent, so hasTest stays -1 and the start button keeps
        // answering with the wait toast.
        if (MyApplication.BASE_URL != null) {
            AppConfig.RequestBuilder requestBuilder =
                    new AppConfig.RequestBuilder(MyApplication.BASE_URL + "exam/findMyExam.action");
            requestBuilder.addParam("sVersion", "3");
            requestBuilder.addParam("sAskDevice", "3");
            requestBuilder.addParam("sessionId", UserSession.getInstance().getSessionId());
            requestBuilder.addParam("sessionPwd", UserSession.getInstance().getSessionPwd());
            requestBuilder.addParam("sessionPwd", UserSession.getInstance().getSessionPwd());
            RequestCallback requestCallback = new RequestCallback() {
                @Override
                public void onSuccess(String responseData) {
                    super.onSuccess(responseData);
                    JSONObject obj = JSON.parseObject(responseData);
                    Log.e(TAG, responseData);
                    // Only a reply whose "success" is true carries hasTest and the exam object.
                    // Any other reply greys out and disables the button.
                    if (obj.getBoolean("success")) {
                        hasTest = obj.getInteger("hasTest");
                        title = obj.getJSONObject("exam").getString("title");
                        examId = obj.getJSONObject("exam").getString("id");
                        tvExamination.setText(title);
                        // Casting the button background to GradientDrawable requires the layout to
                        // give it a shape drawable. setColor then recolours that drawable in
                        // place.
                        final GradientDrawable myGrad = (GradientDrawable) tvBegionExamination.getBackground();
                        // Every hasTest other than 2 (for example 0 or 1) gets the grey colour and
                        // a disabled button. Only 2 gets the green, enabled state.
                        if (hasTest != 2) {
                            myGrad.setColor(getResources().getColor(R.color.view_fengexian));
                            tvBegionExamination.setVisibility(View.VISIBLE);
                            tvBegionExamination.setEnabled(false);
                        } else {
                            tvBegionExamination.setEnabled(true);
                            tvBegionExamination.setVisibility(View.VISIBLE);
                            myGrad.setColor(getResources().getColor(R.color.color_3db259));
                        }

                        Log.e(TAG, hasTest.toString());
                    } else {
                        final GradientDrawable myGrad = (GradientDrawable) tvBegionExamination.getBackground();
                        myGrad.setColor(getResources().getColor(R.color.view_fengexian));
                        tvBegionExamination.setVisibility(View.VISIBLE);
                        tvBegionExamination.setEnabled(false);
                    }
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);

                }
            };
            // The callback is handed this activity through a WeakReference, so the pending request
            // does not keep the activity strongly reachable.
            requestCallback.setContext(new WeakReference<>(this));
            AppConfig.request(requestBuilder, requestCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // AnalyticsAgent is told about resume here and about pause in onPause, so each visible
        // period is bracketed by the pair.
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
