/*
 * Stand-in for ShadowLayout (com.lihang), which no registry serves: a plain FrameLayout that holds its child;
 * the shadow it draws around it is left out.
 */
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
