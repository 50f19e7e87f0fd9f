package com.views;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The com.views text views as the app's layouts inflate them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    private static String family(View v) {
        return shadowOf(((TextView) v).getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void layoutsGiveLightAndItalicTypefaces() {
        View contacts = inflate(R.layout.activity_contacts);
        assertEquals("sans-serif-light", family(contacts.findViewById(R.id.et_search)));
        assertEquals(Typeface.ITALIC, ((TextView) contacts.findViewById(R.id.txt_log_empty)).getTypeface().getStyle());
        assertEquals("sans-serif-light", family(inflate(R.layout.dialog_normal).findViewById(R.id.tv_dialog_content)));
        assertEquals("sans-serif-light", family(inflate(R.layout.item_block_list).findViewById(R.id.tv_number)));
    }

    @Test
    public void htmlTextShowsWithoutTags() {
        TextView content = inflate(R.layout.dialog_normal).findViewById(R.id.tv_dialog_content);
        content.setText("<b>Asha</b> &amp; Ravi<br>Pune");
        Spanned shown = (Spanned) content.getText();
        assertEquals("Asha & Ravi\nPune", shown.toString());
        StyleSpan bold = shown.getSpans(0, shown.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(4, shown.getSpanEnd(bold));
    }

    @Test
    public void strikeLineIsRedAcrossTheMiddle() {
        TextView number = inflate(R.layout.item_block_list).findViewById(R.id.tv_number);
        number.setText("9876543210");
        number.layout(0, 0, 200, 41);
        Canvas canvas = new Canvas();
        number.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(1, drawn.getLinePaintHistoryCount());
        ShadowCanvas.LinePaintHistoryEvent line = drawn.getDrawnLine(0);
        assertEquals(0xffff0000, line.paint.getColor());
        assertEquals(4f, line.paint.getStrokeWidth(), 0f);
        assertEquals("0.0,20.0 200.0,20.0", line.startX + "," + line.startY + " " + line.stopX + "," + line.stopY);
    }
}
