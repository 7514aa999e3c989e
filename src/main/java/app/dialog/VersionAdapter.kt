/*
 * Shows version choices as a single-select list, with one name per row and a check mark visible
 * only on the selected row. The choice is kept in selectedPosition. A debounced row click stores
 * that row's layout position and rebinds every row so the previous mark clears. It then reports
 * the new position to VersionSelectListener.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.click.DebouncedClickListener
import com.rendadex.store.R
import com.rendadex.store.entity.VersionBean

class VersionAdapter(
    private var mContext: Context,
    private var data: List<VersionBean>,
    private var listener: VersionSelectListener
) :
    RecyclerView.Adapter<VersionAdapter.VersionViewHolder>() {

    /**
     * -1 matches no row, so every check stays hidden until a click or setSelectedPosition picks
     * one.
     */
    private var selectedPosition = -1
    class VersionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkView: ImageView = itemView.findViewById(R.id.item_select_version_check)
        val nameView: TextView = itemView.findViewById(R.id.item_select_version_name)
    }

    interface VersionSelectListener {
        fun onItemSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.adapter_version, parent, false)

        val viewHolder = VersionViewHolder(view)
        view?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                setSelectedPosition(viewHolder.layoutPosition)
                notifyDataSetChanged()

                // The listener is told after the rebind is requested, and it gets the value read
                // back through getSelectedPosition, which is the clicked row's position.
                listener.onItemSelected(getSelectedPosition())
            }
        })

        return viewHolder
    }

    override fun onBindViewHolder(holder: VersionViewHolder, position: Int) {
        val menuItem = data[position]

        if (selectedPosition == position) {
            holder.checkView.visibility = View.VISIBLE
        } else {
            holder.checkView.visibility = View.GONE
        }

        holder.nameView.text = menuItem.editionName
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Setting the position alone does not rebind, so a caller must also notify the adapter before
     * the check marks change on screen.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
