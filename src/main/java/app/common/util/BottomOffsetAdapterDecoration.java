/*
 * Gives every RecyclerView item the same bottom gap of bottomOffset pixels, whatever its adapter
 * position. The item's position and the adapter size are read, but neither changes the result.
 */
package app.common.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomOffsetAdapterDecoration extends RecyclerView.ItemDecoration{
    public int bottomOffset;

    public BottomOffsetAdapterDecoration(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int dataSize = parent.getAdapter().getItemCount();
        // Only the bottom edge is set, so the other three edges keep the values RecyclerView
        // passed in.
        outRect.bottom = bottomOffset;
    }
}
