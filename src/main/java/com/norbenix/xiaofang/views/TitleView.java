/*
 * Title bar that inflates title_view into itself and then configures its children from the
 * R.styleable.TitleView attributes set in XML. Each set attribute picks one child and either sets
 * its text, sets its image, or shows or hides it. Some attributes change the background instead.
 * All of this happens once in init, which only the constructors that receive an AttributeSet call.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

/**
 * Title bar inflated from title_view whose children are set up from R.styleable.TitleView
 * attributes.
 */
public class TitleView extends RelativeLayout{

	TextView tvLeft;
	ImageView ivLeft;
	ImageView ivRight;
	TextView tvCenter;
	ImageView ivCenter;
	TextView tv_right;
	RelativeLayout rlBackground;
	ImageView ivRight1;
	/**
	 * Scratch values shared by the attribute cases; each case overwrites them, so after init they
	 * hold whatever the last text, drawable or visibility attribute produced.
	 */
	String text;
	Drawable drawable ;
	int num ;
	
	/**
	 * This constructor skips init, so no layout is inflated and every child field stays null.
	 */
	public TitleView(Context context) {
		super(context);
	}
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	public void init(Context context, AttributeSet attrs){
		// Passing this as the root attaches the inflated children to TitleView, which is what lets
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.title_view, this);
		tvLeft = (TextView) findViewById(R.id.title_tv_left);
		ivLeft = (ImageView) findViewById(R.id.title_iv_left);
		tvCenter = (TextView) findViewById(R.id.title_tv_center);
		ivCenter = (ImageView) findViewById(R.id.title_iv_center);
		tv_right = (TextView) findViewById(R.id.title_tv_right);
		ivRight = (ImageView) findViewById(R.id.title_iv_right);
		ivRight1 = (ImageView) findViewById(R.id.title_iv_right_1);
		rlBackground = (RelativeLayout) findViewById(R.id.rl_bg);
		
		
		TypedArray  ta = context.obtainStyledAttributes(attrs,R.styleable.TitleView);
		for (int i = 0; i < ta.getIndexCount(); i++) {
			
			// Cases are positions in R.styleable.TitleView, so reordering that array
			// changes which child each attribute drives. getIndex only returns attributes set in
			// XML.
			int indexi = ta.getIndex(i);
			// Example: a layout that sets only the center text and the right image gives
			// getIndexCount() of 2, so the loop runs twice and visits only cases 4 and 9.
			switch (indexi) {
			case 0:
				text = ta.getString(indexi);
				tvLeft.setText(text);
				
				break;
			case 1:
				num  = ta.getInt(indexi, 1);
				
				// Visibility attributes use 1 for GONE and 2 for VISIBLE; any other value leaves
				// the child as the layout file declared it. The same rule holds in cases 3, 6, 8,
				// 10, 12 and 13.
				if (num==1) {
					
					tvLeft.setVisibility(View.GONE);
				}else if (num==2) {
					tvLeft.setVisibility(View.VISIBLE);
				}
				
				break;
			case 2:
				drawable = ta.getDrawable(indexi);
				ivLeft.setImageDrawable(drawable);
				break;
				
			case 3:

				num  = ta.getInt(indexi, 1);
				
				if (num==1) {
					
					ivLeft.setVisibility(View.GONE);
				}else if (num==2) {
					ivLeft.setVisibility(View.VISIBLE);
				}
				
				break;
			case 4:

				text = ta.getString(indexi);
			    tvCenter.setText(text);
				
				
				break;
			case 5:
				text = ta.getString(indexi);
				tv_right.setText(text);
				
				break;

			case 6:
				num  = ta.getInt(indexi, 1);
				
				if (num==1) {
					
					tv_right.setVisibility(View.GONE);
				}else if (num==2) {
					tv_right.setVisibility(View.VISIBLE);
				}
				
				break;
				
			case 7:

				drawable = ta.getDrawable(indexi);
				ivCenter.setImageDrawable(drawable);
				
				break;
			case 8:
				num  = ta.getInt(indexi, 1);
				
				if (num==1) {
					
					ivCenter.setVisibility(View.GONE);
				}else if (num==2) {
					ivCenter.setVisibility(View.VISIBLE);
				}
				break;
			case 9:

				drawable = ta.getDrawable(indexi);
				ivRight.setImageDrawable(drawable);
				
				break;
			case 10:

			    num  = ta.getInt(indexi, 1);
				
				if (num==1) {
					
					ivRight.setVisibility(View.GONE);
				}else if (num==2) {
					ivRight.setVisibility(View.VISIBLE);
				}
				
				break;
			case 11:

				// The attribute's value is never read: setting it at all paints the background
				// with R.color.white.
				rlBackground.setBackgroundResource(R.color.white);
				
				break;
			case 12:

			    num  = ta.getInt(indexi, 1);
				
				if (num==1) {
					
					rlBackground.setVisibility(View.GONE);
				}else if (num==2) {
					rlBackground.setVisibility(View.VISIBLE);
				}
				
				break;
				
			case 13:
				num  = ta.getInt(indexi, 1);
				
				if (num==1) {
					
					ivRight1.setVisibility(View.GONE);
				}else if (num==2) {
					ivRight1.setVisibility(View.VISIBLE);
				}
				
				break;
				
			case 14:
				drawable = ta.getDrawable(indexi);
				ivRight1.setImageDrawable(drawable);
				break;
			}
			
		}
		// Recycling hands the TypedArray back for reuse, so ta must not be read after this line.
		ta.recycle();
		
	}
	
}
