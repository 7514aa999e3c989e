/*
 * Shows the wallet's balance changes in a paged list driven by a SmartRefreshLayout. A refresh
 * resets to page 1 and a load-more advances the page; both then call loadChanges with the current
 * page and a page size of 10. The callback clears the list only for page 1, appends the page's
 * records and keeps load-more enabled only while pages remain. currentPage is the one piece of
 * state shared by the listeners and the callbacks.
 */
package com.rendadex.store.business.wallet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.WalletBalanceChangeBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.net.ServerUrl
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 余额明细: one page of balance changes, pulled to refresh and loaded page by page.
 */
class BalanceListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    private val changes = ArrayList<WalletBalanceChangeBean>()
    /**
     * The adapter wraps the changes list itself, so clearing or adding to it and then calling
     * notifyDataSetChanged is what redraws the rows.
     */
    private val adapter = BalanceChangeAdapter(changes)
    /**
     * Page number sent to the server, starting at 1; page 1 is the one that clears the list.
     */
    private var currentPage = 1
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_balance_list, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_balance_list)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        refreshLayout = view.findViewById(R.id.srl_balance_list)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    // A page is resumed when its tab is shown; a page built while the pager passes it is left before it loads.
    override fun onResume() {
        super.onResume()
        // autoRefresh() fires onRefresh, which resets to page 1, so each return to this page
        // reloads it from the start.
        refreshLayout.autoRefresh()
    }

    private fun loadChanges() {
        OkGoUtil.get<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>(ServerUrl.WALLET_BALANCE_LIST)
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>) {
                    val data = response.body().data
                    if (currentPage == 1) {
                        changes.clear()
                        refreshLayout.finishRefresh()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                    data?.records?.let { changes.addAll(it) }
                    adapter.notifyDataSetChanged()
                    // For example, with pages = 3, loading page 2 leaves load-more on and page 3
                    // turns it off; a null data turns it off as well.
                    refreshLayout.setEnableLoadMore(data != null && currentPage < data.pages)
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>) {
                    // The failed page is taken back so the next load-more asks for it again; a
                    // failed page 1 stays at 1.
                    if (currentPage > 1) currentPage--
                    refreshLayout.finishRefresh()
                    // Both animations are ended so the layout is not left spinning, whichever one
                    // began the request.
                    refreshLayout.finishLoadMore()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadChanges()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request so loadChanges reads the next page; onError undoes it.
        currentPage++
        loadChanges()
    }

    class BalanceChangeAdapter(data: ArrayList<WalletBalanceChangeBean>) :
        BaseQuickAdapter<WalletBalanceChangeBean, BaseViewHolder>(R.layout.item_balance_change, data) {
        /**
         * Fills one row with the item's name, time, amount and balance exactly as received, with
         * no formatting.
         */
        override fun convert(holder: BaseViewHolder, item: WalletBalanceChangeBean) {
            holder.setText(R.id.tv_balance_change_name, item.subjectName)
            holder.setText(R.id.tv_balance_change_time, item.effectiveStartTime)
            holder.setText(R.id.tv_balance_change_amount, item.amount)
            holder.setText(R.id.tv_balance_change_balance, item.balance)
        }
    }
}
