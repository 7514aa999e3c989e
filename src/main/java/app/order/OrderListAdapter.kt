/*
 * Binds a list of orders to rows that show state, product, contact and a nested list of completed
 * flow steps. Click listeners are attached once per holder in onCreateViewHolder and look the
 * order up through holder.layoutPosition at click time, so a recycled holder acts on the row it
 * currently shows. Tapping a row opens the factory-car order screen only for that product type,
 * the pay button opens payment with an amount chosen by extendPayFlow, and the phone icon opens
 * the dialer. Every row reads its first product, so each order is expected to carry at least one.
 */
package app.order

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.business.factory.order.FactoryCarOrderActivity
import com.rendadex.store.business.pay.PayActivity
import com.rendadex.store.entity.OrderExtendFlowBean
import com.rendadex.store.entity.OrderListBean
import com.rendadex.store.utils.MyLinearLayoutManager
import app.common.click.DebouncedClickListener

/**
 * The list is only read here; a caller that changes it must call the adapter's notify methods
 * itself.
 */
class OrderListAdapter(private val mContext: Context, private val data: List<OrderListBean>) :
    RecyclerView.Adapter<OrderListAdapter.OrderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false)
        val holder = OrderViewHolder(itemView)
        itemView.setOnClickListener(object : DebouncedClickListener.ClickCallback() {
            override fun onDebouncedClick(view: View?) {
                // Rows of any other product type ignore the tap.
                if (data[holder.layoutPosition].productList.first().type == "HOST_FACTORY_CAR") {
                    val intent = Intent(mContext, FactoryCarOrderActivity::class.java)
                    intent.putExtra("id", data[holder.layoutPosition].orderNo)
                    mContext.startActivity(intent)
                }
            }
        })
        holder.payTv.setOnClickListener(object : DebouncedClickListener.ClickCallback() {
            override fun onDebouncedClick(view: View?) {
                val intent = Intent(mContext, PayActivity::class.java)
                // With an extended pay flow the price is the first flow entry's payAmount;
                // otherwise it is the first product's paymentAmount. For example, extendPayFlow
                // "YES" with flow amounts 500 then 300 sends 500.
                if (data[holder.layoutPosition].extendPayFlow == "YES") {
                    intent.putExtra(
                        "price",
                        data[holder.layoutPosition].extendFlowList.first().payAmount
                    )
                } else {
                    intent.putExtra(
                        "price",
                        data[holder.layoutPosition].productList.first().paymentAmount
                    )
                }

                intent.putExtra("id", data[holder.layoutPosition].orderNo)
                mContext.startActivity(intent)
            }
        })
        holder.phoneIv.setOnClickListener(object : DebouncedClickListener.ClickCallback() {
            override fun onDebouncedClick(view: View?) {
                val intent = Intent(Intent.ACTION_DIAL)
                // Builds a tel: URI from the order's contact phone; ACTION_DIAL only opens the
                // dialer with the number filled in and does not place the call.
                val data = Uri.parse("tel:${data[holder.layoutPosition].pushCarUserPhone}")
                intent.data = data
                mContext.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val bean = data[position]
        // Reset on every bind because holders are reused; only the waiting-for-payment state shows
        // the pay button again.
        holder.payTv.visibility = View.GONE
        // A state not listed here leaves stateTv with the text and colour of the row the holder
        // showed before.
        when (bean.state) {
            "WAIT_FOR_PAYMENT" -> {
                holder.stateTv.text = "待支付"
                holder.stateTv.setTextColor(mContext.getColor(R.color.negative_color))
                holder.payTv.visibility = View.VISIBLE
            }
            "CLOSE" -> {
                holder.stateTv.text = "已取消"
                holder.stateTv.setTextColor(mContext.getColor(R.color.aaa_color))
            }
            "PAYMENT_FINISH" -> {
                holder.stateTv.text = "支付完成"
                holder.stateTv.setTextColor(mContext.getColor(R.color.positive_color))
            }
            "PAYMENT_ING" -> {
                holder.stateTv.text = "支付中"
                holder.stateTv.setTextColor(mContext.getColor(R.color.positive_color))
            }
            "FINISH" -> {
                holder.stateTv.text = "订单完成"
                holder.stateTv.setTextColor(mContext.getColor(R.color.aaa_color))
            }
        }
        holder.carNameTv.text = bean.productList.first().productTitle
        holder.nameTv.text = bean.pushCarUserName
        holder.phoneTv.text = bean.pushCarUserPhone
        // The label above the merchant name depends on the first product's type, using the same
        // check as the row click.
        if (bean.productList.first().type == "HOST_FACTORY_CAR") {
            holder.storeMsgTv.text = "工厂名称"
        } else {
            holder.storeMsgTv.text = "门店名称"
        }
        holder.storeTv.text = bean.productList?.first()?.merchantName

        // A null or empty flow list hides the nested list.
        if (bean?.extendFlowList == null || bean.extendFlowList.isNullOrEmpty()) {
            holder.recyclerView.visibility = View.GONE
        } else {
            // Only finished flow steps are listed, latest first
            val financeList = ArrayList<OrderExtendFlowBean>()
            for (flowBean in bean.extendFlowList) {
                // Steps whose finishTime is null or empty are skipped; TextUtils.isEmpty treats
                // both the same way.
                if (!TextUtils.isEmpty(flowBean.finishTime)) {
                    financeList.add(flowBean)
                }
            }
            if (financeList.isNullOrEmpty()) {
                holder.recyclerView.visibility = View.GONE
            } else {
                holder.recyclerView.visibility = View.VISIBLE
                // reversed() returns a reversed copy, so steps A, B and C with A unfinished are
                // shown as C then B.
                val adapter = OrderFlowAdapter(mContext, financeList.reversed())
                // A new adapter and layout manager are set on every bind, replacing the ones left
                // from the holder's previous row.
                holder.recyclerView.layoutManager = MyLinearLayoutManager(mContext)
                holder.recyclerView.adapter = adapter
            }
        }
    }

    /**
     * Looks up each child view once per holder, so binding does not repeat the findViewById calls.
     */
    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stateTv: TextView = itemView.findViewById(R.id.item_my_down_order_state)
        val carNameTv: TextView = itemView.findViewById(R.id.item_my_down_order_car_name)
        val nameTv: TextView = itemView.findViewById(R.id.item_my_down_order_name)
        val phoneTv: TextView = itemView.findViewById(R.id.item_my_down_order_phone)
        val phoneIv: ImageView = itemView.findViewById(R.id.item_my_down_order_phone_iv)
        val storeMsgTv: TextView = itemView.findViewById(R.id.item_my_down_order_store_msg)
        val storeTv: TextView = itemView.findViewById(R.id.item_my_down_order_store)
        val payTv: TextView = itemView.findViewById(R.id.item_my_down_order_pay)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.item_my_down_order_recycler)
    }
}
