/*
 * Shows a MaterialProgressDialog, draws its ProgressWheel twice, one second of main-looper time
 * apart, and reads the recorded arcs. The arc must be half a circle in the accent colour and must
 * advance by a third of a turn in that second. ClosePD must dismiss the dialog.
 */
package com.android.progressview;

import android.app.Dialog;
import android.graphics.Canvas;
import android.os.Looper;

import com.telsalio.DialerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialProgressDialogTest {

    @Test
    public void showsASpinningWheelUntilClosed() {
        DialerActivity activity = Robolectric.buildActivity(DialerActivity.class).setup().get();
        MaterialProgressDialog pd = new MaterialProgressDialog(activity);
        // Calling run shows the dialog.
        pd.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ProgressWheel wheel = dialog.findViewById(R.id.progress_wheel);

        Canvas canvas = new Canvas();
        // The first draw records the arc's starting position. The looper then advances one second
        // before the second draw.
        wheel.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wheel.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Arcs are recorded in draw order: index 0 is from before the pause, index 1 from after
        // it.
        ShadowCanvas.ArcPaintHistoryEvent before = drawn.getDrawnArc(0), after = drawn.getDrawnArc(1);
        // Half a circle in the accent colour, turned by a third of a turn per second.
        assertEquals(180f, after.sweepAngle, 0.01f);
        assertEquals(activity.getResources().getColor(R.color.colorAccent), after.paint.getColor());
        // A third of a turn is 120 degrees, allowed to be off by up to 0.5.
        assertEquals(120f, after.startAngle - before.startAngle, 0.5f);

        // ClosePD dismisses the dialog that run showed.
        pd.ClosePD();
        assertFalse(dialog.isShowing());
    }
}
