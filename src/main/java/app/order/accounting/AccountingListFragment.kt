/*
 * Shows a paged list of accounting records for one product: the already-accounted set when state
 * is 1, and the pending set for any other state, both read from the fragment arguments. Loading is
 * a chain of two steps. loadOrderNumber fetches the count summary and adds it as a header bean to
 * items, then calls loadSubmitList, which appends one page of ten records. items is the same list
 * object the AccountingAdapter holds, so each change is followed by notifyDataSetChanged.
 * currentPage is shared between the steps: refresh resets it to 1 to rebuild from the header, and
 * onLoadMore increments it to fetch only the next page.
 */
package app.order.accounting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.base.BaseFragment
import app.common.util.BottomOffsetDecoration
import app.common.util.DensityUtil

import com.rendadex.store.R
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.OrderDetailListBean
import com.rendadex.store.entity.OrderDetailNumBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * 核算列表
 * 1 已核算，其他 待核算
 */
class AccountingListFragment : BaseFragment(), OnLoadMoreListener {

    //1：已核算   其他：待核算
    private val state get() = arguments?.getInt("state") ?: 0
    /**
     * productId and state are kept in the arguments getInstance sets, so a fragment the system
     * recreates keeps them; a fragment built any other way sends a null productId and falls back
     * to the pending state.
     */
    private val productId get() = arguments?.getString("productId")
    private var adapter: AccountingAdapter? = null
    /**
     * This list is passed by reference to the adapter, so it must be changed in place, never
     * reassigned.
     */
    private var items: ArrayList<OrderDetailListBean> = ArrayList()
    /**
     * A 1-based page number; page 1 also means the list is being rebuilt from the start.
     */
    private var currentPage = 1
    private var page: ListBean<List<OrderDetailListBean>>? = null
    private var numberInfo: OrderDetailNumBean? = null

    companion object {
        /**
         * Builds the fragment with its state and productId stored in the arguments rather than in
         * fields.
         */
        fun getInstance(state: Int, productId: String): AccountingListFragment {
            val listFragment = AccountingListFragment()
            listFragment.arguments = Bundle().apply {
                putInt("state", state)
                putString("productId", productId)
            }
            return listFragment
        }
    }

    /**
     * 请求订单数量
     */
    private fun loadOrderNumber() {
        //领取状态：NOT_ACCOUNTING 待核算, ALREADY_ACCOUNTING 已核算
        val sta = if(state == 1) "ALREADY_ACCOUNTING" else "NOT_ACCOUNTING"
        // Asks for the summary counts of the same acceptState and productId that the list request
        // uses.
        OkGoUtil.get<BaseResponse<OrderDetailNumBean>>("https://api.example/api/innovation/v1/innovationAccept/my/details/number")
                .params("acceptState", sta)
                .params("productId", productId)
                .execute(object : JsonCallback<BaseResponse<OrderDetailNumBean>>() {
                    override fun onError(response: Response<BaseResponse<OrderDetailNumBean>>) {
                        // Only the refresh indicator is stopped on failure, and loadSubmitList is
                        // not called, so the list keeps what it already showed.
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<OrderDetailNumBean>>) {
                        numberInfo = response.body().data
                        //清除记录
                        if (currentPage == 1) {
                            items.clear()
                        }
                        // A bare bean that carries only the count fields, used as the adapter's
                        // position-0 header row.
                        val item = OrderDetailListBean()
                        item.mostNumber = numberInfo?.mostNumber
                        item.notAccountingNumber = numberInfo?.notAccountingNumber
                        item.notAccountingMoney = numberInfo?.notAccountingMoney
                        items.add(item)
                        adapter?.notifyDataSetChanged()
                        // The record page is fetched only after the counts arrive, so the header
                        // is always added to items before any records.
                        loadSubmitList()
                    }
                })
    }

    /**
     * 初始化刷新
     */
    private fun initRefresh() {
        // Pull-to-refresh is switched off; the list reloads only through refresh() or load-more
        // paging.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
        if (state == 1){
            requireView().findViewById<TextView>(R.id.noDataTv).setText("还没有人完成哦")
        }else{
            requireView().findViewById<TextView>(R.id.noDataTv).setText("还没有人提交哦")
        }
    }

    /**
     * 初始化adapter
     */
    private fun initList() {
        // state is passed as the adapter's mode, so state 1 gives finished labels and state 0
        // gives confirm buttons.
        adapter = AccountingAdapter(appContext, items, state)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).setLayoutManager(MyLinearLayoutManager(appContext))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(BottomOffsetDecoration(DensityUtil.dp2px(appContext, 16f)))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(adapter)
    }

    /**
     * 请求用户报名列表
     */
    private fun loadSubmitList() {
        val sta = if(state == 1) "ALREADY_ACCOUNTING" else "NOT_ACCOUNTING"
        OkGoUtil.get<BaseResponse<ListBean<List<OrderDetailListBean>>>>("https://api.example/api/innovation/v1/innovationAccept/my/details/submitList")
                .params("acceptState", sta)
                .params("productId", productId)
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<OrderDetailListBean>>>>() {
                    override fun onError(response: Response<BaseResponse<ListBean<List<OrderDetailListBean>>>>) {
                        // A failed later page undoes the increment from onLoadMore; if page 3
                        // fails, currentPage goes back to 2 and the next load-more asks for page 3
                        // again.
                        if (currentPage == 1) {
                            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                        } else {
                            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                            currentPage--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<OrderDetailListBean>>>>) {
                        page = response.body().data
                        if (currentPage == 1) {
                            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                            // The empty-state layout depends only on the first page: it shows when
                            // records are null or empty and hides otherwise.
                            if (page?.records == null || page!!.records!!.isEmpty()) {
                                view?.findViewById<RelativeLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE
                                items.clear()
                            } else {
                                view?.findViewById<RelativeLayout>(R.id.noDataLayout)?.visibility = View.GONE
                            }
                        } else {
                            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                        }
                        page = response.body().data
                        // Records are appended after the header and after any earlier pages.
                        page?.records?.let { items.addAll(it) }
                        adapter?.notifyDataSetChanged()
                        // Load-more stays on only while pages remain; with pages = 3, loading page
                        // 3 turns it off, and a missing page counts as 0 pages, which also turns
                        // it off.
                        if (currentPage >= (page?.pages ?: 0)) {
                            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                        } else {
                            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                        }
                    }
                })
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Resetting to page 1 makes loadOrderNumber clear items and rebuild the header before page
        // 1 is requested.
        currentPage = 1
        loadOrderNumber()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_list, container, false)
    }

    /**
     * The adapter and listeners are set up before the first load, because the network callbacks
     * use the adapter and the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
        initRefresh()
        loadOrderNumber()
    }

    /**
     * Only the next record page is requested; the header counts are not fetched again while
     * paging.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //加载更多
        currentPage++
        loadSubmitList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
