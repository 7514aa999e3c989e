/*
 * Shows a paged list of orders received for one product, whose id comes from the fragment
 * arguments, with an optional state filter. loadOrders requests the page held in page, ten orders
 * at a time. Its callback replaces the shared orders list on page 1 or appends to it on later
 * pages. It then refreshes the adapter, the empty view and whether load-more is allowed.
 * Pull-to-refresh, filterByState and the refresh_upload_car_info EventBus message all reset page
 * to 1, and load-more raises it.
 */
package app.order

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.common.util.DensityUtil
import app.common.util.TopOffsetDecoration
import com.rendadex.store.R
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OrderListBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_order_list_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OrderListFragment : BaseFragment(),OnRefreshListener,OnLoadMoreListener {
    /**
     * Sent as the productId query parameter on every request; read once, when the view is created.
     */
    private var productId = ""
    private var adapter:OrderListAdapter2 ?=null
    private var page = 1
    /**
     * Holds the last successful response page; its pages count decides whether load-more stays
     * enabled.
     */
    private var pageData: ListBean<List<OrderListBean>>?=null
    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place rather
     * than replaced. notifyDataSetChanged then shows the new contents.
     */
    private val orders = ArrayList<OrderListBean>()
    /**
     * Null or empty means no state parameter is sent, so orders in every state are listed.
     */
    private var state :String ?=null



    private fun initRefresh() {
        mRefreshLayout?.apply {
            setOnRefreshListener(this@OrderListFragment)
            setOnLoadMoreListener(this@OrderListFragment)
        }
    }

    private fun initRecyclerView() {
        adapter = OrderListAdapter2(mContext, orders)
        // This list shows the merchant name on every card.
        adapter?.showMerchantName = true
        mRecyclerView.apply {
            layoutManager = MyLinearLayoutManager(mContext)
            addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(mContext, 10f)))
            adapter = this@OrderListFragment.adapter
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_order_list_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "com.refresh_upload_car_info" -> {
                page = 1
                loadOrders()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check keeps a recreated view from registering the same fragment twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        productId = this.getArguments()?.getString("productId", "").toString()
        initRefresh()
        initRecyclerView()
        loadOrders()
    }

    private fun loadOrders() {
        val request: Request<BaseResponse<ListBean<List<OrderListBean>>>> =
            OkGoUtil.get("http://store-api.example/api/store/v2/store/order/app/receive/page")
        request.params("current", page)
        request.params("size", 10)
        request.params("sourceType", "STORE_APP")
        request.params("productId", productId)
        if (!TextUtils.isEmpty(state)) {
            request.params("state", state)
        }
        request.execute(object : JsonCallback<BaseResponse<ListBean<List<OrderListBean>>>>() {
            override fun onError(response: Response<BaseResponse<ListBean<List<OrderListBean>>>>) {
                // On page 1 a failure only ends the refresh indicator. On a later page it also
                // steps page back, so the next load-more asks for the same page again.
                if (page == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                    page--
                }
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<ListBean<List<OrderListBean>>>>) {
                pageData = (response.body() as BaseResponse<*>).data as ListBean<List<OrderListBean>>?
                if (page == 1) {
                    orders.clear()
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }

                pageData = (response.body() as BaseResponse<*>).data as ListBean<List<OrderListBean>>?
                pageData?.records?.let {
                    orders.addAll(it)
                }

                adapter?.notifyDataSetChanged()

                // The empty view reflects every order loaded so far, not just this page.
                if (orders.isNullOrEmpty()) {
                    noDataLayout?.visibility = View.VISIBLE
                } else {
                    noDataLayout?.visibility = View.GONE
                }

                // A missing page count turns load-more off; with 3 pages, loading page 3 turns
                // load-more off.
                if (page >= (pageData?.pages ?: 0)) {
                    mRefreshLayout?.setEnableLoadMore(false)
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }


            }


        })
    }

    /**
     * Lets the owning screen change the filter; restarting at page 1 clears the results of the old
     * filter when the response arrives.
     */
    fun filterByState(state: String ?){
        this.state = state
        page = 1
        loadOrders()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before loading; a failed load lowers it again, so the next
        // load-more asks for the same page.
        page++
        loadOrders()
    }

    /**
     * Restarts at page 1; the response replaces the whole list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadOrders()
    }
}
