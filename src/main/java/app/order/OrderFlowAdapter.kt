/*
 * Binds each extend-flow entry of an order to a row that shows the flow name and a finish time
 * formatted by DateUtils2.formatDateTimeSlash. A CUSTOM flow of type UPLOAD_INVOICE whose
 * invoiceUpdate is in state AUDIT_SUCCESS shows the invoice image from invoiceUrl in place of the
 * name. Every other entry shows the name and hides the image. The adapter reads only the list it
 * was given and keeps no other state.
 */
package app.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DateUtils2
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.entity.OrderExtendFlowBean

class OrderFlowAdapter(var context: Context, var flows: List<OrderExtendFlowBean>) :
    RecyclerView.Adapter<OrderFlowAdapter.FlowViewHolder>() {
    override fun onBindViewHolder(holder: FlowViewHolder, position: Int) {
        val flow = flows[position]
        holder.nameView.text = flow.flowName
        holder.timeView.text = DateUtils2.formatDateTimeSlash(flow.finishTime)
        // Every branch sets both visibilities, so a recycled row does not keep the image or the
        // hidden name of an earlier entry.
        if (flow.flowType == "CUSTOM" && flow.customType == "UPLOAD_INVOICE") {
            if (flow.invoiceUpdate != null && flow.invoiceUpdate!!.state == "AUDIT_SUCCESS") {
                holder.iconView.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the name's space in the row while the invoice
                // image shows.
                holder.nameView.visibility = View.INVISIBLE
                holder.nameView.text = ""
                ImageLoader.loadUrl(flow.invoiceUpdate!!.invoiceUrl,holder.iconView)
            }else{
                holder.iconView.visibility = View.GONE
                holder.nameView.visibility = View.VISIBLE

            }
        } else {
            holder.iconView.visibility = View.GONE
            holder.nameView.visibility = View.VISIBLE

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_item_order_flow, parent, false)
        return FlowViewHolder(view)

    }

    override fun getItemCount(): Int {
        return flows.size
    }

    class FlowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.item_order_flow_image)
        val nameView: TextView = itemView.findViewById(R.id.item_order_flow_name)
        val timeView: TextView = itemView.findViewById(R.id.item_order_flow_time)

    }
}
