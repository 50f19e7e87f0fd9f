/*
 * TextView that sets an italic typeface from Utils when it is built, through init in each of its
 * three constructors.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Utils.Utils;

public class CITextView extends TextView {

    public CITextView(Context context) {
        super(context);
        init();
    }

    public CITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CITextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Does not run in the layout editor, where isInEditMode is true; any exception is printed and
     * the view keeps its default typeface.
     */
    public void init() {
        if (!isInEditMode()) {
            try {
                setTypeface(Utils.getItalic(getContext()));
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }
}
