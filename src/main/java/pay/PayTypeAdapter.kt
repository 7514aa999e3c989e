/*
 * Lists payment methods in a RecyclerView, where the payDefault flag on each bean marks the chosen
 * method. Tapping a row clears the flag on every item, sets it on the tapped one and rebinds all
 * rows. Binding then shows the checked or unchecked icon and, only for the selected bank-card
 * method, a bank-selection area. Taps on that area are debounced and passed to the caller's
 * listener. A card given to updateBankCard is stored on the matching item and shown on the next
 * bind.
 */
package pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.entity.PayTypeBean
import com.rendadex.store.entity.WalletBankCardBean
import com.blankj.utilcode.util.ClickUtils
import app.common.util.ImageLoader

/**
 * The beans in data are changed in place (payDefault, accountBankCard), so whoever holds the same
 * objects sees the current selection.
 */
class PayTypeAdapter(
    private val mContext: Context,
    private val data: List<PayTypeBean>,
    private val itemClick: View.OnClickListener,
) : RecyclerView.Adapter<PayTypeAdapter.PayTypeViewHolder>() {
    class PayTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val payIcon: ImageView = itemView.findViewById(R.id.item_pay_type_iv)
        val payName: TextView = itemView.findViewById(R.id.item_pay_type_name)
        val checkIcon: ImageView = itemView.findViewById(R.id.item_pay_type_check)
        val selectBankLayout: LinearLayout = itemView.findViewById(R.id.item_pay_type_select_bank_layout)
        val selectBankMsg: TextView = itemView.findViewById(R.id.item_pay_type_select_bank_msg)
        val selectBankInfoLayout: LinearLayout = itemView.findViewById(R.id.item_pay_type_select_bank_info_layout)
        val selectBankIcon: ImageView = itemView.findViewById(R.id.item_pay_type_select_bank_icon)
        val selectBankName: TextView = itemView.findViewById(R.id.item_pay_type_select_bank_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayTypeViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_type, parent, false)
        val holder = PayTypeViewHolder(view)
        // The listener is set only once per holder, so it reads layoutPosition at click time
        // instead of capturing a bind position.
        view.setOnClickListener {
            for (i in data.indices) {
                data[i].payDefault = false
            }
            // A full rebind is needed because the row selected before could be any other row.
            data[holder.layoutPosition].payDefault = true
            notifyDataSetChanged()
        }
        // Debounced so that fast repeated taps on the bank area reach the caller's listener only
        // once.
        holder.selectBankLayout.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(view: View?) {
                itemClick?.onClick(view)
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: PayTypeViewHolder, position: Int) {
        val payTypeBean = data[position]
        // Every branch sets the visibility of selectBankLayout explicitly, because a recycled
        // holder may still show the state of another row.
        if (payTypeBean.payDefault) {
            holder.checkIcon.setImageResource(R.drawable.shape_pay_type_check)
            // Only the item with this code gets the bank-card area; other selected methods hide
            // it.
            if ("LAKALA_AUTH" == payTypeBean.code) {
                //显示银行卡信息
                holder.selectBankLayout.visibility = View.VISIBLE
                // With a stored card, its logo and name are shown; without one, the info row is
                // hidden and a prompt text is shown instead.
                if (payTypeBean.accountBankCard != null) {
                    holder.selectBankMsg.text = "已选银行卡"
                    holder.selectBankInfoLayout.visibility = View.VISIBLE
                    ImageLoader.loadUrl(payTypeBean.accountBankCard?.logo, holder.selectBankIcon)
                    holder.selectBankName.text = payTypeBean.accountBankCard?.cardName
                } else {
                    holder.selectBankInfoLayout.visibility = View.GONE
                    holder.selectBankMsg.text = "请选择银行卡"
                }
            } else {
                holder.selectBankLayout.visibility = View.GONE
            }
        } else {
            holder.checkIcon.setImageResource(R.drawable.shape_pay_type_nocheck)
            holder.selectBankLayout.visibility = View.GONE
        }
        ImageLoader.loadUrl(payTypeBean.icon, holder.payIcon)
        holder.payName.text = payTypeBean.name
    }

    /**
     * Stores the card on every item with the bank-card code and rebinds so the selected row shows
     * it; if no item matches, the list is left untouched.
     */
    fun updateBankCard(mBankCard: WalletBankCardBean) {
        for (bean in data) {
            if ("LAKALA_AUTH" == bean.code) {
                bean.accountBankCard = mBankCard
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
