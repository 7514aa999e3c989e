/*
 * Debounced click handler for a timeline row. It expands or collapses the row's nested process
 * list and swaps the arrow icon to match. The nested list's current visibility is the only state
 * it reads.
 */
package app.car.upload

import android.view.View
import com.rendadex.store.R
import com.blankj.utilcode.util.ClickUtils

class FlowToggleListener(val holder: OrderFlowAdapter.FlowViewHolder) :
    ClickUtils.OnDebouncingClickListener() {
    override fun onDebouncingClick(v: View?) {
        if (holder.processRecycler.visibility == View.GONE) {
            holder.processRecycler.visibility = View.VISIBLE;
            holder.processIcon.setImageResource(R.mipmap.ic_arrow_up)
        } else {
            holder.processRecycler.visibility = View.GONE
            holder.processIcon.setImageResource(R.mipmap.ic_arrow_down)
        }
    }
}
