// Stand-in for yqritc RecyclerView-FlexibleDivider (not served: it was only on jcenter). Written from the app's
// callers: an ItemDecoration that draws one divider under each item, from a colour, a drawable or providers
// that the adapter implements; only the members the app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the dividers: decides for each adapter position whether a divider shows, how thick it is and how
 * it is painted (a colour, or a drawable stretched over the divider's bounds).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;

    protected final ColorProvider mColorProvider;
    protected final DrawableProvider mDrawableProvider;
    protected final SizeProvider mSizeProvider;
    protected final VisibilityProvider mVisibilityProvider;
    protected final boolean mShowLastDivider;
    private final Paint mPaint = new Paint();

    protected FlexibleDividerDecoration(Builder builder) {
        mColorProvider = builder.mColorProvider;
        mVisibilityProvider = builder.mVisibilityProvider;
        mShowLastDivider = builder.mShowLastDivider;
        if (mColorProvider == null) {
            if (builder.mDrawableProvider != null) {
                mDrawableProvider = builder.mDrawableProvider;
            } else {
                // Neither colour nor drawable: the theme's list divider, as a plain ListView shows.
                TypedArray a = builder.mContext.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                final Drawable divider = a.getDrawable(0);
                a.recycle();
                mDrawableProvider = new DrawableProvider() {
                    @Override
                    public Drawable drawableProvider(int position, RecyclerView parent) {
                        return divider;
                    }
                };
            }
        } else {
            mDrawableProvider = null;
        }
        mSizeProvider = builder.mSizeProvider;
    }

    /** The divider's thickness in pixels for this position. */
    protected int getDividerSize(int position, RecyclerView parent) {
        if (mSizeProvider != null) {
            return mSizeProvider.dividerSize(position, parent);
        }
        if (mDrawableProvider != null) {
            Drawable drawable = mDrawableProvider.drawableProvider(position, parent);
            if (drawable != null && drawable.getIntrinsicHeight() > 0) {
                return drawable.getIntrinsicHeight();
            }
        }
        return DEFAULT_SIZE;
    }

    /** True where no divider shows: a hidden position, or the last row unless showLastDivider was set. */
    protected boolean isHidden(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        if (!mShowLastDivider && isInLastRow(position, parent)) {
            return true;
        }
        return mVisibilityProvider != null && mVisibilityProvider.shouldHideDivider(position, parent);
    }

    private boolean isInLastRow(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return true;
        }
        int count = adapter.getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) lm).getSpanSizeLookup();
            int spanCount = ((GridLayoutManager) lm).getSpanCount();
            return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(count - 1, spanCount);
        }
        return position >= count - 1;
    }

    /** Where the divider under this child goes (its thickness given). */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child, int size);

    /** Room kept for the divider next to the item. */
    protected abstract void setItemOffsets(Rect outRect, int size);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isHidden(position, parent)) {
                continue;
            }
            int size = getDividerSize(position, parent);
            Rect bounds = getDividerBound(position, parent, child, size);
            if (mColorProvider != null) {
                mPaint.setColor(mColorProvider.dividerColor(position, parent));
                mPaint.setStyle(Paint.Style.FILL);
                c.drawRect(bounds, mPaint);
            } else {
                Drawable drawable = mDrawableProvider.drawableProvider(position, parent);
                if (drawable != null) {
                    drawable.setBounds(bounds);
                    drawable.draw(c);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isHidden(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, getDividerSize(position, parent));
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public static class Builder<T extends Builder> {
        protected final Context mContext;
        private ColorProvider mColorProvider;
        private DrawableProvider mDrawableProvider;
        private SizeProvider mSizeProvider;
        private VisibilityProvider mVisibilityProvider;
        private boolean mShowLastDivider = false;

        public Builder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T color(final int color) {
            return colorProvider(new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            });
        }

        public T colorResId(int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public T colorProvider(ColorProvider provider) {
            mColorProvider = provider;
            return self();
        }

        public T drawable(int id) {
            final Drawable drawable = ContextCompat.getDrawable(mContext, id);
            return drawableProvider(new DrawableProvider() {
                @Override
                public Drawable drawableProvider(int position, RecyclerView parent) {
                    return drawable;
                }
            });
        }

        public T drawableProvider(DrawableProvider provider) {
            mDrawableProvider = provider;
            return self();
        }

        public T size(final int size) {
            return sizeProvider(new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            });
        }

        public T sizeProvider(SizeProvider provider) {
            mSizeProvider = provider;
            return self();
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return self();
        }

        public T showLastDivider() {
            mShowLastDivider = true;
            return self();
        }
    }
}
