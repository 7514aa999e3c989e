/*
 * Item decoration that adds a fixed gap of topOffset pixels above every RecyclerView item, the
 * first one included.
 */
package app.common.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopOffsetDecoration extends RecyclerView.ItemDecoration {


    public int topOffset;

    public TopOffsetDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top edge is set, and the other edges keep the values RecyclerView passed in.
        outRect.top = topOffset;
    }
}
