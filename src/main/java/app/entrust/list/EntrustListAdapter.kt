/*
 * Binds a list of entrust records to RecyclerView rows, filling car name, price in 万元, remark,
 * province and city, commission in 元, start and end times and a count. A row shows the pay-type
 * label and pay button only when payState is "NOTPAY"; otherwise it shows the details button.
 * Click listeners are attached once per holder in onCreateViewHolder and look up the record by the
 * holder's position at tap time. Pay opens PayActivity with the commission and orderNo, and
 * details opens MyEntrustDetailActivity with productId.
 */
package app.entrust.list

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.business.entrust.MyEntrustDetailActivity
import com.rendadex.store.business.pay.PayActivity
import com.rendadex.store.entity.EntrustListBean

import com.blankj.utilcode.util.ClickUtils

import app.common.util.DateUtils2

/**
 * 委托列表
 */
class EntrustListAdapter(
    private val context: Context, private val entrusts: List<EntrustListBean>,
    private val listener: EntrustActionListener
) :
    RecyclerView.Adapter<EntrustListAdapter.EntrustViewHolder>() {

    override fun onBindViewHolder(holder: EntrustViewHolder, position: Int) {
        val bean = entrusts[position]
        // Brand, series and model are joined with no separator, and carName below gets the same
        // text.
        holder.name.text = bean.carBrandName + bean.carSeriesName + bean.carModelName
        //未支付为 NOTPAY
        when (bean.payState) {
            "NOTPAY" -> {
                // Both branches set all three visibilities because holders are recycled. Without
                // the reset, a row reused from a NOTPAY record would keep its pay button.
                holder.payType.visibility = View.VISIBLE
                holder.pay.visibility = View.VISIBLE
                holder.details.visibility = View.GONE
            }
            else -> {
                holder.payType.visibility = View.GONE
                holder.pay.visibility = View.GONE
                holder.details.visibility = View.VISIBLE
            }
        }
        holder.carName.text = bean.carBrandName + bean.carSeriesName + bean.carModelName
        holder.price.text = bean.storePrice + "万元"
        holder.remark.text = bean.carRemark
        // Each empty or null part becomes a dash. For example, an empty province with city "X"
        // gives "-X", province "A" with an empty city gives "A -", and both empty give "- -".
        holder.address.text =
            (if (TextUtils.isEmpty(bean.province)) "-" else bean.province) + if (TextUtils.isEmpty(
                    bean.city
                )
            ) " -" else bean.city
        holder.commission.text = bean.commission + "元"
        holder.endTime.text = DateUtils2.formatDateTimeSlash(bean.entrustDeadLine)
        holder.startTime.text = DateUtils2.formatDateTimeSlash(bean.effectiveStartTime)
        holder.num.text = bean.entrustNum.toString()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntrustViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_entrust_list, parent, false)
        val holder = EntrustViewHolder(view)
        // The debouncing listener ignores rapid repeat taps, so one burst of taps starts
        // PayActivity once.
        holder.pay.setOnClickListener(object: ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                val intent = Intent(context, PayActivity::class.java)
                // layoutPosition is read when the tap happens, not when the holder is created,
                // because a recycled holder shows different records over time.
                intent.putExtra("money", entrusts[holder.layoutPosition].commission)
                intent.putExtra("id", entrusts[holder.layoutPosition].orderNo)
                context.startActivity(intent)
            }
        })
        holder.details.setOnClickListener(object: ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                val intent = Intent(context, MyEntrustDetailActivity::class.java)
                // The details screen is keyed by productId, while payment uses orderNo.
                intent.putExtra("id", entrusts[holder.layoutPosition].productId)
                context.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount() = entrusts.size

    class EntrustViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.item_my_entrust_name)
        val payType: TextView = itemView.findViewById(R.id.item_my_entrust_pay_type)
        val carName: TextView = itemView.findViewById(R.id.item_my_entrust_car_name)
        val price: TextView = itemView.findViewById(R.id.item_my_entrust_price)
        val remark: TextView = itemView.findViewById(R.id.item_my_entrust_msg)
        val address: TextView = itemView.findViewById(R.id.item_my_entrust_address)
        val commission: TextView = itemView.findViewById(R.id.item_my_entrust_commission)
        val endTime: TextView = itemView.findViewById(R.id.item_my_entrust_end_time)
        val startTime: TextView = itemView.findViewById(R.id.item_my_entrust_start_time)
        val num: TextView = itemView.findViewById(R.id.item_my_entrust_num)
        val pay: TextView = itemView.findViewById(R.id.item_my_entrust_pay)
        val details: TextView = itemView.findViewById(R.id.item_my_entrust_details)
    }

    interface EntrustActionListener {
    }
}
