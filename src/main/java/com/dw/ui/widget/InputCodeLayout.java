/*
 * Wraps a single numeric EditText capped at NUMBER digits and watches its text. Each time the text
 * reaches that length, the registered callback receives it. clear empties the field so that a new
 * code can be typed.
 */
package com.dw.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry for the SMS code: calls back with the code once all its digits are typed.
 */
public class InputCodeLayout extends LinearLayout {

    public static final int NUMBER = 6;

    private final EditText editText;
    private OnInputCompleteCallback onInputCompleteCallback;

    public InputCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps input to at most six digits, so the check below sees six exactly
        // when entry is complete.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUMBER)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six digits, so replacing one digit reports
                // again, while clearing gives length 0 and no call. Until a callback is set,
                // completion is ignored.
                if (s.length() == NUMBER && onInputCompleteCallback != null) {
                    onInputCompleteCallback.onInputCompleteListener(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputCompleteListener(OnInputCompleteCallback onInputCompleteCallback) {
        this.onInputCompleteCallback = onInputCompleteCallback;
    }

    public void clear() {
        editText.setText("");
    }

    public interface OnInputCompleteCallback {
        void onInputCompleteListener(String code);
    }
}
