/*
 * Builds a themed alert dialog from a fixed layout. Callers set a title, a message and up to two
 * button labels with DialogInterface listeners on the nested builder, then call create() and show
 * the returned dialog themselves. create() inflates the layout, fills or hides each widget from
 * the stored values and installs the filled view as the dialog content. The builder keeps the last
 * created dialog in a field, and the button click handlers read that field when they fire.
 */
package com.norbenix.xiaofang.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

public class AppDialog extends Dialog {
    public  AppDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return the builder for chaining. Nothing touches views until
     * create(), so setters may be called in any order, and a second call to the same setter
     * replaces the earlier value.
     */
    public static class AppDialogBuilder {
        private Context context;
        private String message;
        private String title;
        private String positiveText;
        private OnClickListener positiveListener;
        private String negativeText;
        private OnClickListener negativeListener;
        /**
         * Each create() call sets this field, and the click handlers read it when clicked, passing
         * it as the DialogInterface argument.
         */
        private AppDialog dialog;
        private View contentView;

        public AppDialogBuilder(Context context) {
            this.context = context;
        }

        public AppDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AppDialogBuilder setTitle(String message) {
            this.title = message;
            return this;
        }

        public AppDialogBuilder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AppDialogBuilder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Every widget reads its value from the builder at this point, so setter calls made after
         * create() do not reach the returned dialog. The title is set even when null, which leaves
         * the title view empty.
         */
        @SuppressLint("WrongViewCast")
        public AppDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new AppDialog(context, R.style.alert_style);
            View view = inflater.inflate(R.layout.activity_app_alert, null);
            dialog.setContentView(R.layout.activity_app_alert);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) view.findViewById(R.id.dialog_title)).getPaint().setFakeBoldText(true);
            // A null label hides the button entirely, while a label with a null listener shows the
            // button but attaches no handler here. The handlers never dismiss the dialog, so a
            // listener that should close it must call dismiss itself.
            if (positiveText != null) {
                ((Button) view.findViewById(R.id.btn_ok)).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) view.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes BUTTON_POSITIVE as the which argument, so one listener shared
                            // by both buttons can tell them apart.
                            positiveListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                view.findViewById(R.id.btn_ok).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) view.findViewById(R.id.btn_cancel)).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            }
            // A non-null message takes precedence, and the custom content view is added only when
            // the message is null.
            if (message != null) {
                ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
            }else if(contentView != null){
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) view.findViewById(R.id.dialog_message)).removeAllViews();
                ((LinearLayout) view.findViewById(R.id.dialog_message)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Installs the inflated and filled view, replacing the content set from the bare
            // layout resource earlier. Only this view's widgets, the ones configured above, are
            // shown.
            dialog.setContentView(view);

            return dialog;
        }


    }


}
