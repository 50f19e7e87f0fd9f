/*
 * TextView with a light typeface from Utils that draws a horizontal line across its whole width
 * once the normal text drawing is done.
 */
package com.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Utils.Utils;

public class CStrikeThruTextView extends TextView {

    public CStrikeThruTextView(Context context) {
        super(context);
        init();
    }

    public CStrikeThruTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CStrikeThruTextView(final Context context,
                               final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Editor previews skip the typeface, and a failure during lookup is printed and then ignored.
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

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setStrokeWidth(4f);
        // The line is drawn after the text so it sits on top, opaque red and 4 px wide.
        super.onDraw(canvas);
        // The y value is half the view height rounded down by integer division, so a height of 49
        // px gives 24; it ignores padding and the text baseline, so with uneven padding the line
        // may miss the middle of the glyphs.
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, p);
    }
}
