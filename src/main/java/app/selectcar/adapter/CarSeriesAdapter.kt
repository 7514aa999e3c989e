/*
 * Shows car series grouped by factory, with a logo and name on each row and a factory-name header
 * above the first series of each factory. It reuses the brand row layout and its view ids, and it
 * hands clicked positions to an OnSeriesClickListener instead of starting a screen itself.
 */
package app.selectcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.entity.CarSeriesBean

/**
 * 车系
 */
class CarSeriesAdapter(private var context: Context, private var series: List<CarSeriesBean>, private var listener: OnSeriesClickListener) : RecyclerView.Adapter<CarSeriesAdapter.SeriesViewHolder>() {

    /**
     * Returns the first index whose factory id equals the argument, or -1; series from one factory
     * must be contiguous, or a later run of that factory gets no header.
     */
    fun findPositionById(id: String): Int {
        for (i in 0 until itemCount)
            if (series[i].factory.id == id) return i
        return -1
    }

    fun getFactoryId(position: Int): String {
        return series[position].factory.id
    }

    override fun onBindViewHolder(holder: SeriesViewHolder, position: Int) {
        val item = series[position]
        // The test compares factory ids but the header shows the factory name, so two factories
        // with the same name and different ids each get their own header.
        if (findPositionById(getFactoryId(position)) == position) {
            holder.letterView.visibility = View.VISIBLE
            holder.letterView.text = series[position].factory.name
        } else holder.letterView.visibility = View.GONE
        ImageLoader.loadUrl(item.pngLogo, holder.logoView)
        holder.nameView.text = item.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_select_car_brand, parent, false)
        val seriesHolder = SeriesViewHolder(itemView)
        itemView.setOnClickListener {
            listener.onSeriesClick(seriesHolder.layoutPosition)
        }
        return seriesHolder
    }

    override fun getItemCount(): Int = series.size

    class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterView: TextView = itemView.findViewById(R.id.select_car_brand_letters)
        val logoView: ImageView = itemView.findViewById(R.id.select_car_brand_image)
        val nameView: TextView = itemView.findViewById(R.id.select_car_brand_name)
    }

    interface OnSeriesClickListener {
        fun onSeriesClick(position: Int)
    }
}
