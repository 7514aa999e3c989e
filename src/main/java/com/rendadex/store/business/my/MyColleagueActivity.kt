/*
 * Shows a paged list of colleagues with pull-to-refresh and load-more. onCreate wires the
 * listeners, attaches the adapter over the shared colleagues list and loads page 1. onRefresh
 * resets currentPage to 1 and onLoadMore advances it, and both then call loadData. Its callbacks
 * use currentPage to choose between replacing and appending, to stop the matching spinner, and to
 * decide whether more pages remain.
 */
package com.rendadex.store.business.my

import android.os.Bundle
import android.view.View
import app.mine.ColleagueAdapter
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.ColleagueBean
import com.rendadex.store.entity.ListBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_my_colleague.*

class MyColleagueActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    private var adapter: ColleagueAdapter? = null
    // The same instance is handed to the adapter and is only cleared and appended in place, so the
    // adapter shows every change after notifyDataSetChanged.
    private var colleagues: ArrayList<ColleagueBean> = arrayListOf()
    // 1-based page index sent to the server; a value of 1 also means the result replaces the list
    // instead of extending it.
    private var currentPage = 1
    // Holds the latest page response; its pages count gates load-more.
    private var pageData: ListBean<List<ColleagueBean>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_colleague)
        initTitle()
        initRefresh()
        initRecyclerView()
        loadData()
    }

    private fun initTitle() {
        titleTv.text = "我的同事"
    }

    private fun initRecyclerView() {
        adapter = ColleagueAdapter(mContext, colleagues)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    private fun initRefresh() {
        setOnClickListener(backLayout)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun loadData() {
        // Asks for 10 rows of the current page. The callbacks read currentPage when the response
        // arrives, not when the request is sent.
        OkGoUtil.get<BaseResponse<ListBean<List<ColleagueBean>>>>("http://backend.example/api/store/v1/store/storeUserList")
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<ColleagueBean>>>>() {
                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<ColleagueBean>>>>) {
                        val pageResponse = response.body()
                        pageData = pageResponse.data
                        // Page 1 clears the list before appending, so a refresh replaces the old
                        // rows; later pages append to them.
                        if (currentPage == 1) {
                            colleagues.clear()
                            mRefreshLayout?.finishRefresh()
                        } else {
                            mRefreshLayout?.finishLoadMore()
                        }
                        // Null data or null records add nothing, but the adapter is still
                        // notified.
                        pageData?.records?.let { colleagues.addAll(it) }
                        adapter?.notifyDataSetChanged()
                        // When the response carries no page count, or the current page reaches the
                        // last page, load-more is switched off.
                        if (currentPage >= (pageData?.pages ?: 0)){
                            // Example: with pages 3, page 2 keeps load-more on and page 3 turns it
                            // off; a response without pages counts as 0, so even page 1 turns it
                            // off.
                            mRefreshLayout?.setEnableLoadMore(false)
                        }else{
                            mRefreshLayout?.setEnableLoadMore(true)
                        }
                    }
                    override fun onError(response: Response<BaseResponse<ListBean<List<ColleagueBean>>>>) {
                        // A failed first page only stops the refresh and keeps the current rows.
                        // In both cases the error response is then passed to ErrorBackUtil.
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

    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the success callback clear the list before it adds the fresh rows.
        currentPage = 1
        loadData()
    }

    // 上拉加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page moves forward before the request is sent; a failed load steps it back, so
        // the next pull asks for the same page again.
        currentPage++
        loadData()
    }

    override fun onClick(v: View?) {
        // Only the back button is registered with the activity as its listener, so it is the only
        // id handled here.
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }

}
