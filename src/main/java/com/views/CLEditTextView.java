/*
 * EditText that takes the same light typeface from Utils that CHTMLTextView uses, and it leaves
 * entered text unaltered.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.Utils.Utils;

public class CLEditTextView extends EditText {

    public CLEditTextView(Context context) {
        super(context);
        init();
    }

    public CLEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CLEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Skipped while isInEditMode is true; if the lookup throws, the trace is printed and the
     * default typeface stays.
     */
    public void init() {
        if (!isInEditMode()) {
            try {
                setTypeface(Utils.getLight(getContext()));
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }
}
