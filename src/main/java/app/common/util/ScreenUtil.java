/*
 * Returns the width and height in pixels from the display metrics of the context's resources, read
 * afresh on every call.
 */
package app.common.util;

import android.content.Context;

/**
 * Screen size in pixels, read from the context's display metrics.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
