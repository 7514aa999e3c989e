/*
 * Binds each order to a card with its title, a coloured state label, the product title, the
 * customer's name and phone, an optional merchant name, a pick-up upload button and a nested list
 * of finished extend flows. Binding reads only the order at that position. The phone and chat
 * icons get their listeners once, in onCreateViewHolder, and look up the order by the holder's
 * position when tapped, so they follow the row through recycling. The phone icon opens the dialer,
 * and the chat icon opens ChatActivity through startChat.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.business.order.UploadCarInfoActivity
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.entity.OrderExtendFlowBean
import com.rendadex.store.entity.OrderListBean
import com.rendadex.store.utils.MyLinearLayoutManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.blankj.utilcode.util.ClickUtils

class OrderListAdapter2(var context: Context, var orders: List<OrderListBean>) :
    RecyclerView.Adapter<OrderListAdapter2.OrderViewHolder>() {

    /**
     * When true, each row shows the merchant name of the order's first product. It is read on
     * every bind, so it takes effect on rows bound after it is set.
     */
    var showMerchantName = false

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        // TextUtils.isEmpty treats null and empty alike, and INVISIBLE keeps the title's space in
        // the card.
        if (TextUtils.isEmpty(order.title)) {
            holder.titleView.visibility = View.INVISIBLE
        } else {
            holder.titleView.visibility = View.VISIBLE
            holder.titleView.text = order.title
        }

        // Maps the server state to a label and a colour resource; PAYMENT_ING and PAYMENT_FINISH
        // share the in-progress colour.
        when (order.state) {
            "FINISH" -> {
                holder.stateView.text = "订单完成"
                holder.stateView.setTextColor(context.getColor(R.color.order_state_finish))
            }
            "WAIT_FOR_PAYMENT" -> {
                holder.stateView.text = "待支付"
                holder.stateView.setTextColor(context.getColor(R.color.order_state_topay))
            }
            "PAYMENT_ING" -> {
                holder.stateView.text = "支付中"
                holder.stateView.setTextColor(context.getColor(R.color.order_state_ing))
            }
            "PAYMENT_FINISH" -> {
                holder.stateView.text = "支付完成"
                holder.stateView.setTextColor(context.getColor(R.color.order_state_ing))

            }
            "CLOSE" -> {
                holder.stateView.text = "已取消"
                holder.stateView.setTextColor(context.getColor(R.color.aaa_color))
            }
        }

        // Only a CUSTOM flow of type SUBMIT_PICK_UP_CAR shows the upload button; the button is
        // hidden first, so a recycled row does not keep it visible from an earlier order.
        holder.uploadView.visibility = View.GONE
        // A null list leaves the button hidden. If several flows match, each one overwrites the
        // button's look and listener, so the last match decides both.
        order.extendFlowList?.forEach {
            if (it.flowType == "CUSTOM" && it.customType == "SUBMIT_PICK_UP_CAR") {
                holder.uploadView.visibility = View.VISIBLE
                if (it.extendFlowState == "WAITE_UPLOAD_PICK_UP_INFO") {
                    holder.uploadView.setBackgroundResource(R.drawable.bg_btn_upload)
                    holder.uploadView.text = "上传提车信息"
                    // The listener is set only while waiting for upload; the already-uploaded
                    // branch clears any earlier listener on a recycled row.
                    holder.uploadView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val intent = Intent(context, UploadCarInfoActivity::class.java)
                            // The id sent is the SUBMIT_PICK_UP_CAR flow found by the loop.
                            intent.putExtra(
                                "orderExtendFlowId",
                                it.id
                            )
                            intent.putExtra("orderNo", order.orderNo)
                            // The name extra is the first product's title, or null when the
                            // product list is null.
                            intent.putExtra("name", order.productList?.first()?.productTitle)
                            context.startActivity(intent)
                        }
                    })
                } else {
                    holder.uploadView.setBackgroundResource(R.drawable.bg_btn_upload_already)
                    holder.uploadView.text = "提车信息已上传"
                    holder.uploadView.setOnClickListener(null)
                }
            }
        }

        // Both the product title here and the merchant name below come from the first entry of
        // productList.
        holder.carNameView.text = order.productList.first().productTitle
        holder.nameView.text = order.userName
        holder.phoneView.text = order.userPhone

        if(showMerchantName){
            holder.storeLayout.visibility = View.VISIBLE
            holder.storeView.text = order.productList?.first()?.merchantName
        }else{
            holder.storeLayout.visibility = View.GONE

        }


        // Only flows with a finish time go into the nested list, shown in reverse of the server
        // order. For example, flows A (finished), B (no time) and C (finished) show as C, then A.
        // If no flow has a finish time, the list is hidden.
        if (order.extendFlowList.isNullOrEmpty()) {
            holder.flowRecycler.visibility = View.GONE

        } else {
            val flows = ArrayList<OrderExtendFlowBean>()
            order.extendFlowList!!.forEach {
                if (!TextUtils.isEmpty(it.finishTime)) {
                    flows.add(it)
                }
            }

            if (flows.isEmpty()) {
                holder.flowRecycler.visibility = View.GONE
            } else {
                holder.flowRecycler.visibility = View.VISIBLE
                // A new adapter and layout manager are set on each bind, so the nested list never
                // keeps the flows of the order this row showed before.
                val adapter = OrderFlowAdapter(
                    context, flows.reversed()
                )
                holder.flowRecycler.layoutManager = MyLinearLayoutManager(context)
                holder.flowRecycler.adapter = adapter

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_item_order, parent, false)
        val holder = OrderViewHolder(view)
        // ClickUtils.OnDebouncingClickListener ignores rapid repeat taps. ACTION_DIAL with a tel:
        // URI opens the dialer with the number filled in and does not place the call.
        holder.phoneIcon.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                val intent = Intent(Intent.ACTION_DIAL)
                // layoutPosition is read at tap time, so the number belongs to the order the row
                // shows now, not the one it was created for.
                intent.data = Uri.parse("tel:" + orders[holder.layoutPosition].userPhone)
                context.startActivity(intent)
            }
        })
        holder.chatIcon.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                val userId = orders[holder.layoutPosition].userId
                val userName = orders[holder.layoutPosition].userName
                startChat(userId, userName)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_order_title)
        val stateView: TextView = itemView.findViewById(R.id.item_order_state)
        val carNameView: TextView = itemView.findViewById(R.id.item_order_car_name)
        val nameView: TextView = itemView.findViewById(R.id.item_order_name)
        val phoneView: TextView = itemView.findViewById(R.id.item_order_phone)
        val phoneIcon: ImageView = itemView.findViewById(R.id.item_order_phone_iv)
        val chatIcon: ImageView = itemView.findViewById(R.id.order_group_chat)
        val storeView: TextView = itemView.findViewById(R.id.item_order_store)
        val uploadView: TextView = itemView.findViewById(R.id.item_my_down_order_upload)
        val storeLayout: LinearLayout = itemView.findViewById(R.id.item_order_store_layout)
        val flowRecycler: RecyclerView = itemView.findViewById(R.id.item_order_flow_recycler)
    }

    /**
     * Builds the chat target from the user id and name and passes it to ChatActivity under the
     * "chatInfo" key.
     */
    private fun startChat(id: String, chatName: String) {
        val info = ChatInfo()
        //1代表单聊
        info.type = 1
//聊天id唯一标识
        info.id = id
        info.chatName = chatName
        val intent = Intent(context, ChatActivity::class.java)
        intent.putExtra("chatInfo", info)
        context.startActivity(intent)
    }
}
