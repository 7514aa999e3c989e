/*
 * Lists wallet bank cards, each row showing the card name joined to its type, a formatted card
 * number and an optional logo. Row views come from adapter_bank_card. Binding fills them from
 * WalletBankCardBean and sets a click handler that passes the bound position to BankCardListener.
 */
package app.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.store.R
import com.rendadex.store.entity.WalletBankCardBean

class BankCardAdapter(
    private var mContext: Context,
    private var bankCardData: List<WalletBankCardBean>,
    private var onBankCardListener: BankCardListener
) : RecyclerView.Adapter<BankCardAdapter.BankCardViewHolder>() {

    class BankCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_item_wallet_bank_card_name)
        val numberView: TextView = itemView.findViewById(R.id.tv_item_wallet_bank_card_no)
        val logoView: ShapeableImageView = itemView.findViewById(R.id.iv_item_wallet_bank_card_icon)
    }

    interface BankCardListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankCardViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bank_card, parent, false)
        return BankCardViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BankCardViewHolder, position: Int) {
        val bankCard = bankCardData[position]
        // The name and type strings are joined with no separator between them.
        holder.nameView.text =
            bankCard.cardName + bankCard.cardtYpe
        holder.numberView.text = bankCard.getFormatCardNo(bankCard.cardNo)
        val logo = bankCard.logo
        // The logo is loaded through ImageLoader only when the bean has one.
        logo?.let {
            ImageLoader.loadUrl(logo, holder.logoView)
        }

        // The handler is replaced on each bind because it captures this bind's position.
        holder.itemView.setOnClickListener {
            onBankCardListener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return bankCardData.size
    }
}
