/*
 * Shows community events as cards and opens the detail screen for a tapped card.
 * onCreateViewHolder inflates each card and attaches one debounced click listener that reads the
 * holder's position only when the click happens, so a recycled holder opens whichever item it
 * currently shows. onBindViewHolder just fills the views from the bean at that position.
 */
package app.community.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DateUtils2
import app.common.util.ImageLoader
import app.common.util.NumberFormatter
import com.rendadex.store.R
import com.rendadex.store.business.publicevent.community.CommunityDetailActivity
import com.rendadex.store.entity.CommunityListBean
import com.blankj.utilcode.util.ClickUtils

/**
 * Both binding and clicks read list directly, so rows already drawn do not change after it is
 * reassigned until the adapter is notified.
 */
class CommunityListAdapter(var context: Context, var list: List<CommunityListBean>) : RecyclerView.Adapter<CommunityListAdapter.CommunityListHolder>() {


    override fun onBindViewHolder(holder: CommunityListHolder, position: Int) {
        val bean = list[position]
        ImageLoader.loadUrl(bean.poster, holder.posterView)
        holder.titleView.text = bean.title
        // Start and end are formatted separately and joined with a dash into one range.
        holder.timeView.text = DateUtils2.formatMonthDay(bean.startTime) + "—" + DateUtils2.formatMonthDay(bean.endTime)
        // Only an exact cost of 0.0 shows the free label. Any other value, including a negative
        // one, is formatted and given a per-person price suffix.
        if (bean.cost == 0.0) {
            holder.priceView.text = "免费"
        } else {
            holder.priceView.text = NumberFormatter.formatDouble(bean.cost) + "¥/人"
        }
        holder.releaseTimeView.text = DateUtils2.formatDateTimeSlash(bean.effectiveStartTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_community_list, parent, false)
        val holder = CommunityListHolder(view)
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(view: View?) {
                val intent = Intent(context, CommunityDetailActivity::class.java)
                // The holder is rebound to other rows as it is recycled, so its position at click
                // time picks the product whose id is sent under the "id" extra.
                intent.putExtra("id", list[holder.layoutPosition].productId)
                context.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class CommunityListHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val posterView: ImageView = itemView.findViewById(R.id.item_community_list_image)
        val titleView: TextView = itemView.findViewById(R.id.item_community_list_title)
        val timeView: TextView = itemView.findViewById(R.id.item_community_list_time)
        val releaseTimeView: TextView = itemView.findViewById(R.id.item_community_list_release_time)
        val priceView: TextView = itemView.findViewById(R.id.item_community_list_price)
    }
}
