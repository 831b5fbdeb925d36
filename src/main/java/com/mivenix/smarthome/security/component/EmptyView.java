/*
 * Centred empty-state placeholder in which a single TextView shows an icon drawn above its text.
 * Icon, text and text colour come from XML attributes, from the icon-and-text constructor, or from
 * the field defaults. initView builds the child, and initDefalut applies whichever values are set
 * at that moment.
 */
package com.mivenix.smarthome.security.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

public class EmptyView extends RelativeLayout {
    static final int DEFALUTICON = R.mipmap.empty_alarm;


    private int mEmptyIcon = R.mipmap.empty_alarm;
    private String mEmptyTxt;
    private float mEmptyTxtSize = 16.0F;
    /**
     * 0x00000000 has zero alpha, so unless an attribute supplies a colour the text is drawn fully
     * transparent.
     */
    private int mEmptyTxtColor = 0x00000000;
    private int mEmptyBackgroudColor = 53687091;
    TextView mTV_Txt;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttributeSet(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttributeSet(context, attrs);
    }

    void getAttributeSet(Context context, AttributeSet attrs) {
        //obtain属性集，将属性赋给属性集
        TypedArray TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeRecyclerView);
        // The font_mid dimension replaces the field default and then serves as the fallback for
        // position 5.
        mEmptyTxtSize = context.getResources().getDimension(R.dimen.font_mid);
        //获取属性值
        mEmptyIcon = TypedArray.getResourceId(1, R.mipmap.empty_alarm);
        mEmptyTxt = TypedArray.getString(0);
        mEmptyTxtSize = TypedArray.getDimension(5, mEmptyTxtSize);
        mEmptyTxtColor = TypedArray.getColor(4,mEmptyTxtColor);
        initView(context);
    }

    public EmptyView(Context context, int iconRes, String textRes) {
        // this(context) already builds the view with the default icon, so the given icon and text
        // are applied on top of it.
        this(context);
        mEmptyIcon = iconRes;
        mEmptyTxt = textRes;
        setEmptyTxt(mEmptyTxt);
        setEmptyIcon(mEmptyIcon);
    }

    private void initView(Context context) {
        mTV_Txt = new TextView(context);
        RelativeLayout.LayoutParams layoutParams_txt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Centre gravity places the single child in the middle of this full-size layout.
        setGravity(Gravity.CENTER);
        setLayoutParams(layoutParams);
        mTV_Txt.setLayoutParams(layoutParams_txt);
        mTV_Txt.setCompoundDrawablePadding((int) context.getResources().getDimension(R.dimen.base_padding));
        mTV_Txt.setGravity(Gravity.CENTER);
        addView(mTV_Txt);
        initDefalut();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setEmptyIcon(int iconRes) {
        // The second of the four slots is the top one, so the icon sits above the text.
        mTV_Txt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    public void setEmptyTxt(String txtRes) {
        mTV_Txt.setText(txtRes);
    }

    public void setEmptyTxt(int txtRes) {
        mTV_Txt.setText(txtRes);
    }

    private void initDefalut() {
        setEmptyIcon(mEmptyIcon);
        if (mEmptyTxt != null) {
            setEmptyTxt(mEmptyTxt);
        }
        mTV_Txt.setTextColor(mEmptyTxtColor);
    }

}
