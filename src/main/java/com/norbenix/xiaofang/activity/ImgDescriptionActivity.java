/*
 * Lets the user add a text description to a picked image before returning it. onCreate shows the
 * first path from the "list" extra, and onTextWatch mirrors the EditText into description.
 * Confirming rejects text with emoji and otherwise returns the list, the description and
 * image_update true; backing out asks first and returns image_update false. Tapping the image
 * opens ViewIamgeHaveCamerActivity with the current description and path.
 */
package com.norbenix.xiaofang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.utils.DialogUtils;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImgDescriptionActivity extends BaseSlidingActivity {

    @BindView(R.id.iv_upImage)
    ImageView iv_upImage;
    @BindView(R.id.et_des)
    EditText et_des;

    /**
     * Replaced in onCreate by the "list" extra, which must be present and non-empty because
     * list.get(0) is read immediately.
     */
    ArrayList<String> list = new ArrayList<>();
    String description = "";

    /**
     * A single result Intent is reused by every saveResult call, so later calls overwrite the same
     * three extras.
     */
    Intent intent = new Intent();
    @OnTextChanged({R.id.et_des})
    public void onTextWatch(){
        description = et_des.getText().toString();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_description);
        ButterKnife.bind(this);
        list = getIntent().getStringArrayListExtra("list");
        iv_upImage.setImageBitmap(ViewImageActivity.decodeLocalImage(list.get(0)));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.title_iv_left, R.id.iv_upImage, R.id.title_tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                showDialog();
                break;
            case R.id.iv_upImage:
                Intent intent = new Intent(this, ViewIamgeHaveCamerActivity.class);
                intent.putExtra("description", description);
                intent.putExtra("imgurl", list.get(0));
                startActivity(intent);
                break;
            case R.id.title_tv_right:
                // On emoji the toast explains that the text cannot contain emoji, and the screen
                // stays open without setting a result.
                if (containsEmoji(description)){
                    ToastUtils.showToast(this, "不能输入带表情的字符");
                    break;
                }
                saveResult(true);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showDialog() {
        DialogUtils.showConfirmDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    saveResult(false);
                    finish();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                }
            }
        }, "操作未完成,是否返回?");
    }

    private void saveResult(boolean update) {
        intent.putExtra("list", list);
        intent.putExtra("description", description);
        intent.putExtra("image_update", update);
        // -1 is Activity.RESULT_OK, so the caller sees success for both confirm and back-out;
        // image_update is what tells the two apart.
        setResult(-1, intent);
    }

    public boolean containsEmoji(String source) {
        // Matches code points U+1F000–U+1F7FF (the two surrogate-pair ranges) and U+2600–U+27FF.
        // For example, "ok☀" matches at U+2600, while plain CJK text does not. The case flags have
        // no effect on these ranges, and the pattern is recompiled on every call.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        return emojiMatcher.find();
    }
}
