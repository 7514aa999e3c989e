/*
 * Shows menu entries as rows, each a text label whose color and size come from its
 * BottomMenuDataBean or fall back to defaults. Each view holder inflates its row once and gets a
 * debounced click handler. That handler reports the holder's current layout position to the
 * BottomMenuClickListener passed in, so the caller maps the position back into its own list.
 */
package app.dialog

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.click.DebouncedClickListener
import com.rendadex.store.R
import com.rendadex.store.entity.BottomMenuDataBean

class BottomMenuAdapter(
    private var mContext: Context,
    private var data: List<BottomMenuDataBean>,
    private var listener: BottomMenuClickListener
) :
    RecyclerView.Adapter<BottomMenuAdapter.BottomMenuViewHolder>() {
    class BottomMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.item_bottom_menu_text)
        val backgroundLayout: RelativeLayout = itemView.findViewById(R.id.item_bottom_menu_bg)
    }

    interface BottomMenuClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomMenuViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.adapter_bottom_menu, parent, false)
        val viewHolder = BottomMenuViewHolder(view)

        // The handler reads viewHolder.layoutPosition when the click happens instead of capturing
        // a position, so a recycled holder reports the row it shows now.
        view.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                listener.onItemClick(viewHolder.layoutPosition)
            }
        })
        return viewHolder
    }

    override fun onBindViewHolder(holder: BottomMenuViewHolder, position: Int) {
        // Only the first row gets the top-rounded drawable and every other row gets plain white.
        // The else branch is needed because a recycled holder keeps its earlier background.
        if (holder.layoutPosition == 0) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.shape_white_radius_top_24px)
        } else {
            holder.backgroundLayout.setBackgroundResource(R.color.white)
        }

        val menuItem = data[position]
        // A color or size of 0 means unset, so color falls back to blue_101BFF and size to 17dp.
        // Otherwise color is used as a color resource id and size as dp, so a size of 15 gives
        // 15dp.
        if (menuItem.color == 0) {
            holder.textView.setTextColor(mContext.resources.getColor(R.color.blue_101BFF))
        } else {
            holder.textView.setTextColor(mContext.resources.getColor(menuItem.color))
        }
        if (menuItem.size == 0) {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F)
        } else {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, menuItem.size.toFloat())
        }
        holder.textView.text = menuItem.msg
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
