/*
 * Shows a list of map points of interest, each with its title and snippet, and marks at most one
 * row as selected with a check image. A tap reports the row index to the listener, then stores
 * that item as the selection and rebinds every row so only the new choice shows the mark.
 */
package app.chat.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.rendadex.store.R

/**
 * selected is public so the host can read or preset the current choice; null means no row is
 * marked.
 */
class AddressAdapter(private var context: Context, private var items: List<PoiItem>?, var selected: PoiItem?, private var listener: AddressSelectListener) : RecyclerView.Adapter<AddressAdapter.AddressHolder>() {

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        val itemBean = items!![position]

        holder.nameView.text = itemBean.title
        holder.msgView.text = itemBean.snippet

        // Rows are matched to the selection by comparing poiId values, so a new list containing an
        // equal item still shows it as selected.
        if (selected?.poiId == items!![position].poiId) {
            holder.selectView.visibility = View.VISIBLE
        } else {
            holder.selectView.visibility = View.GONE
        }
        // 点击选择
        holder.itemView.setOnClickListener {
            // The listener gets the position before selected changes, so it can still read the
            // previous choice through selected.
            listener.onAddressSelected(position)
            selected = items?.get(position)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_address_list, parent, false)
        return AddressHolder(view)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * 自定义ViewHolder
     */
    inner class AddressHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.item_select_address_name)
        val msgView: TextView = view.findViewById(R.id.item_select_address_msg)
        val selectView: ImageView = view.findViewById(R.id.item_select_address_select)
    }

    /**
     * 地址选择接口
     */
    interface AddressSelectListener {
        fun onAddressSelected(position: Int)
    }
}
