/*
 * Binds a list of PublicEventBean items to item_public_event rows and opens CanPlayDetailActivity
 * for the tapped row. onCreateViewHolder inflates a row, caches its views in ViewHolder and
 * attaches one debounced click listener. onBindViewHolder then fills those cached views, choosing
 * the second and third blocks by typeId. The adapter keeps a reference to the caller's list, so
 * when the caller changes that list in place and notifies, the new contents show up in
 * getItemCount, in binding and in click lookups.
 */
package app.publicevent

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.common.util.DateUtils2

import com.rendadex.store.R
import com.rendadex.store.business.publicevent.canplay.CanPlayDetailActivity
import com.rendadex.store.entity.PublicEventBean

import com.blankj.utilcode.util.ClickUtils

class PublicEventAdapter(
    private var mContext: Context,
    private var data: List<PublicEventBean>
) : RecyclerView.Adapter<PublicEventAdapter.ViewHolder>() {
    /**
     * Title, type text, period and commission are set for every row. Only typeId 2, 3 and 4 touch
     * the second and third blocks; any other typeId leaves them as a recycled holder last had
     * them.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.type.text = bean.description
        when (bean.typeId) {
            2 -> {
                holder.two.text = "创意数"
                holder.twoMsg.text = bean.creativityTotal
                // Hiding the block here stops a holder that was last bound to a type 3 or 4 row
                // from still showing its deadline.
                holder.threeLayout.visibility = View.GONE
            }
            3 -> {
                holder.two.text = "方案数"
                holder.twoMsg.text = bean.schemeTotal
                // This is set back to VISIBLE because the holder may have been hidden by an
                // earlier type 2 binding.
                holder.threeLayout.visibility = View.VISIBLE
                // The third block shows the deadline, for example "5天".
                holder.threeMsg.text = bean.deadLine + "天"
            }
            // Type 4 binds exactly like type 3.
            4 -> {
                holder.two.text = "方案数"
                holder.twoMsg.text = bean.schemeTotal
                holder.threeLayout.visibility = View.VISIBLE
                holder.threeMsg.text = bean.deadLine + "天"
            }
        }
        holder.name.text = bean.title
        // Both timestamps go through DateUtils2.formatDate and are joined with a hyphen after the
        // prefix.
        holder.time.text = "活动时间：" + DateUtils2.formatDate(bean.startTime) + "-" + DateUtils2.formatDate(bean.endTime)
        holder.oneMsg.text = bean.commission + "元/单"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_public_event, parent, false)
        val holder = ViewHolder(view)
        // Opens the detail page of the clicked event
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            // The debounced listener ignores rapid repeat taps, so one tap starts one activity.
            override fun onDebouncingClick(clickedView: View?) {
                val intent = Intent(mContext, CanPlayDetailActivity::class.java)
                // The position is read when the tap happens, not when the holder is created,
                // because a single listener serves every item this holder is later bound to.
                intent.putExtra("id", data[holder.layoutPosition].productId)
                mContext.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Each view is looked up once per holder, so binding does no findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val type: TextView = itemView.findViewById(R.id.item_public_event_type)
        val name: TextView = itemView.findViewById(R.id.item_public_event_name)
        val time: TextView = itemView.findViewById(R.id.item_public_event_time)

        val one: TextView = itemView.findViewById(R.id.item_public_event_one)
        val oneMsg: TextView = itemView.findViewById(R.id.item_public_event_one_msg)

        val two: TextView = itemView.findViewById(R.id.item_public_event_two)
        val twoMsg: TextView = itemView.findViewById(R.id.item_public_event_two_msg)

        /**
         * Hiding this container removes both the third label and its value together.
         */
        val threeLayout:LinearLayout  = itemView.findViewById(R.id.item_public_event_three_layout)
        val three: TextView = itemView.findViewById(R.id.item_public_event_three)
        val threeMsg:TextView = itemView.findViewById(R.id.item_public_event_three_msg)

    }
}
