/*
 * Detects the soft keyboard showing and hiding by watching the height of the window's visible
 * display frame. On each global layout of the decor view, the current height is compared with the
 * last recorded one, and a change of more than 200 pixels is reported to the listener. The
 * constructor registers the observer at once, so the listener may be set later; observe does both
 * steps in one call.
 */
package app.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher {
    public View rootView;
    public int lastHeight;
    public KeyboardListener listener;

    public KeyboardWatcher(final Activity activity) {
        attach(activity);
    }

    public static void observe(Activity activity, KeyboardListener listener) {
        new KeyboardWatcher(activity).setListener(listener);
    }

    public final void attach(final Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();

                // The first layout only records a baseline, so a keyboard that is already open at
                // that point is never reported.
                if (lastHeight == 0) {
                    lastHeight = height;
                } else if (lastHeight == height) {
                    return;
                } else if (lastHeight - height > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown();
                    }

                    lastHeight = height;
                } else if (height - lastHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden();
                    }
                    lastHeight = height;
                }
            }
        });
    }

    public final void setListener(final KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
