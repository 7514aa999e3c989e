/*
 * Binds ZalleTiaOrOfferBean items into seek_car_or_offer_item rows and opens a detail screen
 * carrying the item's productId when a row is tapped. Rows show an urgent icon, a title built from
 * series, model and city, the colours, a formatted start time, and an optional remark and quote
 * count.
 */
package app.zalletia

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DateUtils2
import com.rendadex.store.R
import com.rendadex.store.business.zalletia.OfferDetailActivity
import com.rendadex.store.business.zalletia.ZalleTiaDetailActivity
import com.rendadex.store.entity.ZalleTiaOrOfferBean
import com.blankj.utilcode.util.ClickUtils

/**
 * Item list for either seek-car posts or offers. type picks the detail screen opened on tap: 1
 * opens ZalleTiaDetailActivity, and any other value opens OfferDetailActivity.
 */
class ZalleTiaOrOfferAdapter(private val mContext: Context, private val data: List<ZalleTiaOrOfferBean>, private val type: Int) : RecyclerView.Adapter<ZalleTiaOrOfferAdapter.ViewHolder>() {
    /**
     * 类型  1:寻车  2:报价
     */

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // Visibility is set in both branches because holders are recycled and may still hold the
        // state of an earlier item.
        if (bean.isUrgent) {
            holder.typeIcon.visibility = View.VISIBLE
        } else {
            holder.typeIcon.visibility = View.GONE
        }
        // Example: series A, model B, city C gives 寻A B，卖C.
        holder.titleText.text = "寻" + bean.series + " " + bean.model + "，卖" + bean.city
        holder.colorText.text = "外观：" + bean.carOuterColor + "  内饰：" + bean.carInnerColor
        holder.timeText.text = DateUtils2.formatDateTimeSlash(bean.effectiveStartTime)
        // TextUtils.isEmpty is true for null as well as empty, so either one hides the remark
        // line.
        if (TextUtils.isEmpty(bean.remark)) {
            holder.msgText.visibility = View.GONE
        } else {
            holder.msgText.visibility = View.VISIBLE
            holder.msgText.text = bean.remark
        }
        // A count of 0 hides the line; 3 shows 已有3家门店报价.
        if (bean.quetoNum == 0) {
            holder.numText.visibility = View.GONE
        } else {
            holder.numText.visibility = View.VISIBLE
            holder.numText.text = "已有" + bean.quetoNum + "家门店报价"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.seek_car_or_offer_item, parent, false)
        val holder = ViewHolder(view)
        // Set once per created holder with a debounced listener; holder.layoutPosition is read at
        // click time, so a recycled holder opens the item it currently shows.
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                if (type == 1) {
                    val intent = Intent(mContext, ZalleTiaDetailActivity::class.java)
                    intent.putExtra("id", data[holder.layoutPosition].productId)
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, OfferDetailActivity::class.java)
                    intent.putExtra("id", data[holder.layoutPosition].productId)
                    mContext.startActivity(intent)
                }

            }

        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size

    }


    /**
     * The six views are looked up once when the holder is created and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeIcon: ImageView = itemView.findViewById<View>(R.id.item_seek_car_or_offer_type) as ImageView
        val titleText: TextView = itemView.findViewById<View>(R.id.item_seek_car_or_offer_title) as TextView
        val colorText: TextView = itemView.findViewById<View>(R.id.item_seek_car_or_offer_color) as TextView
        val timeText: TextView = itemView.findViewById<View>(R.id.item_seek_car_or_offer_time) as TextView
        val msgText: TextView = itemView.findViewById<View>(R.id.item_seek_car_or_offer_msg) as TextView
        val numText: TextView = itemView.findViewById<View>(R.id.item_seek_car_or_offer_num) as TextView
    }


}
