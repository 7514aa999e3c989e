/*
 * Renders one customer per row, and each row can be expanded to show extra content or collapsed.
 * The open state is stored in CustomerBean.isOpen. onBindViewHolder restores it from there, and
 * the up/down handlers both change the views and write the flag back, so recycled rows show the
 * right state. The phone icon opens the dialer for the row's customer. All handlers find their row
 * through layoutPosition at click time.
 */
package app.adapter.customer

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
import app.common.util.DateUtils2
import com.rendadex.store.R
import com.rendadex.store.entity.CustomerBean
import com.blankj.utilcode.util.ClickUtils

class CustomerAdapter(private val mContext: Context, private val data: List<CustomerBean>) : RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder>() {

    class CustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.item_customer_name)
        val phoneIcon: ImageView = itemView.findViewById(R.id.item_customer_phone)
        val carNameView: TextView = itemView.findViewById(R.id.item_customer_car_name)
        val upLayout: LinearLayout = itemView.findViewById(R.id.item_customer_up)
        val cityView: TextView = itemView.findViewById(R.id.item_customer_city)
        val typeView: TextView = itemView.findViewById(R.id.item_customer_type)
        val timeView: TextView = itemView.findViewById(R.id.item_customer_time)
        val dateView: TextView = itemView.findViewById(R.id.item_customer_date)
        val downLayout: LinearLayout = itemView.findViewById(R.id.item_customer_down)
        val newIcon: ImageView = itemView.findViewById(R.id.item_customer_new)
        val contentLayout: LinearLayout = itemView.findViewById(R.id.item_customer_content_layout)
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        val customerBean = data[position]
        holder.nameView.text = customerBean.name + "  " + customerBean.phoneSen
        holder.carNameView.text = customerBean.brandSeries
        // TextUtils.isEmpty is true for null or an empty string, and then "-" is shown. Otherwise
        // province and city are joined with no separator, and provinceName is not checked.
        holder.cityView.text = if (TextUtils.isEmpty(customerBean.cityName)) "-" else customerBean.provinceName + customerBean.cityName
        holder.typeView.text = customerBean.channelName
        holder.timeView.text = DateUtils2.formatDateMinute(customerBean.effectiveStartTime)
        holder.dateView.text = customerBean.expectedStr
        // Only a newTime of exactly 1 shows the new badge; any other value hides it.
        if (customerBean.newTime == 1) {
            holder.newIcon.visibility = View.VISIBLE
        } else {
            holder.newIcon.visibility = View.GONE
        }

        // Both branches set all four views, because a recycled holder would otherwise keep the
        // expanded or collapsed look of the row it showed before.
        if (customerBean.isOpen) {
            holder.carNameView.isSingleLine = false
            holder.contentLayout.visibility = View.VISIBLE
            holder.upLayout.visibility = View.GONE
            holder.downLayout.visibility = View.VISIBLE
        } else {
            holder.carNameView.isSingleLine = true
            holder.contentLayout.visibility = View.GONE
            holder.upLayout.visibility = View.VISIBLE
            holder.downLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.customer_item, parent, false)
        val holder = CustomerViewHolder(view)
        // The whole-row listener has an empty handler, so only the phone icon and the up/down
        // areas react to taps.
        view.setOnClickListener(CustomerClickListener())
        holder.phoneIcon.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call itself.
                val intent = Intent(Intent.ACTION_DIAL)
                // The number comes from the bean's phone field at click time, not from the text
                // shown in nameView.
                val uri = Uri.parse("tel:" + data[holder.layoutPosition].phone)
                intent.data = uri
                mContext.startActivity(intent)
            }
        })

        holder.upLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Expanding repeats the isOpen branch of onBindViewHolder; the flag written below
                // keeps a later rebind consistent with what the user chose.
                holder.carNameView.isSingleLine = false
                holder.contentLayout.visibility = View.VISIBLE
                holder.upLayout.visibility = View.GONE
                holder.downLayout.visibility = View.VISIBLE
                data[holder.layoutPosition].isOpen = true
            }
        })

        holder.downLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Collapsing mirrors the not-open branch of onBindViewHolder and clears the flag
                // so rebinding stays collapsed.
                holder.carNameView.isSingleLine = true
                holder.contentLayout.visibility = View.GONE
                holder.upLayout.visibility = View.VISIBLE
                holder.downLayout.visibility = View.GONE
                data[holder.layoutPosition].isOpen = false
            }
        })
        return holder

    }

    override fun getItemCount(): Int {
        return data.size
    }

}
