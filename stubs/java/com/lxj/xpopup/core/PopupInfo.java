/* Stand-in for XPopup's PopupInfo (see com.lxj.xpopup.XPopup): how the builder asked the popup to show. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public View atView;
    public Boolean hasShadowBg = true;
    public PopupPosition popupPosition;
}
