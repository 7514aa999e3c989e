/*
 * Shows a list of tags where at most one can be selected, marking the chosen row with a check
 * icon. The fragment reads and resets selectedPosition directly.
 */
package app.adapter.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.entity.TagBean
import com.blankj.utilcode.util.ClickUtils

class SingleChoiceAdapter(
    private var mContext: Context,
    private var data: List<TagBean>
) : RecyclerView.Adapter<SingleChoiceAdapter.TagViewHolder>() {
    /**
     * -1 means no row is selected. Any other value is an index into data.
     */
    var selectedPosition = -1

    /**
     * Each row's check visibility is set again on every bind, so a recycled view never keeps an
     * old mark.
     */
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val bean = data[position]
        holder.nameView.text = bean.value
        if (selectedPosition == position) {
            holder.checkView.visibility = View.VISIBLE
        } else {
            holder.checkView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_screen_car, parent, false)
        val holder = TagViewHolder(view)
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // The position is read from the holder at click time rather than captured at bind
                // time. A full rebind then clears the mark on the previous row.
                selectedPosition = holder.layoutPosition
                notifyDataSetChanged()
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById<TextView>(R.id.item_screen_car_name)
        val checkView: ImageView = itemView.findViewById<ImageView>(R.id.item_screen_car_gou)
    }
}
