/*
 * Shows the connection-failure prompt with two parts of its text made into links without
 * underlines. The first link reopens NewSettingWifiActivity and the second opens NewRestActivity.
 * Both links forward the caller's DEVICEBEAN and finish this screen.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.xiaofang.R;

public class NewConnectFailActivity extends BaseNoMainActivity {
    TextView tv_prompt;

    @Override
    public String getTitleData() {

        return getString(R.string.title_connect_fail);
    }

    @Override
    public void initView() {
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
    }

    @Override
    public void initViewDataOrListener() {
        String str = getString(R.string.fail_content);
        String str1 = getString(R.string.fail_content1);
        String str2 = getString(R.string.fail_content2);
        SpannableString spanableInfo = new SpannableString(str);
        // fail_content1 must occur inside fail_content, or indexOf gives -1 and setSpan rejects
        // the range. Example: with a 4-character link text at index 10, end is 14 and the span
        // covers indices 10 to 13, since the end is exclusive.
        int start = str.indexOf(str1);
        int end = start + str1.length();
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), NewSettingWifiActivity.class).putExtra("DEVICEBEAN", getIntent().getSerializableExtra("DEVICEBEAN"));
                startActivity(intent);
                finish();
            }

            // Overriding without calling super drops both the default underline and the default
            // link colour, so the ForegroundColorSpan below supplies the colour.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same start and end as the clickable span, so the colour covers exactly the
        // clickable text.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second link is found the same way, and fail_content2 must likewise occur inside
        // fail_content.
        int start2 = str.indexOf(str2);
        int end2 = start2 + str2.length();
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Same pattern as the first link, but it opens NewRestActivity.
                Intent intent = new Intent(getContext(), NewRestActivity.class).putExtra("DEVICEBEAN", getIntent().getSerializableExtra("DEVICEBEAN"));
                startActivity(intent);
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_text)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_prompt.setText(spanableInfo);
        tv_prompt.setMovementMethod(LinkMovementMethod.getInstance());//这行一定要加，没加链接点击没效果
    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_new_connect_fail;
    }
}
