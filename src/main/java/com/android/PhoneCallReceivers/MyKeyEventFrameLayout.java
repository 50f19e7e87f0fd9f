/*
 * Intercepts BACK at the dispatch stage, before any child view sees it, and hands it to the
 * listener given at construction. There is no check on the action, so a single press calls
 * onBackPress twice, once for the down event and once for the up event.
 */
package com.android.PhoneCallReceivers;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports a BACK key reaching it to its listener and consumes it. Other keys are
 * dispatched as usual.
 */
public class MyKeyEventFrameLayout extends FrameLayout {

    private KeyListner keyListner;

    public MyKeyEventFrameLayout(Context context, KeyListner keyListner) {
        super(context);
        this.keyListner = keyListner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The listener is not null-checked, so constructing with null makes any BACK press
            // throw here.
            keyListner.onBackPress();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface KeyListner {
        void onBackPress();
    }
}
