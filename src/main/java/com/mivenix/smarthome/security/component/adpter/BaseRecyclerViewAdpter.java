/*
 * Wraps a RecyclerView adapter so that, while isEmpty() is true, the list holds exactly one row of
 * type VIEWTYPE_EMPTY; otherwise count, type, creation and binding go to the subclass's
 * getDataCount and onCustom* methods. isEmpty is consulted on every count and type query.
 * Subclasses must therefore keep it consistent with getDataCount and call notifyDataSetChanged
 * when it flips. The empty row is inflated from getEmptyLayoutId or the default layout and filled
 * by EmptyViewHolder.bind from the icon, text and height hooks.
 */
package com.mivenix.smarthome.security.component.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

/**
 * 带空状态的列表适配器：isEmpty() 为真时只显示一行空提示（图标 + 文字，高 getEmptyHeight()），
 * 否则交给子类的 onCustom* 方法。
 */
public abstract class BaseRecyclerViewAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must differ from every type returned by getCustomItemViewType, since onCreateViewHolder
     * checks for this value first.
     */
    public static final int VIEWTYPE_EMPTY = -1000;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * 屏幕高度（像素），子类用它算空提示的高度。
     */
    protected int mHeight;
    protected int mEmptyIconResId;
    protected int mEmptyTxtResId;
    protected String mEmptyStr;

    public BaseRecyclerViewAdpter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        // Height of the whole display in pixels, read once at construction.
        this.mHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public abstract RecyclerView.ViewHolder onCustomCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onCustomBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getCustomItemViewType(int position);

    public abstract int getDataCount();

    public abstract boolean isEmpty();

    public abstract int getEmptyHeight();

    /**
     * 自定义的空提示布局，0 用默认的 rv_item_empty。
     */
    public int getEmptyLayoutId() {
        return 0;
    }

    /**
     * 空提示文字，null 时用 getEmptyResId() 或 mEmptyStr。
     */
    public String getEmptyString() {
        return null;
    }

    public int getEmptyResId() {
        return mEmptyTxtResId;
    }

    public int getEmptyIconResID() {
        return mEmptyIconResId;
    }

    /**
     * Converts a dimension resource to whole pixels.
     */
    public int getPSByDId(int dimenId) {
        return mContext.getResources().getDimensionPixelSize(dimenId);
    }

    @Override
    public int getItemCount() {
        // Exactly one row while empty, even if getDataCount is nonzero.
        return isEmpty() ? 1 : getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? VIEWTYPE_EMPTY : getCustomItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_EMPTY) {
            int layoutId = getEmptyLayoutId() != 0 ? getEmptyLayoutId() : R.layout.rv_item_empty;
            return new EmptyViewHolder(mLayoutInflater.inflate(layoutId, parent, false));
        }
        return onCustomCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the holder's class, so the empty row is bound without ever calling the subclass.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind();
            return;
        }
        onCustomBindViewHolder(holder, position);
    }

    /**
     * A non-static inner class, so bind can call the adapter's getEmpty* hooks and use mContext.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        EmptyViewHolder(View itemView) {
            super(itemView);
            // Either view may be absent from a custom empty layout; bind then skips it.
            icon = (ImageView) itemView.findViewById(R.id.iv_empty_pic);
            text = (TextView) itemView.findViewById(R.id.tv_empty_text);
        }

        void bind() {
            int height = getEmptyHeight();
            // A value of 0 or less keeps the height the layout was inflated with.
            if (height > 0) {
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                if (lp != null) {
                    lp.height = height;
                    itemView.setLayoutParams(lp);
                }
            }
            if (icon != null) {
                int iconId = getEmptyIconResID();
                // An icon id of 0 hides the image view entirely.
                if (iconId != 0) {
                    icon.setImageResource(iconId);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }
            if (text != null) {
                String str = getEmptyString();
                // Text priority is getEmptyString, then the string resource from getEmptyResId,
                // then mEmptyStr. With getEmptyString null and a resource id of 0, the text is
                // mEmptyStr, which may itself be null.
                if (TextUtils.isEmpty(str) && getEmptyResId() != 0) {
                    str = mContext.getString(getEmptyResId());
                }
                if (TextUtils.isEmpty(str)) {
                    str = mEmptyStr;
                }
                text.setText(str);
            }
        }
    }
}
