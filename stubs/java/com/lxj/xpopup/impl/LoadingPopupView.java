/* Stand-in for XPopup's LoadingPopupView (see com.lxj.xpopup.XPopup): shows the given loading layout. */
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    private final int layoutId;

    public LoadingPopupView(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}
