package com.norbenix.xiaofang.hx.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norbenix.xiaofang.hx.video.util.RecyclableDrawable;

/**
 * An {@link ImageView} that tells a {@link RecyclableDrawable} (also inside a {@link LayerDrawable})
 * whether it is currently displayed. When the view is detached from the window its drawable is removed.
 */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the drawable, or every layer of a layer drawable, as displayed or not.
     */
    private static void setDrawableRecycling(Drawable drawable, boolean recycling) {
        // Null matches neither branch, so an empty view or a cleared drawable is ignored.
        if (drawable instanceof RecyclableDrawable) {
            ((RecyclableDrawable) drawable).setRecycling(recycling);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            // Recurses into every layer, so recyclable drawables nested in layer drawables are
            // reached too.
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                setDrawableRecycling(layerDrawable.getDrawable(i), recycling);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing through setImageDrawable runs the marking logic, so the old drawable is flagged
        // false before the view leaves the window.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Taken before super replaces it; afterwards getDrawable() returns the new one.
        Drawable previousDrawable = getDrawable();

        super.setImageDrawable(drawable);

        // The new drawable is flagged true and the previous one false. If the same drawable is set
        // twice, the second call leaves it false.
        setDrawableRecycling(drawable, true);
        setDrawableRecycling(previousDrawable, false);
    }
}
