/*
 * Renders one request's detail from a single list: index 0 binds as a header with the request, its
 * poster and a call button, and each later index binds as an offer row. getItemViewType picks the
 * type by position alone, onCreateViewHolder inflates the matching layout and attaches click
 * handlers, and onBindViewHolder fills the views after checking the holder's class. Click handlers
 * look up the bean by the holder's current layout position, so they read whatever row the reused
 * holder shows when it is tapped.
 */
package app.zalletia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DateUtils2
import app.common.util.ImageLoader
import app.common.util.NumberFormatter
import com.rendadex.store.R
import com.rendadex.store.business.zalletia.ZalleTiaOfferDetailActivity
import com.rendadex.store.entity.ZalleTiaDetailBean
import app.common.click.DebouncedClickListener

/**
 * Position 0 is the request header; every later entry in the same list is one offer row. Both
 * kinds read ZalleTiaDetailBean, with different fields used by each.
 */
class ZalleTiaDetailAdapter(private var context: Context, private var details: List<ZalleTiaDetailBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These type ids only need to differ from each other; onCreateViewHolder compares them, while
     * binding checks the holder class instead.
     */
    private val TYPE_HEAD = 1
    private val TYPE_OFFER = 2

    override fun getItemCount(): Int = details.size

    override fun getItemViewType(position: Int): Int {
        // An empty list gives no rows and so no header; a list of n entries gives one header and n
        // - 1 offer rows.
        return if (position == 0) TYPE_HEAD else TYPE_OFFER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val detail = details[position]
        if (holder is HeadViewHolder) {
            // The title is built from the series, a space, the model and then the city, each after
            // a fixed label.
            holder.nameView.text = "寻" + detail.series + " " + detail.model + "，卖" + detail.city
            holder.timeView.text = DateUtils2.formatDateTimeSlash(detail.effectiveStartTime)
            holder.priceView.text = NumberFormatter.formatCount(detail.officalPrice)
            holder.outerColorView.text = detail.carOuterColor
            holder.innerColorView.text = detail.carInnerColor
            holder.addressView.text = detail.region
            // effectiveDate is shown with a fixed day-unit suffix, so 7 appears as 7 followed by
            // that suffix.
            holder.dateView.text = detail.effectiveDate + "天"
            holder.remarksView.text = detail.remark
            // When the list holds only the header there are no offers, so the quote count is
            // hidden; otherwise the count comes from the header bean's quoteNum, not from the list
            // size minus one.
            if (details.size == 1) {
                holder.quoteNumView.visibility = View.GONE
            } else {
                holder.quoteNumView.visibility = View.VISIBLE
                holder.quoteNumView.text = "已有" + detail.quoteNum + "家公司参与报价"
            }
            ImageLoader.loadUrlWithErrorImage(detail.userImg, holder.userHeadView)
            holder.userNameView.text = detail.userName
            holder.userPhoneView.text = detail.mobileSensitive
        } else if (holder is OfferViewHolder) {
            holder.nameView.text = detail.storeName
            holder.timeView.text = DateUtils2.formatDateTimeSlash(detail.creatTime)
            // showDetail decides for each row whether the link to the offer detail screen is
            // visible, and so whether it can be tapped.
            if (detail.showDetail) holder.jumpLayout.visibility = View.VISIBLE
            else holder.jumpLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEAD) {
            val headView = LayoutInflater.from(context).inflate(R.layout.layout_seek_car_detail_head, parent, false)
            val headHolder = HeadViewHolder(headView)
            headHolder.phoneLayout.setOnClickListener(object : DebouncedClickListener.ClickCallback() {
                override fun onDebouncedClick(v: View?) {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call
                    // itself.
                    val intent = Intent(Intent.ACTION_DIAL)
                    // Dials the bean's mobile field, which is a different field from the
                    // mobileSensitive value shown in the header.
                    intent.data = Uri.parse("tel:" + details[headHolder.layoutPosition].mobile)
                    context.startActivity(intent)
                }
            })
            return headHolder
        } else {
            val offerView = LayoutInflater.from(context).inflate(R.layout.item_mine_offer_list, parent, false)
            val offerHolder = OfferViewHolder(offerView)
            offerHolder.jumpLayout.setOnClickListener(object : DebouncedClickListener.ClickCallback() {
                override fun onDebouncedClick(v: View?) {
                    val intent = Intent(context, ZalleTiaOfferDetailActivity::class.java)
                    // Passes the offer's quoteId, not the row index, under the extra key id.
                    intent.putExtra("id", details[offerHolder.layoutPosition].quoteId)
                    context.startActivity(intent)
                }
            })
            return offerHolder
        }
    }

    /**
     * Holds the header's views; phoneLayout is the tap target that starts the dial.
     */
    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.item_offer_detail_head_name)
        val timeView: TextView = itemView.findViewById(R.id.item_offer_detail_head_time)
        val priceView: TextView = itemView.findViewById(R.id.item_offer_detail_head_price)
        val outerColorView: TextView = itemView.findViewById(R.id.item_offer_detail_head_outer_color)
        val innerColorView: TextView = itemView.findViewById(R.id.item_offer_detail_head_inner_color)
        val addressView: TextView = itemView.findViewById(R.id.item_offer_detail_head_address)
        val dateView: TextView = itemView.findViewById(R.id.item_offer_detail_head_date)
        val remarksView: TextView = itemView.findViewById(R.id.item_offer_detail_head_remarks)
        val quoteNumView: TextView = itemView.findViewById(R.id.item_offer_detail_head_num)
        val userHeadView: ImageView = itemView.findViewById(R.id.item_offer_detail_head_user_head)
        val userNameView: TextView = itemView.findViewById(R.id.item_offer_detail_head_user_name)
        val userPhoneView: TextView = itemView.findViewById(R.id.item_offer_detail_head_user_phone)
        val phoneImageView: ImageView = itemView.findViewById(R.id.item_offer_detail_head_user_phone_btn)
        val phoneLayout: LinearLayout = itemView.findViewById(R.id.item_offer_detail_head_user_phone_layout)
    }

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.item_seek_car_detail_name)
        val timeView: TextView = itemView.findViewById(R.id.item_seek_car_detail_time)
        val typeView: TextView = itemView.findViewById(R.id.item_seek_car_detail_type)
        val jumpLayout: LinearLayout = itemView.findViewById(R.id.item_seek_car_detail_jump)
    }
}
