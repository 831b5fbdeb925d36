/*
 * Shows the about screen: a single TextView holding two in-app links built from HTML, and a
 * RecyclerView of name/value rows filled from a string array whose second entry is overwritten
 * with the installed version name. The HTML anchors are parsed once. Their URLSpans are then
 * swapped for TextViewURLSpan instances that keep only the href, and a tap on either span is
 * routed by that href to an activity or to an external view intent. All set-up happens in
 * initView, and the other lifecycle hooks of the base class are left empty.
 */
package com.mivenix.smarthome.security.app.personal;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.utils.PackageUtil;
import com.mivenix.xiaofang.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class AboutActivity extends BaseNoMainActivity {

    /**
     * Holds name/value pairs in even/odd order for AboutAdapter, so index 1 is the value shown
     * beside the name at index 0.
     */
    private String[] strings;

    @Override
    public String getTitleData() {
        return "";
    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_device_about;
    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public void initView() {

        TextView textView = (TextView) findViewById(R.id.about_link);
        // The hrefs are not URLs but keys that TextViewURLSpan.onClick compares against, so
        // changing one here needs the same change there.
        textView.setText(Html.fromHtml("<a style=\"text-decoration:none;\" href='username'>" + "服务协议&nbsp;&nbsp; " + "</a>" +
                "|<a style=\"color:#00ffffff;text-decoration:none;\" href='singstar'>" + " &nbsp;&nbsp;官网" + "</a>"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());//这句必须要有否则点击事件失效
        CharSequence text = textView.getText();//获取内容
        int ends = text.length();
        Spannable sp = (Spannable) textView.getText();
        // The span positions are read from the current text before the copy below has its spans
        // cleared.
        URLSpan[] urls = sp.getSpans(0, ends, URLSpan.class);//获取超链接
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Every span is dropped from the copy, including the original URLSpans and their default
        // link styling. Only the positions read from sp survive, so each link is re-added below
        // with its own click and colour handling.
        style.clearSpans();//清除所有样式
        for (URLSpan url : urls) {
            TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());//点击响应事件
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at
            // either edge of the anchor's range.
            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击响应事件
            style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.background)),
                    sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//添加背景色
        }
        textView.setText(style);//添加超链接到textview
        strings = getResources().getStringArray(R.array.defalut_about);
        // Replaces the array's second item, so the first row shows the running app's version
        // instead of the resource text.
        strings[1] = PackageUtil.getAPPVersionNameFromAPP(this);
        RecyclerView recyy = (RecyclerView) findViewById(R.id.person_about_recy);
        recyy.setLayoutManager(new LinearLayoutManager(this));
        AboutAdapter adapter = new AboutAdapter(strings);
        recyy.setAdapter(adapter);
        // getDimension returns pixels as a float, and the cast truncates it. The same value is
        // used as the divider's left and right inset.
        int split = (int) getResources().getDimension(R.dimen.defaut_magin);
        recyy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).margin(split, split).size(1).colorResId(R.color.line2_color).build());
    }

    @Override
    public void initViewDataOrListener() {

    }
    /**
     * Replaces a parsed URLSpan so that a tap runs in-app handling instead of the default URL
     * opening, and draws the link without an underline in a fixed colour.
     */
    private class TextViewURLSpan extends ClickableSpan {

        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.custom_progress_blue_header));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {//在这个函数里做一些点击事件用户自己处理
            // An href matching neither key is ignored, and the tap does nothing.
            if(clickString.equals("username")) {
                Intent intent=new Intent(getContext(), ServiceAgreementActivity.class);
                startActivity(intent);
            }else if(clickString.equals("singstar")){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.vendor.example");
                intent.setData(content_url);
                startActivity(intent);
            }
        }
    }
}
