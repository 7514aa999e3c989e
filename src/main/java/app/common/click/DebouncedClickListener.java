/*
 * Filters rapid repeated clicks by comparing elapsed-realtime timestamps with the last accepted
 * click before passing a click on to an abstract handler.
 */
package app.common.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through per interval: taps that follow within
 * {@link #INTERVAL_MS} of the last accepted one are dropped.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final long INTERVAL_MS = 500;

    /**
     * Kept per instance, so views sharing one listener share one window. Only accepted taps update
     * it: after a tap accepted at 1000 ms, a tap at 1400 is dropped and one at 1500 passes.
     */
    private long lastClickTime;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) return;
        lastClickTime = now;
        onSingleClick(v);
    }

    /**
     * The same filter for callers that implement onDebouncedClick.
     */
    public static abstract class ClickCallback extends DebouncedClickListener {

        public abstract void onDebouncedClick(View v);

        @Override
        public final void onSingleClick(View view) {
            onDebouncedClick(view);
        }
    }
}
