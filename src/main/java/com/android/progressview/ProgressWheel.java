/*
 * Draws a single stroked arc inside the padded bounds, starting from the top and sweeping progress
 * × 360 degrees. Spinning is driven from onDraw itself: each frame moves the start angle forward
 * and invalidates again. setSpinSpeed does not invalidate, so a new speed takes effect on the next
 * frame.
 */
package com.android.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc drawn in the bar colour. The progress (0 to 1) is the arc's share of the full circle; after
 * spin() the arc keeps turning at the spin speed, in turns per second, until the view is gone.
 */
public class ProgressWheel extends View {

    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();
    private float progress;
    private float spinSpeed;
    private float angle;
    private boolean isSpinning;
    private long lastFrameTime;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke, for example 12 pixels at density 3.
        barPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setBarColor(int barColor) {
        barPaint.setColor(barColor);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public void spin() {
        isSpinning = true;
        // Resets the frame clock so the first spinning frame does not jump by all the time since
        // creation.
        lastFrameTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSpinning) {
            // The angle advances by the time since the last frame, so the speed does not depend
            // on the frame rate.
            long now = SystemClock.uptimeMillis();
            // Example: a speed of 0.5 with 32 ms between frames adds 0.5 × 360 × 32 / 1000 = 5.76
            // degrees. % 360 keeps the angle below 360 for a non-negative speed.
            angle = (angle + spinSpeed * 360f * (now - lastFrameTime) / 1000f) % 360f;
            lastFrameTime = now;
        }
        // The stroke is centred on the path, so insetting by half its width keeps the outer half
        // of the stroke from being clipped at the edges.
        float inset = barPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // The -90 moves the start from three o'clock to twelve o'clock. Progress 0.25 sweeps 90
        // degrees clockwise, and progress 1 or more draws a full ring.
        canvas.drawArc(arcRect, angle - 90, progress * 360f, false, barPaint);
        if (isSpinning) {
            // Invalidating from onDraw queues the next frame, so the loop lasts as long as the
            // view keeps being drawn.
            invalidate();
        }
    }
}
