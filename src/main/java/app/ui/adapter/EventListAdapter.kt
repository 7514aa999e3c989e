/*
 * Shows events with a title, a join count, a start-to-end time range and a colored status tag, and
 * opens EventDetailActivity for the tapped event. Binding maps the state string to one of three
 * tag styles. Each style sets the label, text color and background together, so a matched state
 * never mixes parts of two styles. Clicks read the holder's layoutPosition when they fire and pass
 * that event's productId under the "id" extra.
 */
package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.business.event.EventDetailActivity
import com.rendadex.store.entity.EventBean

import app.common.util.DateUtils2
import app.common.click.DebouncedClickListener

class EventListAdapter(private var mContext: Context,private var data:List<EventBean>):RecyclerView.Adapter<EventListAdapter.EventViewHolder>(){
    class EventViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val titleView: TextView = itemView.findViewById(R.id.item_event_title)
        val numView: TextView = itemView.findViewById(R.id.item_event_num)
        val timeView: TextView = itemView.findViewById(R.id.item_event_time)
        val typeView: TextView = itemView.findViewById(R.id.item_event_type)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = data[position]
        holder.titleView.text = event.name
        // jointCount goes straight into the text and is shown as given, with no formatting.
        holder.numView.text = event.jointCount
        // Both ends are formatted by DateUtils2.formatDateTimeSlash and joined with " - ".
        holder.timeView.text = DateUtils2.formatDateTimeSlash(event.startTime) + " - " + DateUtils2.formatDateTimeSlash(event.endTime)
        // Only START, NOT_START and END match. Any other state leaves typeView as it was last
        // bound, which in a recycled row is the previous event's tag.
        when(event.state){
            "START"->{
                // START shows 进行中 in the main color on the first tag background.
                holder.typeView.text = "进行中"
                holder.typeView.setTextColor(mContext.getColor(R.color.main_color))
                holder.typeView.setBackgroundResource(R.drawable.shape_present_event_tag_0)
            }
            "NOT_START"->{
                holder.typeView.text = "待启动"
                holder.typeView.setTextColor(mContext.getColor(R.color.white))
                holder.typeView.setBackgroundResource(R.drawable.shape_present_event_tag_1)
            }
            "END"->{
                holder.typeView.text = "已停止"
                holder.typeView.setTextColor(mContext.getColor(R.color.common_color_666))
                holder.typeView.setBackgroundResource(R.drawable.shape_present_event_tag_2)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val item = LayoutInflater.from(mContext).inflate(R.layout.item_event,parent,false)
        val holder = EventViewHolder(item)
        item.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(view: View?) {
                val intent = Intent(mContext,EventDetailActivity::class.java)
                intent.putExtra("id",data[holder.layoutPosition].productId)
                mContext.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }


}
