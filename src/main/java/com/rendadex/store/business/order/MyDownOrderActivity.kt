/*
 * A paged order list with pull-to-refresh and load-more. pageIndex, the orders list and the
 * adapter are shared state. Refresh resets pageIndex to 1 and load-more raises it, and both then
 * call loadOrders, which fetches 10 records for that page. The response replaces the list on page
 * 1 and is appended on later pages. After that the adapter is notified, the empty view is toggled,
 * and load-more is turned off once the last page is reached.
 */
package com.rendadex.store.business.order

import android.os.Bundle
import android.view.View
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.OrderListBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import app.common.util.DensityUtil
import app.common.util.TopOffsetDecoration
import app.order.OrderListAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_my_down_order.*

/**
 * 我下的订单
 */
class MyDownOrderActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    // A 1-based page number sent as current. The same value decides whether a response replaces
    // the list or extends it.
    private var pageIndex = 1
    // The backing list handed to OrderListAdapter. It is changed in place and never replaced, so
    // the adapter keeps seeing the same object.
    private val orders = ArrayList<OrderListBean>()
    // The last page object from the server. Its pages count limits load-more.
    private var orderPage: ListBean<List<OrderListBean>>? = null
    private var orderAdapter: OrderListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_down_order)
        initTitle()
        initRefresh()
        initRecycler()
        loadOrders()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
        }
    }

    private fun initTitle() {
        titleTv.text = "我下的订单"
    }

    private fun initRefresh() {
        setOnClickListener(backLayout)
        // This activity is both listeners, so pulls end up in onRefresh and onLoadMore below.
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun initRecycler() {
        orderAdapter = OrderListAdapter(getMContext(), orders)
        mRecyclerView.layoutManager = MyLinearLayoutManager(getMContext())
        mRecyclerView.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(getMContext(), 10f)))
        mRecyclerView.adapter = orderAdapter
    }

    /**
     * 获取所下的订单
     */
    private fun loadOrders() {
        // Asks for page pageIndex with 10 records per page.
        OkGoUtil.get<BaseResponse<ListBean<List<OrderListBean>>>>("https://api.store.example/api/store/v2/store/order/app/create/page")
                .params("current", pageIndex)
                .params("size", 10)
                .params("state", null)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<OrderListBean>>>>() {
                    override fun onError(response: Response<BaseResponse<ListBean<List<OrderListBean>>>>) {
                        // A failed first page only ends the refresh animation and keeps the rows
                        // already shown.
                        if (pageIndex == 1) {
                            mRefreshLayout?.finishRefresh()
                        } else {
                            mRefreshLayout?.finishLoadMore()
                            pageIndex -= 1
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<OrderListBean>>>>) {
                        orderPage = response.body().data
                        if (pageIndex == 1) {
                            // Clearing only on page 1 makes a refresh replace the list while later
                            // pages append. For example, page 2 with 10 records takes the list
                            // from 10 to 20 rows.
                            orders.clear()
                            mRefreshLayout?.finishRefresh()
                        } else {
                            mRefreshLayout?.finishLoadMore()
                        }
                        orderPage = response.body().data
                        // A missing records list adds nothing, so the rows already loaded stay.
                        orderPage?.records?.let { orders.addAll(it) }
                        orderAdapter?.notifyDataSetChanged()
                        // The empty view is judged on the whole list, not the page, so an empty
                        // later page does not show it.
                        if (orders.isEmpty()) {
                            noDataLayout?.visibility = View.VISIBLE
                        } else {
                            noDataLayout?.visibility = View.GONE
                        }
                        // Load-more stays on only while pages remain. With pages 3, pageIndex 2
                        // keeps it on and pageIndex 3 turns it off. A missing page object counts
                        // as 0 pages and turns it off.
                        if (pageIndex >= (orderPage?.pages ?: 0)) {
                            mRefreshLayout?.setEnableLoadMore(false)
                        } else {
                            mRefreshLayout?.setEnableLoadMore(true)
                        }
                    }
                })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Going back to page 1 makes loadOrders clear the list before adding the response.
        pageIndex = 1
        loadOrders()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The index is incremented before the result is known; a failed load steps it back so
        // the same page is requested again.
        pageIndex += 1
        loadOrders()
    }
}
