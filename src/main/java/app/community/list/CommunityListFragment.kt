/*
 * Shows a paged list of community entries fetched from the server, reloaded by pull-to-refresh,
 * load-more, a bus notification after publishing, and an external state filter. Every trigger sets
 * currentPage and then calls loadData. loadData requests ten records for that page and state. On
 * success the callback replaces items for page 1 or appends to them otherwise, notifies the
 * adapter, toggles the empty view, and enables load-more only while pages remain. items is shared
 * with the adapter, so it is changed in place and never reassigned.
 */
package app.community.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.common.util.DensityUtil
import app.common.util.TopOffsetDecoration
import com.rendadex.store.R
import com.rendadex.store.entity.CommunityListBean
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_community_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own refresh and load-more listener, so the gesture callbacks land directly in the
 * paging logic below.
 */
class CommunityListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    var adapter: CommunityListAdapter? = null


    /**
     * 列表数据相关属性
     */
    var pageData: ListBean<List<CommunityListBean>>? = null
    /**
     * Handed to the adapter by reference in initRecyclerView; clear and addAll here are what the
     * adapter shows after notifyDataSetChanged.
     */
    val items = ArrayList<CommunityListBean>()
    /**
     * 1-based page number; the response callbacks read it to choose between replacing and
     * appending.
     */
    var currentPage = 1

    /**
     * Filter sent with every request; stays empty until refreshWithState sets it.
     */
    private var state = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community_info, container, false)
    }

    /**
     * The isRegistered check matters because the view can be created again for the same fragment
     * instance, while unregistering happens only in onDestroy. EventBus throws on a second
     * register of the same subscriber. The listeners and the recycler are set up before the first
     * load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initRefreshLayout()
        initRecyclerView()
        loadData()
    }

    /**
     * 初始化recyclerView
     */
    fun initRecyclerView() {
        // Passing items itself rather than a copy lets later list changes reach the adapter.
        adapter = CommunityListAdapter(appContext, items)
        mRecyclerView.layoutManager = MyLinearLayoutManager(appContext)
        // Adds a 10dp top offset to rows via the decoration.
        mRecyclerView.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(appContext, 10f)))
        mRecyclerView.adapter = adapter
    }

    /**
     * 初始化下拉刷新插件
     */
    fun initRefreshLayout() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        //刷新恢复默认页码
        currentPage = 1
        loadData()
    }

    /**
     * 上拉加载
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances before the request. On failure the page is stepped back, so the next load-more
        // requests the same page again.
        currentPage++
        loadData()
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // currentPage and state are read when the request is built, so callers must update them
        // before calling this.
        OkGoUtil.get<BaseResponse<ListBean<List<CommunityListBean>>>>("http://app.example/api/activity/v1/activityService/publishedActivity/list")
                .params("state", state)
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<CommunityListBean>>>>() {
                    // A failure on page 1 only ends the refresh spinner and leaves the current
                    // items shown.
                    override fun onError(response: Response<BaseResponse<ListBean<List<CommunityListBean>>>>) {
                        //第一页结束刷新，否则结束加载更多
                        if (currentPage == 1) {
                            mRefreshLayout?.finishRefresh()
                        }else{
                            mRefreshLayout?.finishLoadMore()
                            currentPage--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<CommunityListBean>>>>) {
                        //获取分页数据
                        val body = response.body() as BaseResponse<ListBean<List<CommunityListBean>>>
                        pageData = body.data
                        //第一页结束刷新，否则结束加载更多
                        if (currentPage == 1) {
                            // Clearing only on page 1 makes a refresh replace the list, while
                            // later pages append to it.
                            items.clear()
                            mRefreshLayout?.finishRefresh()
                        }else{
                            mRefreshLayout?.finishLoadMore()
                        }

                        //刷新当前页数据
                        pageData = body.data
                        // Null records leave items unchanged, but the adapter is still notified
                        // and the empty view re-evaluated.
                        if(pageData?.records != null){
                            items.addAll(pageData?.records!!)
                        }

                        adapter?.notifyDataSetChanged()

                        // The empty view follows the whole accumulated list, not just the page
                        // just received.
                        if(items.isEmpty()){
                            noDataLayout?.visibility = View.VISIBLE
                        } else{
                            noDataLayout?.visibility = View.GONE
                        }

                        //已到最后一页时关闭上拉加载
                        if(currentPage >= (pageData?.pages ?: 0)){
                            // With pages = 3, loading page 3 gives 3 >= 3 and disables load-more.
                            // A null pages counts as 0, which disables it even on page 1.
                            mRefreshLayout?.setEnableLoadMore(false)
                        }else{
                            mRefreshLayout?.setEnableLoadMore(true)
                        }
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unregisters the subscriber that onViewCreated registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        //取消订阅者
        EventBus.getDefault().unregister(this)
    }

    /**
     * 响应其他UI发送的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this exact message string triggers a reload, which restarts from page 1 so the list
        // is replaced.
        if ("com.release_community" == event.message) {
            // 发布新的动态后刷新列表
            currentPage = 1
            loadData()
        }
    }

    /**
     * The state is stored before loading so the request carries it; resetting to page 1 clears the
     * old filter's items on success.
     */
    fun refreshWithState(state: String) {
        this.state = state
        currentPage = 1
        loadData()
    }
}
