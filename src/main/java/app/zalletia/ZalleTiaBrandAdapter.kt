/*
 * Shows a list of brands, each row with a logo loaded from its URL and a name, and reports the
 * tapped brand's id and name to the BrandSelectListener given at construction. Click handlers are
 * attached once per holder in onCreateViewHolder and find their row through layoutPosition at tap
 * time, while onBindViewHolder only fills the views.
 */
package app.zalletia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.entity.ZalleTiaBrandBean

import app.common.util.ImageLoader

class ZalleTiaBrandAdapter(
    private var mContext: Context,
    private var data: List<ZalleTiaBrandBean>,
    private var listener: BrandSelectListener,
) : RecyclerView.Adapter<ZalleTiaBrandAdapter.BrandViewHolder>() {
    // Position of the last clicked brand
    private var selectedPosition = 0

    class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val background: LinearLayout = itemView.findViewById(R.id.item_pop_seek_car_brand_bg)
        val logo: ImageView = itemView.findViewById(R.id.item_pop_seek_car_brand_iv)
        val name: TextView = itemView.findViewById(R.id.item_pop_seek_car_brand_name)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BrandViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_pop_seek_car_brand, parent, false)
        val holder = BrandViewHolder(view)
        // The listener is called before selectedPosition changes, and it gets the id and name from
        // the bean at the holder's current layoutPosition, not the position it was first bound at.
        holder.background.setOnClickListener {
            listener.onBrandSelected(
                data[holder.layoutPosition].id,
                data[holder.layoutPosition].name
            )
            selectedPosition = holder.layoutPosition
            notifyDataSetChanged()
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: BrandViewHolder,
        position: Int
    ) {
        val brand = data[position]

        // Only the final row gets the bottom-shaped drawable. Every other row is reset to plain
        // white, which matters because a recycled holder may have shown the last item before.
        if (position == data.size - 1) {
            holder.background.setBackgroundResource(R.drawable.shape_popularity_brands_item_bottom)
        } else {
            holder.background.setBackgroundResource(R.color.white)
        }
        ImageLoader.loadUrl(brand.logo, holder.logo)
        holder.name.text = brand.name
    }

    override fun getItemCount(): Int {
        return data.size
    }

    interface BrandSelectListener {
        fun onBrandSelected(id: String, name: String)
    }
}
