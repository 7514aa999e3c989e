/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup), which no registry serves: a small replacement with only the
 * members this app calls. A popup is a full-screen layer over the activity's window that holds the
 * popup's own layout.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The app passes no title: its loading layouts carry their own views. */
        public LoadingPopupView asLoading(CharSequence title, int layoutId) {
            return new LoadingPopupView(context, layoutId);
        }
    }
}
