/*
 * Wraps the utilcode BarUtils status bar calls and builds a coloured filler view.
 * createStatusBarView makes the bar transparent first and then returns a view exactly as tall as
 * the bar. The caller adds that view at the top of its layout, so the chosen colour shows where
 * the bar is.
 */
package com.rendadex.store.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;

/**
 * Status bar helpers: a coloured view of the status bar's height, a transparent status bar, the
 * status bar's height.
 */
public class StatusBarUtil {

    /**
     * Makes the status bar transparent and returns a view of its height in the given colour, for the
     * caller to put at the top of its layout.
     */
    public static View createStatusBarView(Activity activity, int colorRes) {
        // Transparency has to come first so the content can extend under the bar; without it, the
        // coloured view would sit below an opaque bar.
        setTransparentStatusBar(activity);
        View statusBarView = new View(activity);
        // Full width, with the height in pixels taken from BarUtils, so the view covers just the
        // strip the bar occupies.
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        // colorRes is a colour resource id, not a colour value, and it is resolved against the
        // activity.
        statusBarView.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return statusBarView;
    }

    public static void setTransparentStatusBar(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }
}
