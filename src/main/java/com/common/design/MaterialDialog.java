/*
 * Wraps an AlertDialog.Builder so that the neutral button's listener decides whether a click
 * closes the dialog. The setters forward to the wrapped builder and return this for chaining.
 * show() builds and displays the dialog, then replaces the neutral button's click handling, which
 * is why the listener is only kept until then.
 */
package com.common.design;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message dialog with a title and one button.
 */
public class MaterialDialog {

    public interface OnClickListener {
        /**
         * @return true to keep the dialog open, false to close it
         */
        boolean onClick(DialogInterface dialog, int which);
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private OnClickListener neutralListener;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setNeutralButton(String text, OnClickListener listener) {
            // The null listener is never used for clicks, because show() later sets the button's
            // own View listener, which bypasses AlertDialog's close-on-click.
            builder.setNeutralButton(text, null);
            neutralListener = listener;
            return this;
        }

        public AlertDialog show() {
            // getButton gives the button only after the dialog is shown, so the handler is
            // attached here and not in the setter.
            final AlertDialog dialog = builder.show();
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (neutralListener == null || !neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)) {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }
    }
}
