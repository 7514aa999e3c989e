/* Stand-in for XPopup's BottomPopupView (see com.lxj.xpopup.XPopup): the content sits at the window's bottom, full width. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams contentParams(View content) {
        // There is no dragging down to close, unlike XPopup's bottom popup.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
