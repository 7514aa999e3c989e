/*
 * Renders a detail screen as one list. Position 0 is always a header describing the request, and
 * every later position is a quote row from a store. Both row kinds read from the same data list,
 * so the first bean supplies the request fields and the rest supply quote fields. Click handlers
 * are set once per holder in onCreateViewHolder and look up the bean by layoutPosition when
 * tapped. The header opens a chat with the request's user, and a quote row opens one of two detail
 * screens chosen by quoted.
 */
package app.zalletia

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.business.zalletia.OfferCompaniesDetailActivity
import com.rendadex.store.business.zalletia.ZalleTiaOfferDetailActivity
import com.rendadex.store.entity.ZalleTiaDetailBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import app.common.click.DebouncedClickListener
import app.common.util.DateUtils2
import app.common.util.NumberFormatter

class ZalleTiaDetailAdapter2(
    private var mContext: Context,
    private var data: List<ZalleTiaDetailBean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view type values are returned by getItemViewType and compared in onCreateViewHolder.
     * Only typeHead is tested there, so any other value builds an ItemViewHolder.
     */
    private val typeHead = 1
    private val typeItem = 2
    /**
     * Chooses which screen a quote row opens: OfferCompaniesDetailActivity when true,
     * ZalleTiaOfferDetailActivity when false. It is read at click time, so changing it needs no
     * rebind.
     */
    var quoted = false

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on position, not on the bean, so the first element of data is
        // shown as the header whatever it contains.
        return if (position == 0) typeHead else typeItem
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val bean = data[position]
        if (holder is HeadViewHolder) {
            // The title puts series and model after 寻 and city after 卖. Each value is inserted as
            // it is, with the fixed characters around it.
            holder.name.text = "寻${bean.series} ${bean.model}，卖${bean.city}"
            holder.time.text = DateUtils2.formatDateTimeSlash(bean.effectiveStartTime)
            holder.price.text = NumberFormatter.formatCount(bean.officalPrice)
            holder.outerColor.text = bean.carOuterColor
            holder.innerColor.text = bean.carInnerColor
            holder.address.text = bean.region
            holder.date.text = "${bean.effectiveDate}天"
            holder.remarks.text = bean.remark
            // A single element means there are no quote rows, so the count line is hidden.
            // Otherwise it shows the header bean's quoteNum rather than data.size - 1. Visibility
            // is set on both paths because holders are recycled.
            if (data.size == 1) {
                holder.quoteCount.visibility = View.GONE
            } else {
                holder.quoteCount.visibility = View.VISIBLE
                holder.quoteCount.text = "已有${bean.quoteNum}家公司参与报价"
            }
        } else if (holder is ItemViewHolder) {
            holder.storeName.text = bean.storeName
            holder.createTime.text = DateUtils2.formatDateTimeSlash(bean.creatTime)
            // jump is shown or hidden on every bind so a recycled row never keeps the previous
            // bean's visibility. When it is gone the row has no tap target, since only jump
            // carries a listener.
            if (bean.showDetail) {
                holder.jump.visibility = View.VISIBLE
            } else {
                holder.jump.visibility = View.GONE
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == typeHead) {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_seek_car_detail_head, parent, false)
            val headViewHolder = HeadViewHolder(view)
            headViewHolder.chat.setOnClickListener(object : DebouncedClickListener.ClickCallback() {
                override fun onDebouncedClick(v: View?) {
                    // The header bean's uid and userName identify the other side of the chat. The
                    // ChatInfo is passed to ChatActivity with type 1 under the extra key chatInfo.
                    val chatInfo = ChatInfo().apply {
                        type = 1
                        id = data[headViewHolder.layoutPosition].uid
                        chatName = data[headViewHolder.layoutPosition].userName
                    }
                    val intent = Intent(mContext, ChatActivity::class.java)
                    intent.putExtra("chatInfo", chatInfo)
                    mContext.startActivity(intent)
                }
            })
            return headViewHolder
        } else {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_seek_car_detail_item, parent, false)
            val itemViewHolder = ItemViewHolder(view)
            itemViewHolder.jump.setOnClickListener(object : DebouncedClickListener.ClickCallback() {
                override fun onDebouncedClick(v: View?) {
                    // Both branches pass the same quoteId under the key id and differ only in the
                    // activity they start.
                    if (quoted) {
                        val intent: Intent =
                            Intent(mContext, OfferCompaniesDetailActivity::class.java)
                        intent.putExtra(
                            "id",
                            data[itemViewHolder.layoutPosition].quoteId
                        )
                        mContext.startActivity(intent)
                    } else {
                        val intent: Intent =
                            Intent(mContext, ZalleTiaOfferDetailActivity::class.java)
                        intent.putExtra(
                            "id",
                            data[itemViewHolder.layoutPosition].quoteId
                        )
                        mContext.startActivity(intent)
                    }
                }
            })
            return itemViewHolder
        }
    }

    /**
     * Holds the header's views, looked up once when the holder is created so that binding makes no
     * findViewById calls.
     */
    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.item_seek_car_detail_head_name)
        val time: TextView = itemView.findViewById(R.id.item_seek_car_detail_head_time)
        val chat: LinearLayout = itemView.findViewById(R.id.item_seek_car_detail_head_chat)

        val price: TextView = itemView.findViewById(R.id.item_seek_car_detail_head_price)
        val outerColor: TextView = itemView.findViewById(R.id.item_seek_car_detail_head_outer_color)
        val innerColor: TextView = itemView.findViewById(R.id.item_seek_car_detail_head_inner_color)
        val address: TextView = itemView.findViewById(R.id.item_seek_car_detail_head_address)
        val date: TextView = itemView.findViewById(R.id.item_seek_car_detail_head_date)
        val remarks: TextView = itemView.findViewById(R.id.item_seek_car_detail_head_remarks)

        val quoteCount: TextView =
            itemView.findViewById(R.id.item_seek_car_detail_head_num)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val storeName: TextView = itemView.findViewById(R.id.item_seek_car_detail_name)
        val jump: LinearLayout = itemView.findViewById(R.id.item_seek_car_detail_jump)
        val offerStatus: TextView = itemView.findViewById(R.id.item_seek_car_detail_type)
        val createTime: TextView = itemView.findViewById(R.id.item_seek_car_detail_time)

    }
}
