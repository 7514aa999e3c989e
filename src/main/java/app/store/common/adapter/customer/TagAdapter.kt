/*
 * Shows TagBean values as tags and keeps at most one selected, tracked by index. A tap stores the
 * tapped row's layout position and redraws every row. Binding then gives the matching row the
 * selected background, primary colour and bold text, and gives all other rows the normal style.
 * Callers can read or set the index, but setting it does not refresh the list.
 */
package app.store.common.adapter.customer

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.entity.TagBean

/**
 * 标签列表，点击选中单个标签
 */
class TagAdapter(var context: Context, var tags: List<TagBean>) :
    RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    /**
     * -1 matches no position, so no tag is highlighted at first.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val bean = tags[position]
        holder.name.text = bean.value

        // Both branches set background, colour and typeface because recycled holders would
        // otherwise keep the previous row's style.
        if (selectedPosition == position) {
            // 选中状态
            holder.layout.setBackgroundResource(R.drawable.tag_select)
            holder.name.setTextColor(context.getColor(R.color.colorPrimary))
            holder.name.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            // 未选中状态
            holder.layout.setBackgroundResource(R.drawable.tag_nomal)
            holder.name.setTextColor(context.getColor(R.color.color_v3_gray6))
            holder.name.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_certified_tag, parent, false)
        val holder = TagViewHolder(view)
        holder.layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectedPosition = holder.getLayoutPosition()
                // Rebinding all rows clears the old highlight. Tapping the selected tag again
                // keeps it selected rather than toggling it off.
                this@TagAdapter.notifyDataSetChanged()
            }
        })
        return holder
    }

    override fun getItemCount() = tags.size

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * No bounds check or refresh happens here. A value outside 0 until size highlights nothing.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.item_screen_tag_layout)
        val name: TextView = itemView.findViewById(R.id.item_screen_tag_name)
    }
}
