/*
 * Adds two steps to ScreenTest's helpers: showRow scrolls mRecyclerView and settles, so the row
 * exists before a text lookup, and pick clicks by text inside the latest dialog.
 */
package com.rendadex.store.business.zalletia;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;

/** What the car-seek screens' tests share: bringing a row into view and picking in a dialog. */
public abstract class SeekCarTest extends ScreenTest {

    /** Brings a list's row into view (a tall head row leaves the rows below it out of the window). */
    protected static void showRow(Activity screen, int position) throws InterruptedException {
        ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).scrollToPosition(position);
        // Without settling, the scrolled rows are not laid out yet.
        settle();
    }

    /** Taps an item of the dialog shown last (a bottom menu, or a picker's confirm). */
    protected void pick(String item) throws InterruptedException {
        clickText(dialogView(), item);
    }
}
