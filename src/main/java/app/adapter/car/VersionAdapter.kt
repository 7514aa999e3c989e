/*
 * Binds each VersionBean in order to one row showing its name, price and detail text. Every
 * created row view gets a VersionItemClickListener, whose handler has an empty body, so tapping a
 * row has no visible effect.
 */
package app.adapter.car

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.entity.VersionBean

class VersionAdapter(private val mContext: Context, private val data: List<VersionBean>) : RecyclerView.Adapter<VersionAdapter.VersionViewHolder>() {

    class VersionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.item_cars_detail_name)
        val priceView: TextView = itemView.findViewById(R.id.item_cars_detail_price)
        val detailView: TextView = itemView.findViewById(R.id.item_cars_detail_msg)
    }

    override fun onBindViewHolder(holder: VersionViewHolder, position: Int) {
        val resellerBean = data[position]
        holder.nameView.text = resellerBean.editionName
        // The unit is appended directly to the price string, so a price of "12.5" is shown as
        // "12.5万元".
        holder.priceView.text = resellerBean.editionPrice + "万元"
        holder.detailView.text = resellerBean.editionDetail
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.version_item, parent, false)
        val holder = VersionViewHolder(view)
        // Set once per created view rather than per bind, so a recycled view keeps the same
        // listener instance for whichever row it later shows.
        view.setOnClickListener(VersionItemClickListener())
        return holder

    }

    override fun getItemCount(): Int {
        return data.size
    }

}
