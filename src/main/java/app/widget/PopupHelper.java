/*
 * Wraps a PopupWindow built from a Builder's content view, size, focusability and vertical offset,
 * and shows it at the top centre of an activity's window. show() defers the real display to the
 * decor view's message queue, and hide() dismisses the popup only while it is visible. destroy()
 * hides it first and then drops both references. Builder fields left unset keep Java's defaults of
 * null, 0 and false.
 */
package app.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow of a fixed size over an activity, placed yOffset pixels below the top of the
 * window and centred across it. show() and hide() may be called any number of times; after
 * destroy() both do nothing.
 */
public class PopupHelper {
    /**
     * Set to null by destroy(), which is why show() checks it before use.
     */
    public Activity activity;
    public PopupWindow popupWindow;
    public int yOffset;

    public PopupHelper(Builder builder) {
        this.activity = builder.activity;
        this.yOffset = builder.yOffset;
        // Width and height are passed straight to PopupWindow, so an unset one arrives as 0.
        this.popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, builder.focusable);
    }

    /**
     * Shown once the window's decor view is attached, since a popup needs the window token.
     */
    public void show() {
        if (activity == null || popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // The posted task runs on a later turn of the main loop, by which time the window may be
        // attached; the state can change before then, so it is checked again inside.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // After destroy() popupWindow is null, so this check stops before activity is
                // dereferenced; the isShowing check keeps two quick show() calls from displaying
                // twice, and without a window token showAtLocation would throw.
                if (popupWindow != null && !popupWindow.isShowing() && !activity.isFinishing()
                        && decorView.getWindowToken() != null) {
                    popupWindow.showAtLocation(decorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
                }
            }
        });
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Dismisses before dropping the references so no popup is left on screen with no way to hide
     * it.
     */
    public void destroy() {
        hide();
        popupWindow = null;
        activity = null;
    }

    public static class Builder {
        public Activity activity;
        public View contentView;
        public int width;
        public int height;
        public boolean focusable;
        public int yOffset;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setYOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public PopupHelper build() {
            return new PopupHelper(this);
        }
    }
}
