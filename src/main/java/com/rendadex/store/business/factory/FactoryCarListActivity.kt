/*
 * Shows a paged list of factory-supplied cars in a pull-to-refresh list, ten records per request.
 * Pulling down resets currentPage to 1 and pulling up increments it, then both call loadCarList.
 * Its callback either replaces or appends to carList, the list the adapter renders. After each
 * success, load-more stays enabled only while the current page is below the page count the server
 * reports.
 */
package com.rendadex.store.business.factory

import android.os.Bundle
import android.view.View
import app.factory.direct.FactoryCarListAdapter
import app.common.util.DensityUtil
import app.common.util.TopOffsetDecoration
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.FactoryCarListBean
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
import kotlinx.android.synthetic.main.activity_factory_car_list.*

/** 工厂直供车源页 */
class FactoryCarListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    // Holds the last page response; its pages value decides whether load-more stays enabled.
    private var pageBean: ListBean<List<FactoryCarListBean>>? = null   //具体页面的后台数据
    private var adapter: FactoryCarListAdapter? = null  //车辆列表适配器
    // The same instance is handed to the adapter and only changed in place, so
    // notifyDataSetChanged is enough to redraw it.
    private val carList: ArrayList<FactoryCarListBean> = ArrayList()  //车辆列表数据
    // 1-based page number sent with each request; onLoadMore advances it before loading, and a
    // failed later page steps it back.
    private var currentPage = 1

    //初始化事件
    private fun initListeners() {
        setOnClickListener(backLayout)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    //初始化控件
    private fun initRecyclerView() {
        adapter = FactoryCarListAdapter(mContext, carList)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(mContext, 10f)))
        mRecyclerView.adapter = adapter
    }

    //初始化控件
    private fun initTitle() {
        titleTv.text = "工厂直供车源"
    }

    //加载车辆列表
    private fun loadCarList() {
        val request = OkGoUtil.get<BaseResponse<ListBean<List<FactoryCarListBean>>>>("https://backend.example/api/host-factory/v1/hostFactoryCarApp/select/car/morePage")
        request.params("currentPage", currentPage)
        request.params("pageSize", 10)
        request.execute(object : JsonCallback<BaseResponse<ListBean<List<FactoryCarListBean>>>>() {
            override fun onError(response: Response<BaseResponse<ListBean<List<FactoryCarListBean>>>>) {
                // A failed later page is rolled back, so the next pull-up asks for the same page
                // again; e.g. page 3 fails, currentPage returns to 2, and the next load-more
                // requests 3.
                if (currentPage == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                    currentPage--
                }
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<ListBean<List<FactoryCarListBean>>>>) {
                pageBean = response.body().data
                // Page 1 means a refresh, so old rows are dropped; later pages are appended after
                // the existing rows.
                if (currentPage == 1) {
                    carList.clear()
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
                pageBean?.records?.let { carList.addAll(it) }  //车辆列表数据
                adapter?.notifyDataSetChanged()

                // 判断是否禁用上拉加载更多
                if (currentPage >= (pageBean?.pages ?: 0)) {
                    mRefreshLayout?.setEnableLoadMore(false)
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }
        })
    }

    //下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadCarList()
    }

    //上拉加载
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // Incremented before the request so loadCarList sends the next page number.
        ++currentPage
        loadCarList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> { finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_factory_car_list)
        initTitle()
        initListeners()
        initRecyclerView()
        // The first load runs with currentPage 1, so it takes the replace-and-finishRefresh path.
        loadCarList()
    }
}
