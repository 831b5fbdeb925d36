/*
 * Compound list row for a friend or group entry. init reads a name and an avatar from the XML
 * attributes, inflates em_widget_contact_item into this LinearLayout and fills its name and avatar
 * views, and setUnreadCount later writes a number into the unread badge.
 */
package com.norbenix.xiaofang.hx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

/**
 * 好友或者群组列表项的自定义view
 */
public class ContactItemView extends LinearLayout {
    private TextView unreadCountView;

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ContactItemView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContactItemView);
        // Index 1 is read as the name and index 0 as the avatar. These must match the attribute
        // order in R.styleable.ContactItemView.
        String name = typedArray.getString(1);
        Drawable avatar = typedArray.getDrawable(0);
        // Both values are copied out before the TypedArray is recycled, so it is not read after
        // release.
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.em_widget_contact_item, this);
        ImageView imageView = (ImageView) findViewById(R.id.avatar);
        unreadCountView = (TextView) findViewById(R.id.unread_msg_number);
        TextView nameTextview = (TextView) findViewById(R.id.name);

        // A null avatar leaves whatever image the inflated layout already sets.
        if (avatar != null) {
            imageView.setImageDrawable(avatar);
        }

        nameTextview.setText(name);
    }

    public void setUnreadCount(int count) {
        // The count is shown as given, so 0 shows "0"; the badge's visibility is not changed here.
        unreadCountView.setText(String.valueOf(count));
    }
	
}
