/*
 * Measures a RelativeLayout as a square whose side is always the width it is given.
 */
package com.mivenix.smarthome.security.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a zero minimum takes the spec's size for AT_MOST and EXACTLY specs,
		// and zero for UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();

		// Reusing the exact width spec as the height spec makes super measure a width-by-width
		// square, so 300x500 offered becomes 300x300.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);

		// 高度和宽度一样
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);

	}

}
