/*
 * Builds one row per exam question: a vertical LinearLayout holding the numbered title and, by
 * question type, either a RadioGroup of options for single-choice or a column of CheckBoxes for
 * multiple-choice. Any other type gets the title alone. getView ignores convertView and builds
 * every row from scratch, so no option view is reused. Each option is tagged with its getXxbz
 * value and each container with the question id plus "-z", so a question's container and its
 * chosen options can be found by tag. id, title, type, height and the layout-params fields are
 * scratch values overwritten on each getView call.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.ExamEntity;
import com.mivenix.xiaofang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamQuestionAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    LinearLayout container;
    LinearLayout.LayoutParams containerParams;
    RadioGroup.LayoutParams radioParams;
    LinearLayout.LayoutParams checkParams;
    Map<String, String> answerMap = new HashMap<>();
    int height;
    List<ExamEntity.ListBean
            > questions;
    String[] questionIds;
    String[] questionTitles;
    DisplayMetrics metrics;

    String id;
    String title;
    String type;

    public ExamQuestionAdapter(Context context, List<ExamEntity.ListBean> questions, DisplayMetrics metrics) {
        this.context = context;
        this.questions = questions;
        layoutInflater = LayoutInflater.from(context);
        this.metrics = metrics;
        questionIds = new String[questions.size()];
        questionTitles = new String[questions.size()];

    }

    public int getCount() {
        return questions.size();
    }

    public ExamEntity.ListBean getQuestionAt(int position) {
        return questions.get(position);
    }


    public Object getItem(int position) {
        return getQuestionAt(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * The view argument is overwritten, so each call inflates a fresh title view.
     */
    public View getView(final int position, View view, ViewGroup viewgroup) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        QuestionViewHolder holder = new QuestionViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_ques, null);
        holder.tv_title = (TextView) view.findViewById(R.id.tv_ques_title);
        view.setTag(holder);

        // Concatenation turns the id into a String for the container tag built below.
        id = "" + getQuestionAt(position).getQuestion().getId();
        title = getQuestionAt(position).getQuestion().getQuestion();
        type = getQuestionAt(position).getQuestion().getItype();

        // Titles are numbered from 1: position 0 with title Fire shows 1.Fire.
        holder.tv_title.setText((position + 1) + "." + title);
        container.addView(view);

        containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // 23dp in pixels for the screen's density; e.g. at density 2.0 height is 46, giving side
        // margins of 46 and a top margin of 15 (46 / 3, integer division).
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23, metrics);
        containerParams.setMargins(height, height / 3, height, 0);

        // Only the exact single-choice and multiple-choice type strings get options; type must not
        // be null, because equals is called on it.
        if (type.equals("单选题")) {
            final RadioGroup radioGroup = new RadioGroup(context);
            radioGroup.setLayoutParams(containerParams);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < getQuestionAt(position).getOptList().size(); i++) {

                // A new params object for each option, since each added child holds on to the
                // params it is given.
                radioParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                // These margins and the padding below are raw pixels, not dp.
                radioParams.setMargins(5, 5, 5, 5);

                RadioButton radio = new RadioButton(context);
                radio.setPadding(5, 5, 5, 5);
                // Replaced by radioParams when the button is added below, because addView with
                // params sets the child's layout params.
                radio.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                radio.setButtonDrawable(R.drawable.selecter_questionnare_radio_style);
                ExamEntity.ListBean.OptListBean opt = getQuestionAt(position).getOptList().get(i);
                radio.setText(opt.getXxbz() + "." + opt.getResult());
                radio.setTag(opt.getXxbz());
                radioGroup.addView(radio, radioParams);
            }

            // E.g. question id 12 gives the tag 12-z, the same form for both option types.
            container.setTag(id + "-z");

            container.addView(radioGroup);

        } else if (type.equals("多选题")) {

            LinearLayout checkLayout = new LinearLayout(context);
            checkLayout.setOrientation(LinearLayout.VERTICAL);
            checkLayout.setLayoutParams(containerParams);
            for (int i = 0; i < getQuestionAt(position).getOptList().size(); i++) {

                checkParams = new LinearLayout.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                checkParams.setMargins(5, 5, 5, 5);

                CheckBox checkbox = new CheckBox(context);
                checkbox.setPadding(5, 5, 5, 5);
                checkbox.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                checkbox.setButtonDrawable(R.drawable.selecter_questionnare_checkbox_style);
                ExamEntity.ListBean.OptListBean opt = getQuestionAt(position).getOptList().get(i);
                checkbox.setText(opt.getXxbz() + "." + opt.getResult());
                checkbox.setTag(opt.getXxbz());
                checkLayout.addView(checkbox, checkParams);

            }

            container.setTag(id + "-z");

            container.addView(checkLayout);


        }


        return container;
    }

    class QuestionViewHolder {

        TextView tv_title;

    }


}
