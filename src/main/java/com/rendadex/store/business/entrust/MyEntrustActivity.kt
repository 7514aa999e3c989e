/*
 * Shows the user's entrusts as a paged list, fetched ten at a time into entrustList, which the
 * adapter draws after each reply. Refresh sets currentPage back to 1, and the reply replaces the
 * list. Load-more raises currentPage before the request, and the error path lowers it again so the
 * same page can be asked for next time. When onRestart finds a pending payment serial, it queries
 * its status. PayResultCallback then posts a pay-success event, and onMessageEvent answers it by
 * reloading page one. The event subscription opens in onCreate and closes in onDestroy.
 */
package com.rendadex.store.business.entrust

import android.os.Bundle
import android.view.View
import app.entrust.list.EntrustListAdapter
import app.common.util.DensityUtil
import app.common.util.TopOffsetDecoration
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.EntrustListBean
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.PayOrderBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_my_entrust.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Listens for refresh, load-more and row actions itself, so every list callback comes back into
 * this activity.
 */
class MyEntrustActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener,
    EntrustListAdapter.EntrustActionListener {
    /**
     * Created in initRecyclerView, so it stays null until onCreate has run that step.
     */
    private var adapter: EntrustListAdapter? = null
    /**
     * Handed to the adapter and only changed in place (clear/addAll) before notifyDataSetChanged,
     * never reassigned.
     */
    private val entrustList = arrayListOf<EntrustListBean>()
    /**
     * One-based page sent as "current"; the value 1 marks a load that replaces the list instead of
     * appending to it.
     */
    private var currentPage: Int = 1
    /**
     * Last page reply; its pages count decides whether load-more stays enabled.
     */
    private var listBean: ListBean<List<EntrustListBean>>? = null
    /**
     * When set, its paymentSn is checked for a payment result each time the activity restarts.
     */
    private var payOrder: PayOrderBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_entrust)
        // Paired with unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this)
        initTitle()
        initRefreshListeners()
        initRecyclerView()
        loadEntrustList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the reload can touch views and the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Any other message is ignored.
        if ("com.pay_success" == event.message) {
            // Resetting to 1 makes the reply clear the list and show a fresh first page.
            currentPage = 1
            loadEntrustList()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Query the payment result of the pending order
        val paymentSn = payOrder?.paymentSn
        // With no pending serial, restarting sends no query.
        if (paymentSn != null) {
            checkPayResult(paymentSn)
        }
    }

    /**
     * The reply goes to PayResultCallback, which posts the pay-success event that onMessageEvent
     * turns into a reload.
     */
    private fun checkPayResult(orderNo: String) {
        val callback = PayResultCallback()
        OkGoUtil.get<BaseResponse<String>>("https://api.shop.example/api/order/v1/order/payInfo/$orderNo").execute(callback)
    }

    private fun initTitle() {
        titleTv.text = "我的委托"
    }

    private fun initRefreshListeners() {
        setOnClickListener(backLayout)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        adapter = EntrustListAdapter(mContext, entrustList, this)

        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(mContext, 10F)))
        mRecyclerView.adapter = adapter
    }

    /**
     * Reads currentPage when called, so callers set it first; the reply either replaces or extends
     * entrustList.
     */
    private fun loadEntrustList() {
        OkGoUtil.get<BaseResponse<ListBean<List<EntrustListBean>>>>("https://api.shop.example/api/store/v1/store/carSource/myEntrust/list").apply {
            params("current", currentPage)
            params("size", 10)
        }.execute(object : JsonCallback<BaseResponse<ListBean<List<EntrustListBean>>>>() {
            override fun onSuccess(response: Response<BaseResponse<ListBean<List<EntrustListBean>>>>) {
                listBean = response.body().data
                // Page 1 clears old rows and ends the refresh spinner; later pages keep rows and
                // end the load-more spinner.
                if (currentPage == 1) {
                    entrustList.clear()
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
                listBean = response.body().data
                listBean?.records?.let {
                    entrustList.addAll(it)
                }
                adapter?.notifyDataSetChanged()
                // The empty view shows only when no rows exist after the merge.
                if (entrustList.isEmpty()) {
                    noDataLayout?.visibility = View.VISIBLE

                } else {
                    noDataLayout?.visibility = View.GONE
                }
                // With pages = 3, currentPage 3 turns load-more off and currentPage 2 keeps it on;
                // a missing pages value counts as 0, which turns it off.
                if (currentPage >= (listBean?.pages ?: 0)) {
                    mRefreshLayout?.setEnableLoadMore(false)
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }

            override fun onError(response: Response<BaseResponse<ListBean<List<EntrustListBean>>>>) {
                // A failed first page just stops the spinner; a failed later page rolls back, e.g.
                // a failed page 3 sets currentPage to 2, so the next load-more asks for 3 again.
                if (currentPage == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                    currentPage--
                }
                ErrorBackUtil.onErrorMsg(response)
            }

        })

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadEntrustList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request; onError undoes it on failure.
        currentPage++
        loadEntrustList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }
}
