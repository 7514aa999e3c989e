/*
 * Shows the user's store events as a paged list, ten per page, fetched from a fixed endpoint.
 * onCreate registers with EventBus, wires the click and refresh listeners, binds eventList to the
 * adapter and loads page 1. Pull-to-refresh and the "com.event_refresh_list" bus message reset
 * currentPage to 1, while load-more advances it. loadEvents then replaces or appends to eventList
 * according to currentPage, stops the matching spinner and decides whether more pages can be
 * loaded. The bus registration made in onCreate is released in onDestroy.
 */
package com.rendadex.store.business.event

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.rendadex.store.R
import app.ui.adapter.EventListAdapter
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.EventBean
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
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

import kotlinx.android.synthetic.main.activity_event.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds the most recent page's result; its pages value decides whether load-more stays
     * enabled.
     */
    private var responseBean: ListBean<List<EventBean>>? = null
    /**
     * This same list instance is given to the adapter, so it is changed in place and never
     * reassigned, and notifyDataSetChanged then shows the new contents.
     */
    private val eventList = arrayListOf<EventBean>()
    private var adapter: EventListAdapter? = null
    /**
     * Pages are counted from 1, and page 1 means a refresh: the list is replaced and the refresh
     * spinner is stopped.
     */
    private var currentPage = 1

    private fun initListeners() {
        setOnClickListener(backLayout)
        setOnClickListener(releaseEventTv)
        // The activity handles both gestures itself through onRefresh and onLoadMore.
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        adapter = EventListAdapter(mContext, eventList)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    private fun loadEvents() {
        val liveDataRequest: Request<BaseResponse<ListBean<List<EventBean>>>> =
            OkGoUtil.get<BaseResponse<ListBean<List<EventBean>>>>("http://api.example/api/store/v1/store/activity/app/me")
                .params("current", currentPage)
                .params("size", 10)
        liveDataRequest.execute(object : JsonCallback<BaseResponse<ListBean<List<EventBean>>>>() {
            override fun onError(response: Response<BaseResponse<ListBean<List<EventBean>>>>) {
                // Which spinner to stop is chosen from currentPage, so page 1 ends the refresh and
                // any later page ends the load-more.
                if (currentPage == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                    currentPage--
                }
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<ListBean<List<EventBean>>>>) {
                responseBean = response.body().data
                if (currentPage == 1) {
                    // The old items are cleared only after a successful page 1, so a failed
                    // refresh leaves the previous list on screen.
                    eventList.clear()
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
                responseBean = response.body().data
                responseBean?.records?.apply {
                    eventList.addAll(this)
                }
                adapter?.notifyDataSetChanged()
                // The empty view is judged on the accumulated list, so it appears only when
                // nothing has been loaded, for example when page 1 has no records.
                if (eventList.isNullOrEmpty()) {
                    noDataLayout?.visibility = View.VISIBLE
                } else {
                    noDataLayout?.visibility = View.GONE
                }
                // Load-more is offered only while currentPage is below the server's page count;
                // with 3 pages, page 3 turns it off, as does a response with no data or no pages
                // value.
                if (currentPage >= (responseBean?.pages ?: 0)) {
                    mRefreshLayout?.setEnableLoadMore(false)
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the success path clear the list rather than append to it.
        currentPage = 1
        loadEvents()
    }

    /**
     * Receives clicks from the two views registered in initListeners; clicks from any other id are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.releaseEventTv -> {
                startActivity(
                    Intent(
                        mContext,
                        ReleaseEventActivity::class.java
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event)
        // This registration is paired with unregister in onDestroy, so the bus does not keep this
        // activity after it is destroyed.
        EventBus.getDefault().register(this)
        initListeners()
        initRecyclerView()
        loadEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, and only the refresh message is acted on, reloading from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "com.event_refresh_list" -> {
                currentPage = 1
                loadEvents()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request and is rolled back on error, so the next
        // load-more after a failure asks for the same page again.
        currentPage++
        loadEvents()
    }

}
