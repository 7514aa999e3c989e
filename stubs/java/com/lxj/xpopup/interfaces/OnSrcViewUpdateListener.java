/* Stand-in for XPopup's OnSrcViewUpdateListener (see com.lxj.xpopup.XPopup): the viewer moved to another picture. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
