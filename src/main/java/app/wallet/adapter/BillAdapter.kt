/*
 * Lists wallet bill entries, each row showing a title, a start time, the receivable amount and a
 * subsidiary name taken from a WalletBillBean. Rows inflate adapter_bill. Binding wires a click
 * that passes the bound position to the listener, which may be null.
 */
package app.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.store.R
import com.rendadex.store.entity.WalletBillBean

/**
 * 账单明细
 */
class BillAdapter(
    private val mContext: Context,
    private var data: List<WalletBillBean>,
    private var listener: BillItemClickListener?
) :
    RecyclerView.Adapter<BillAdapter.BillViewHolder>() {

    class BillViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val titleView: TextView = item.findViewById(R.id.tv_item_wallet_bill_name)
        val iconView: ShapeableImageView = item.findViewById(R.id.iv_wallet_bill_item_cover)
        val timeView: TextView = item.findViewById(R.id.tv_item_wallet_bill_time)
        val typeView: TextView = item.findViewById(R.id.tv_item_wallet_bill_payment_type)
        val moneyView: TextView = item.findViewById(R.id.tv_item_wallet_bill_money)
    }

    interface BillItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bill, parent, false)
        return BillViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        val bill = data[position]
        // When billOrderVO is null the title text is set to null, which a TextView shows as empty.
        holder.titleView.text = bill.billOrderVO?.title
        holder.timeView.text = bill.effectiveStartTime
        // The amount is shown in its plain toString form, and no currency or digit formatting is
        // applied here.
        holder.moneyView.text = bill.receivableAmount.toString()
        holder.typeView.text = bill.subsidiaryName
        holder.itemView.setOnClickListener {
            // With a null listener a click does nothing.
            listener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
