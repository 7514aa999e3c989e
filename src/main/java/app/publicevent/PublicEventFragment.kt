/*
 * Shows a paged, pull-to-refresh list of public events, fetched ten at a time and filtered by
 * state and typeId. Every reload path (onViewCreated, onRefresh, filter, the pay-success event)
 * sets page to 1 and calls loadData, while onLoadMore increments page first. loadData reads page,
 * state and typeId when it builds the request, so these must be set before it is called. The
 * callback then replaces or extends items, the list the adapter shares, and it finishes the
 * refresh or load-more spinner and toggles load-more from the reported page count. The fragment
 * subscribes to EventBus in onViewCreated and unsubscribes in onDestroy.
 */
package app.publicevent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.base.BaseFragment
import app.common.util.DensityUtil
import app.common.util.TopOffsetDecoration

import com.rendadex.store.R
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.PublicEventBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager

import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_review.*

import org.greenrobot.eventbus.EventBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PublicEventFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds the last successful page response; its pages value decides whether load-more stays
     * enabled.
     */
    private var pageBean: ListBean<MutableList<PublicEventBean>>? = null
    private var adapter: PublicEventAdapter? = null
    /**
     * Until filter is called, typeId 0 and an empty state are sent as the query values.
     */
    private var typeId = 0
    /**
     * The adapter holds this same instance. It is changed in place and never reassigned, so the
     * adapter always sees the current rows.
     */
    private var items: ArrayList<PublicEventBean> = ArrayList()
    /**
     * A 1-based number for the page most recently requested.
     */
    private var page = 1
    private var state: String = ""


    private fun initRefresh() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        adapter = PublicEventAdapter(appContext, items)
        mRecyclerView.layoutManager = MyLinearLayoutManager(appContext)
        // The offset is 10dp, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(appContext, 10f)))
        mRecyclerView.adapter = adapter
    }

    private fun loadData() {
        val request = OkGoUtil.get<BaseResponse<ListBean<MutableList<PublicEventBean>>>>("http://app.example/api/innovation/v1/innovationAccept/my/home/releaseListPage")
        // The query sends the page, a fixed page size of 10, and the current state and typeId
        // filters.
        request.params("currentPage", page)
        request.params("pageSize", 10)
        request.params("state", state)
        request.params("typeId", typeId)
        request.execute(object : JsonCallback<BaseResponse<ListBean<MutableList<PublicEventBean>>>>() {
            // On the first page only the spinner stops. On later pages page is lowered again, for
            // example from 3 to 2, so the next load-more asks for page 3 again.
            override fun onError(response: Response<BaseResponse<ListBean<MutableList<PublicEventBean>>>>) {
                if (page == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    page--
                    mRefreshLayout?.finishLoadMore()
                }
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<ListBean<MutableList<PublicEventBean>>>>) {
                @Suppress("UNCHECKED_CAST")
                pageBean = (response.body() as BaseResponse<*>).data as ListBean<MutableList<PublicEventBean>>?

                if (page == 1) {
                    items.clear()
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
                // When records are null nothing is added, but the list is still notified and the
                // empty view is still updated.
                pageBean?.records?.let {
                    items.addAll(it)
                }
                adapter?.notifyDataSetChanged()
                // The no-data layout is shown only when no rows are loaded at all.
                if (items.isEmpty()) {
                    noDataLayout?.visibility = View.VISIBLE
                } else {
                    noDataLayout?.visibility = View.GONE
                }
                // Load-more is only enabled while further pages exist
                if (page >= (pageBean?.pages ?: 0)) {
                    mRefreshLayout?.setEnableLoadMore(false)
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }
        })
    }

    /**
     * The fields are stored before loadData because the request reads them. Resetting page to 1
     * makes the filtered results replace the old rows.
     */
    fun filter(state: String, typeId: Int) {
        this.state = state
        this.typeId = typeId
        page = 1
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request, and onError lowers it again if the request fails.
        page++
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check avoids registering twice if the view is recreated while this instance lives
        // on, since EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initRefresh()
        initRecyclerView()
        loadData()
    }

    /**
     * MAIN delivery runs the reload, and so the later list and view updates, on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "com.pay_success" -> {
                page = 1
                loadData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_review, container, false)
    }

}
