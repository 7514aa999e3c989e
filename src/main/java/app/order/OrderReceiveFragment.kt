/*
 * Shows a paged list of orders with pull-to-refresh, asking for ten records per request for the
 * product id taken from the fragment arguments, plus an optional state filter. Refresh,
 * filterByState and a matching EventBus message all set pageIndex back to 1 and reload, while
 * load-more raises it by one. loadOrders reads that shared index twice: once to build the request,
 * and again in the callbacks to decide whether the result replaces orders or is appended to them.
 * onViewCreated runs the refresh and list setup before the first loadOrders, because both
 * callbacks use the adapter and the refresh layout.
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
import kotlinx.android.synthetic.main.order_list_fragment2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OrderReceiveFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Changed in place (cleared for page 1, appended to for later pages) and then signalled to the
     * adapter built over it in initRecyclerView.
     */
    private val orders = ArrayList<OrderListBean>()
    private var adapter: OrderListAdapter2? = null
    /**
     * Holds the last page response; its pages count decides whether load-more stays enabled.
     */
    private var pageBean: ListBean<MutableList<OrderListBean>>? = null
    /**
     * 1-based page number sent as current; set before each load and read again in the callbacks.
     */
    private var pageIndex = 1
    /**
     * When null or empty, no state parameter is sent, so orders of all states are listed.
     */
    private var orderState: String? = null
    /**
     * Filled from the productId argument in onViewCreated before the first load, and sent with
     * every request even when empty.
     */
    private var productId: String = ""

    private fun initRefreshLayout() {
        // this fragment handles both refresh and load-more callbacks
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        adapter = OrderListAdapter2(appContext, orders)
        mRecyclerView.layoutManager = MyLinearLayoutManager(appContext)
        // Adds a 10 dp top offset to items, converted to pixels for the device density.
        mRecyclerView.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(appContext, 10f)))
        mRecyclerView.adapter = adapter
    }

    private fun loadOrders() {
        val request: Request<BaseResponse<ListBean<MutableList<OrderListBean>>>> =
            OkGoUtil.get("http://backend.example/api/store/v2/store/order/app/receive/page")
        request.params("current", pageIndex)
        request.params("size", 10)
        request.params("sourceType", "DZKC_APP")
        request.params("productId", productId)
        // TextUtils.isEmpty treats null and "" alike, so filterByState(null) and filterByState("")
        // both drop the filter.
        if (!TextUtils.isEmpty(orderState)) {
            request.params("state", orderState)
        }
        request.execute(object : JsonCallback<BaseResponse<ListBean<MutableList<OrderListBean>>>>() {
            override fun onError(response: Response<BaseResponse<ListBean<MutableList<OrderListBean>>>>) {
                // page 1 ends a refresh, later pages end a load-more
                if (pageIndex == 1) mRefreshLayout?.finishRefresh() else {
                    mRefreshLayout?.finishLoadMore()
                    pageIndex--
                }
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<ListBean<MutableList<OrderListBean>>>>) {
                pageBean = response.body().data
                if (pageIndex == 1) {
                    orders.clear()
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
                pageBean = response.body().data
                // When records is null, orders stays unchanged; on page 1 the list is already
                // cleared, so it ends up empty and the no-data view is shown.
                pageBean?.records?.let { orders.addAll(it) }
                adapter?.notifyDataSetChanged()
                // The empty view follows the whole accumulated list, not just this page. In the
                // next step, with pages = 3, load-more stays enabled after pages 1 and 2 and is
                // switched off after page 3; a missing page count counts as 0 and switches it off.
                noDataLayout?.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
                // more pages can be loaded only while the last page is not reached
                mRefreshLayout?.setEnableLoadMore(pageIndex < (pageBean?.pages ?: 0))
            }
        })
    }

    /**
     * Public entry for changing the state filter; it restarts from page 1 so the new results
     * replace the old list instead of being appended to it.
     */
    fun filterByState(state: String?) {
        orderState = state
        pageIndex = 1
        loadOrders()
    }

    /**
     * Pull-to-refresh restarts paging, and onSuccess clears orders because pageIndex is 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadOrders()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The index goes up before the request and is rolled back on error, so a retried
        // load-more asks for the same page.
        pageIndex++
        loadOrders()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_list_fragment2, container, false)
    }

    @Subscribe
    fun onEvent(event: MessageEvent) {
        // Only this exact message string starts a reload from page 1; any other MessageEvent is
        // ignored.
        if (event.message == "com.refresh_upload_car_info") {
            pageIndex = 1
            loadOrders()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check keeps EventBus from being registered twice when the view is
        // recreated while this fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Has to be set before loadOrders, which sends it as productId.
        productId = (arguments?.getString("productId", "")).toString()
        initRefreshLayout()
        initRecyclerView()
        // The first load of page 1 runs after the listeners and the adapter are in place, since
        // its callbacks use both.
        loadOrders()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery, so onEvent no longer triggers reloads once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
