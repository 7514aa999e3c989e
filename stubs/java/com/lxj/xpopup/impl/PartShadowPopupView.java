/*
 * Stand-in for XPopup's PartShadowPopupView (see com.lxj.xpopup.XPopup): the content opens just below the view
 * the builder attached it to (atView), full width.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams contentParams(View content) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationInWindow(location);
            int top = location[1] + popupInfo.atView.getHeight();
            // This is padding, not a margin, so the dim background still covers the area above
            // atView, unlike XPopup, which shades only below it.
            setPadding(0, top, 0, 0);
        }
        return params;
    }
}
