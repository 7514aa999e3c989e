/*
 * Lists version entries in a RecyclerView, showing each entry's name, price and detail text plus a
 * delete action. The caller's ArrayList is changed in place: tapping delete removes that entry,
 * redraws all rows and then passes the row's position to the VersionActionListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.entity.VersionBean

import java.util.ArrayList

class VersionAdapter(private val context: Context, private val versions: ArrayList<VersionBean>, private val listener: VersionActionListener) : RecyclerView.Adapter<VersionAdapter.VersionViewHolder>() {

    override fun onBindViewHolder(holder: VersionViewHolder, position: Int) {
        val version = versions[position]
        holder.nameView.text = version.editionName
        // The price gets the unit suffix 万元 (ten thousand yuan), so an editionPrice of 12 is shown
        // as "12万元".
        holder.priceView.text = "${version.editionPrice}万元"
        holder.detailView.text = version.editionDetail
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.person_version_item, parent, false)
        val holder = VersionViewHolder(inflate)
        // Set once per created holder; layoutPosition is read only at click time, so a recycled
        // holder deletes the entry it currently shows.
        holder.deleteView.setOnClickListener {
            versions.removeAt(holder.layoutPosition)
            notifyDataSetChanged()
            listener.onVersionDelete(holder.layoutPosition)
        }
        return holder
    }

    override fun getItemCount() = versions.size

    class VersionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.item_version_config_name)
        val priceView: TextView = itemView.findViewById(R.id.item_version_config_price)
        val detailView: TextView = itemView.findViewById(R.id.item_version_config_msg)
        val deleteView: TextView = itemView.findViewById(R.id.item_version_config_delete)
    }

    interface VersionActionListener {
        fun onVersionDelete(position: Int)
    }
}
