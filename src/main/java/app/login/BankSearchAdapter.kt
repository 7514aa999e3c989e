/*
 * Binds each search result row from the item_search_bank layout.
 */
package app.login

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendadex.store.R
import com.rendadex.store.entity.SearchBankBean

/**
 * Lists the banks or branches found by the bank search; each row shows the bank's name.
 */
class BankSearchAdapter(data: ArrayList<SearchBankBean>?) :
    BaseQuickAdapter<SearchBankBean, BaseViewHolder>(R.layout.item_search_bank, data) {
    override fun convert(holder: BaseViewHolder, item: SearchBankBean) {
        // A result whose bankName is null shows its bankInstitutionsName instead.
        holder.setText(R.id.item_search_bank_name, item.bankName ?: item.bankInstitutionsName)
    }
}
