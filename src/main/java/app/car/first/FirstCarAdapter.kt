/*
 * Shows a feed in which each item is either a head row or a car row, chosen by the item's isHead
 * flag. A head row shows a banner built from the item's factoryCarHead cars, and opens
 * FactoryCarListActivity from its "more" area. A car row fills name, prices, colours, picture,
 * contact, address, time, type and tags, and opens CarsDetailActivity with the item's productId.
 * Click listeners are attached once when a holder is created. They look up the current item
 * through the holder's layoutPosition, so a recycled holder always acts on the row it currently
 * shows.
 */
package app.car.first

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.business.cars.CarsDetailActivity
import com.rendadex.store.business.factory.FactoryCarListActivity
import com.rendadex.store.entity.FactoryCarListBean
import com.rendadex.store.entity.FirstCarBean
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.blankj.utilcode.util.ClickUtils
import app.common.util.DateUtils2
import app.common.util.ImageLoader

class FirstCarAdapter(mContext: Context, data: List<FirstCarBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context = mContext
    private var cars = data

    private val headViewType = 1
    private val carViewType = 2

    override fun getItemCount(): Int {
        return cars.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is decided per item, so head and car rows can appear at any positions in
        // the list, not only at the top.
        return if (cars[position].isHead) headViewType else carViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val firstCarBean = cars[position]
        if (holder is BannerViewHolder) {
            // A new FactoryCarAdapter is built on every bind, so the banner always shows the
            // current item's carAppListVOList even when the holder is recycled.
            val carAdapter = FactoryCarAdapter(context, firstCarBean.factoryCarHead.carAppListVOList)
            holder.mBanner.setAdapter(carAdapter).setIndicator(CircleIndicator(context))

            // The "more" entry appears only when totalNumber exceeds 6; for example 6 hides it and
            // 7 shows it. Both branches set visibility because a recycled holder keeps whatever
            // state its last row left.
            if (firstCarBean.factoryCarHead.totalNumber > 6) {
                holder.moreLayout.visibility = View.VISIBLE
            } else {
                holder.moreLayout.visibility = View.GONE
            }
        } else if (holder is CarItemViewHolder) {
            holder.nameView.text = "${firstCarBean.carSeriesName} ${firstCarBean.carModelName}"
            holder.priceView.text = "售价${firstCarBean.storePrice}万"
            // Only the first entry of each comma-separated colour list is shown. For example,
            // outer "white,black" and inner "red,grey" give "white/red".
            holder.colorView.text = "${firstCarBean.carOuterColor.split(",")[0]}/${firstCarBean.carInnerColor.split(",")[0]}"

            if (TextUtils.isEmpty(firstCarBean.guidePrice)) {
                holder.guidePriceView.visibility = View.GONE
            } else {
                if (firstCarBean.guidePrice.toDouble() == 0.0) {
                    holder.guidePriceView.visibility = View.GONE
                } else {
                    holder.guidePriceView.text = "指导价 ${firstCarBean.guidePrice}万"
                    holder.guidePriceView.visibility = View.VISIBLE
                }
            }

            // Only the first model picture is loaded. With a null or empty list the default
            // drawable is set, so a recycled row does not keep the previous car's image.
            if (firstCarBean.carModelPicture != null && !firstCarBean.carModelPicture.isEmpty()) {
                ImageLoader.loadUrl(firstCarBean.carModelPicture[0], holder.imageView)
            } else {
                holder.imageView.setImageResource(R.drawable.ic_img_default_2)
            }

            holder.phoneView.text = firstCarBean.publishPhone

            // Visibility depends only on province. When the address is shown, city is appended
            // after a space whatever its value.
            if (TextUtils.isEmpty(firstCarBean.province)) {
                holder.addressLayout.visibility = View.GONE
            } else {
                holder.addressLayout.visibility = View.VISIBLE
                holder.addressView.text = "${firstCarBean.province} ${firstCarBean.city}"
            }

            holder.timeView.text = DateUtils2.formatDate(firstCarBean.effectiveStartTime)
            holder.typeView.text = firstCarBean.carSourceType

            // The number of tags decides how many of the three tag views are visible, filled in
            // list order. A null or empty list hides all three.
            if (firstCarBean.carTagList != null && !firstCarBean.carTagList.isEmpty()) {
                when (firstCarBean.carTagList.size) {
                    1 -> {
                        holder.tagOneView.visibility = View.VISIBLE
                        holder.tagTwoView.visibility = View.GONE
                        holder.tagThreeView.visibility = View.GONE
                        holder.tagOneView.text = firstCarBean.carTagList[0]
                    }
                    2 -> {
                        holder.tagOneView.visibility = View.VISIBLE
                        holder.tagTwoView.visibility = View.VISIBLE
                        holder.tagThreeView.visibility = View.GONE
                        holder.tagOneView.text = firstCarBean.carTagList[0]
                        holder.tagTwoView.text = firstCarBean.carTagList[1]
                    }
                    3 -> {
                        holder.tagOneView.visibility = View.VISIBLE
                        holder.tagTwoView.visibility = View.VISIBLE
                        holder.tagThreeView.visibility = View.VISIBLE
                        holder.tagOneView.text = firstCarBean.carTagList[0]
                        holder.tagTwoView.text = firstCarBean.carTagList[1]
                        holder.tagThreeView.text = firstCarBean.carTagList[2]
                    }
                }
            } else {
                holder.tagOneView.visibility = View.GONE
                holder.tagTwoView.visibility = View.GONE
                holder.tagThreeView.visibility = View.GONE
            }
        }
    }

    /**
     * The debouncing listeners from ClickUtils ignore rapid repeated taps, so one tap does not
     * start the same activity twice.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == headViewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_car_factory_head, parent, false)
            val holder = BannerViewHolder(view)
            holder.moreLayout.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    context.startActivity(Intent(context, FactoryCarListActivity::class.java))
                }

            })
            return holder
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_car_first_car, parent, false)
            val holder = CarItemViewHolder(view)
            view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    val intent = Intent(context, CarsDetailActivity::class.java)
                    // The product id is read at click time from layoutPosition rather than
                    // captured at creation, because this holder is rebound to other rows as the
                    // list scrolls.
                    intent.putExtra("id", cars[holder.layoutPosition].productId)
                    context.startActivity(intent)
                }
            })
            return holder
        }
    }

    /**
     * Holds every view a car row binds, looked up once per inflated layout so that binding does no
     * repeated findViewById calls.
     */
    class CarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.item_first_name)
        val priceView: TextView = itemView.findViewById(R.id.item_first_price)
        val colorView: TextView = itemView.findViewById(R.id.item_first_color)
        val guidePriceView: TextView = itemView.findViewById(R.id.item_first_money)
        val imageView: ImageView = itemView.findViewById(R.id.item_first_image)
        val phoneView: TextView = itemView.findViewById(R.id.item_first_phone)
        val addressLayout: LinearLayout = itemView.findViewById(R.id.item_first_address_layout)
        val addressView: TextView = itemView.findViewById(R.id.item_first_address)
        val timeView: TextView = itemView.findViewById(R.id.item_first_time)
        val typeView: TextView = itemView.findViewById(R.id.item_first_type)
        val tagOneView: TextView = itemView.findViewById(R.id.item_first_tag_one)
        val tagTwoView: TextView = itemView.findViewById(R.id.item_first_tag_two)
        val tagThreeView: TextView = itemView.findViewById(R.id.item_first_tag_three)
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The banner's type parameters match the FactoryCarAdapter set on it in onBindViewHolder.
         */
        val mBanner = itemView.findViewById<Banner<FactoryCarListBean, FactoryCarAdapter>>(R.id.banner)
        val moreLayout = itemView.findViewById<LinearLayout>(R.id.ll_more_layout)
    }

}
