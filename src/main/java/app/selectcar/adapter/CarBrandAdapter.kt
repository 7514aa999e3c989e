/*
 * Shows car brands with a logo and name, and puts a letter header on the first row of each run of
 * equal letters. onBindViewHolder finds that first row through findPositionByLetter, and a row
 * click opens SelectSeriesActivity with that brand's id and name.
 */
package app.selectcar.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.business.release.selectcar.SelectSeriesActivity
import com.rendadex.store.entity.CarBrandBean

/**
 * 品牌
 */
class CarBrandAdapter(private var context: Context, private var brands: List<CarBrandBean>) : RecyclerView.Adapter<CarBrandAdapter.BrandViewHolder>() {

    /**
     * Scans from the start and returns the first index whose letters equal the argument, or -1;
     * brands must arrive grouped by letter, or a later run of a letter gets no header.
     */
    fun findPositionByLetter(letter: String): Int {
        for (i in 0 until itemCount)
            if (brands[i].letters == letter) return i
        return -1
    }

    fun getLetter(position: Int): String {
        return brands[position].letters
    }

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val brand = brands[position]
        // The header shows only on the first row of a group: for letters A, A, B it shows at
        // positions 0 and 2 and is hidden at 1.
        if (findPositionByLetter(getLetter(position)) == position) {
            holder.letterView.visibility = View.VISIBLE
            holder.letterView.text = brand.letters
        } else holder.letterView.visibility = View.GONE
        ImageLoader.loadUrl(brand.logo, holder.logoView)
        holder.nameView.text = brand.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_select_car_brand, parent, false)
        val brandHolder = BrandViewHolder(itemView)
        itemView.setOnClickListener {
            //进入车系页面
            val intent = Intent(context, SelectSeriesActivity::class.java)
            // The position is read at click time, not at creation, because the holder is reused
            // for other rows.
            intent.putExtra("brandId", brands[brandHolder.layoutPosition].id)
            intent.putExtra("brandName", brands[brandHolder.layoutPosition].name)
            context.startActivity(intent)
        }
        return brandHolder
    }

    override fun getItemCount(): Int = brands.size

    class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterView: TextView = itemView.findViewById(R.id.select_car_brand_letters)
        val logoView: ImageView = itemView.findViewById(R.id.select_car_brand_image)
        val nameView: TextView = itemView.findViewById(R.id.select_car_brand_name)
    }
}
