/*
 * TextView that applies a light typeface from Utils and parses every text it is given as HTML
 * before it is shown.
 */
package com.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Utils.Utils;

public class CHTMLTextView extends TextView {

    public CHTMLTextView(Context context) {
        super(context);
        init();
    }

    public CHTMLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CHTMLTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Skipped in layout editor previews; if the typeface lookup throws, the stack trace is printed
     * and the default typeface stays.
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

    /**
     * Calls toString on the text, so the text must not be null and any spans it had are lost; tags
     * such as b become styling, and plain line breaks collapse unless written as br tags.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(Html.fromHtml(text.toString()), type);
    }
}
