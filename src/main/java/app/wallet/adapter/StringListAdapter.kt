/*
 * Shows strings through BaseQuickAdapter, using the item_pop_text layout unless the caller passes
 * another layout resource.
 */
package app.wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendadex.store.R

/**
 * String列表适配器
 */
class StringListAdapter(data: ArrayList<String>, layoutResId: Int = R.layout.item_pop_text) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
