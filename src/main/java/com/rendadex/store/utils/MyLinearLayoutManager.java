/*
 * Subclasses LinearLayoutManager without changing any behaviour; both constructors only pass their
 * arguments to the parent.
 */
package com.rendadex.store.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The app's LinearLayoutManager for its lists.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation takes LinearLayoutManager.VERTICAL or HORIZONTAL, and reverseLayout true lays
     * items out from the end.
     */
    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
