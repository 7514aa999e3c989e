/*
 * Item decoration that puts a fixed gap of bottomOffset pixels below every RecyclerView item, the
 * last one included.
 */
package app.common.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read on each layout pass, so a new value shows only after the list lays out again.
     */
    public int bottomOffset;

    public BottomOffsetDecoration(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomOffset;
    }
}
