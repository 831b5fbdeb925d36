/*
 * Creates a hidden red oval TextView and re-parents the target view at construction. The target is
 * removed from its parent, a FrameLayout taking its index, layout params and id is inserted in its
 * place, and the target and the badge are both added to that frame. applyLayout turns
 * badgePosition and the margins into FrameLayout gravity and margins, and setBadgePosition and
 * setBadgeMargin re-run it. show and hide only toggle visibility.
 */
package com.mivenix.smarthome.security.component.shapeimage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 贴在目标 View 角上的小红点（未读提示）。构造时把目标放进一个 FrameLayout，红点叠在上面；
 * 位置 1 左上、2 右上、3 左下、4 右下、5 居中。show/hide 控制显示。
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMarginH;
    private int badgeMarginV;

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackgroundDrawable(dot);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        attach(context, target);
    }

    private void attach(Context context, View target) {
        // A null target, or one not yet in a parent, leaves the badge detached; later position and
        // margin calls then do nothing.
        ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        // The frame takes over the target's id, so lookups and layout rules that use that id now
        // point to the frame, and the target loses its id.
        container.setId(target.getId());
        target.setId(View.NO_ID);
        // Inserted at the same index with the same params, so the siblings and the parent's layout
        // see no change.
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last so it draws on top of the target.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyLayout();
    }

    @Override
    public void setHeight(int pixels) {
        // Also writes the size into the layout params when they exist, so the badge's slot in the
        // frame matches the pixel size.
        super.setHeight(pixels);
        if (getLayoutParams() != null) {
            getLayoutParams().height = pixels;
            requestLayout();
        }
    }

    @Override
    public void setWidth(int pixels) {
        super.setWidth(pixels);
        if (getLayoutParams() != null) {
            getLayoutParams().width = pixels;
            requestLayout();
        }
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.badgeMarginH = horizontal;
        this.badgeMarginV = vertical;
        applyLayout();
    }

    private void applyLayout() {
        // Until the badge sits in a FrameLayout, position and margins are only stored; attach runs
        // this once after adding the badge.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                // Margins apply only on the sides the badge hugs; top left uses the left and top
                // margins.
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                // The centre position ignores the stored margins.
                lp.setMargins(0, 0, 0, 0);
                break;
            // Any value other than 1, 3, 4 or 5, including 2, places the badge top right.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
        }
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
