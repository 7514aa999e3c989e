package com.rendadex.store.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.FilterAdapter
import com.lxj.xpopup.impl.PartShadowPopupView
import com.rendadex.store.R
import com.rendadex.store.entity.WalletFilter
import com.lxj.xpopup.util.XPopupUtils

/**
 * desc: 钱包筛选pop
 */
@SuppressLint("ViewConstructor")
class WalletFilterPop(
    private val mContext: Context,
    private val filters: List<WalletFilter>,
    private val onFilterItemClick: FilterAdapter.FilterClickListener
) : PartShadowPopupView(mContext) {
    /**
     * The list is built here rather than in the constructor, since the views from getImplLayoutId
     * only exist at this point.
     */
    override fun onCreate() {
        super.onCreate()
        val filterNames: RecyclerView = findViewById(R.id.rv_wallet_filter_names)
        filterNames.layoutManager = LinearLayoutManager(getContext())
        filterNames.adapter = FilterAdapter(mContext,
            filters.toMutableList(),
            object : FilterAdapter.FilterClickListener {
                // Forwards the chosen position to the caller, then closes the popup with dismiss().
                override fun onItemClick(position: Int) {
                    onFilterItemClick.onItemClick(position)
                    dismiss()
                }

                // The inner adapter's dismiss callback is ignored; the caller's onDismiss is sent
                // from onDismiss() instead.
                override fun onDismiss() {}
            })
    }

    override fun onDismiss() {
        onFilterItemClick.onDismiss()
    }

    override fun getMaxHeight(): Int {
        // 240f is passed with the context to dp2px, the same pattern used for a dp value.
        return XPopupUtils.dp2px(getContext(), 240f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_wallet_filter
    }

}
