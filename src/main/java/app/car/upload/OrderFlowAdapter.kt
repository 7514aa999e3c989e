/*
 * Renders an order timeline in which each row shows a step name, a formatted start time and an
 * image. A row can also hold a nested list of sub-processes, which ProcessAdapter renders. Click
 * handlers are attached once in onCreateViewHolder, while onBindViewHolder sets the content and
 * the connector lines that depend on where the row sits. FlowToggleListener expands or collapses
 * the nested list by changing the nested RecyclerView's visibility directly.
 */
package app.car.upload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DateUtils2
import app.common.util.DensityUtil
import app.common.util.ImageLoader
import app.common.util.ImageLoaderImpl
import app.common.util.TopOffsetDecoration
import com.rendadex.store.R
import com.rendadex.store.entity.FactoryCarOrderFlowBean
import com.rendadex.store.utils.MyLinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup

class OrderFlowAdapter(var context: Context, var flows: List<FactoryCarOrderFlowBean>) :
    RecyclerView.Adapter<OrderFlowAdapter.FlowViewHolder>() {

    override fun getItemCount(): Int {
        return flows.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): FlowViewHolder {
        var view =
            LayoutInflater.from(context).inflate(R.layout.item_order_flow_timeline, parent, false)
        val holder = FlowViewHolder(view)
        // One toggle per holder; it refers to the holder, not to an item, so it acts on whatever
        // item is bound at the moment.
        holder.processLayout.setOnClickListener(FlowToggleListener(holder))


        holder.flowImage.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {

                XPopup.Builder(context)
                    .asImageViewer(holder.flowImage, flows[holder.layoutPosition].processImage, ImageLoaderImpl())
                    .show()
            }

        })
        return holder
    }

    override fun onBindViewHolder(holder: FlowViewHolder, position: Int) {
        val flow = flows[position]
        holder.nameText.text = flow.processName
        holder.timeText.text = DateUtils2.formatDateTimeDash(flow.effectiveStartTime)
        ImageLoader.loadUrl(flow.processImage, holder.flowImage)
        val processes = flow.orderCarProcess
        // A null or empty sub-process list hides processLayout, which carries the toggle click as
        // well.
        if (processes == null || processes.isEmpty()) {
            holder.processLayout.visibility = View.GONE
        } else {
            holder.processLayout.visibility = View.VISIBLE
            // A new ProcessAdapter and layout manager are built on every bind. processRecycler's
            // visibility is not reset here, so the expanded or collapsed state stays with the
            // holder when it is rebound.
            var adapter = ProcessAdapter(context, processes)
            holder.processRecycler.layoutManager = MyLinearLayoutManager(context)
            // The decoration is added once per nested RecyclerView, so the top offset stays the
            // same every time the holder is reused.
            if (holder.processRecycler.itemDecorationCount == 0) {
                holder.processRecycler.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(context, 15f)))
            }
            holder.processRecycler.adapter = adapter
        }
        // INVISIBLE keeps the first row's top line taking up its space while hiding it.
        if (position == 0) {
            holder.topDottedLine.visibility = View.INVISIBLE
        } else {
            holder.topDottedLine.visibility = View.VISIBLE
        }
        // The last row drops both connector lines below it; with one item, position 0 is also the
        // last, so that row shows no connector at all.
        if (position == itemCount - 1) {
            holder.dottedLine.visibility = View.GONE
            holder.line.visibility = View.GONE
        } else {
            holder.dottedLine.visibility = View.VISIBLE
            holder.line.visibility = View.VISIBLE
        }
    }

    class FlowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topDottedLine: View = itemView.findViewById<View>(R.id.top_dotted_line)
        val dottedLine: View = itemView.findViewById<View>(R.id.dotted_line)
        val line: View = itemView.findViewById<View>(R.id.line)
        val nameText: TextView = itemView.findViewById<TextView>(R.id.flow_name_text)
        val timeText: TextView = itemView.findViewById<TextView>(R.id.flow_time_text)
        val flowImage: ImageView = itemView.findViewById<ImageView>(R.id.flow_img)
        val processLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.process_layout2)
        val processIcon: ImageView = itemView.findViewById<ImageView>(R.id.process_icon)
        val processRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.process_recycler)
    }
}
