/*
 * Shows a paged list of system messages fetched from the server, with pull-to-refresh and
 * load-more. onViewCreated registers this fragment as both listeners, attaches a MessageAdapter
 * over the messages list, and then requests the first page. Refresh resets currentPage to 1 and
 * load-more increments it, then loadMessages sends currentPage with a page size of 10. On success,
 * page 1 replaces the list and later pages are appended, after which the response's page count
 * switches load-more on or off. The callback reaches views through view?, so if the view is gone
 * the refresh-layout calls are skipped.
 */
package app.chat.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.SystemMsgBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.base.BaseFragment
import app.common.util.BottomOffsetAdapterDecoration
import app.common.util.DensityUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class SystemMsgFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds the last successful response's ListBean. Its pages count decides whether load-more
     * stays on.
     */
    var page: ListBean<List<SystemMsgBean>>? = null
    /**
     * The same list object is given to MessageAdapter, which reads it on every bind, so changes to
     * it are followed by notifyDataSetChanged.
     */
    var messages = ArrayList<SystemMsgBean>()
    var adapter: MessageAdapter? = null
    private var currentPage: Int = 1// 开始请求的角标，也是页码

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadMessages()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_system_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
        loadMessages()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request is sent. onError steps it back if this page fails.
        currentPage++
        loadMessages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 初始化刷新布局
     */
    fun initRefreshLayout() {
        // This fragment is both listener, so which callback fires decides whether currentPage is
        // reset or advanced.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }

    /**
     * 初始化RecyclerView
     */
    fun initRecyclerView() {
        adapter = MessageAdapter(appContext, messages)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(appContext)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                .addItemDecoration(BottomOffsetAdapterDecoration(DensityUtil.dp2px(appContext, 10F)))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    //获取系统消息
    private fun loadMessages() {

        var getObservable = OkGoUtil.get<BaseResponse<ListBean<List<SystemMsgBean>>>>("https://api.shop.example/api/customer/v2/msgMessage/system")
        // currentPage is read as this request is built, so each request carries the page number
        // current at the moment it is built.
        getObservable.params("currentPage", currentPage)
        getObservable.params("pageSize", 10)
        getObservable.execute(object : JsonCallback<BaseResponse<ListBean<List<SystemMsgBean>>>>() {

            override fun onSuccess(response: Response<BaseResponse<ListBean<List<SystemMsgBean>>>>) {


                // Overwritten by every successful response, so the pages check below uses this
                // response's values.
                page = response.body().data

                // A first-page response clears the old rows, so a refresh replaces the list. Any
                // other page is appended after the rows already shown.
                if (currentPage == 1) {
                    messages.clear()
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()   // 停止头部刷新
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()   // 停止底部刷新
                }

                // If records is null, no rows are added, but the spinner is still stopped and the
                // adapter still notified.
                page?.records?.let {
                    messages.addAll(it)
                }
                // Rebinds every visible row, because both the clear and the append change
                // positions.
                adapter?.notifyDataSetChanged()
                // A null page or page count turns load-more off. Example: with pages = 4,
                // load-more turns off once currentPage reaches 4.
                if (currentPage >= (page?.pages ?: 0)) {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)    // 完全加载（没有更多数据时，禁用底部刷新）
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)    // 允许继续加载更多
                }
            }

            override fun onError(response: Response<BaseResponse<ListBean<List<SystemMsgBean>>>>) {
                // Stops whichever spinner started this request so the UI does not stay loading;
                // a failed load-more steps currentPage back so the same page is asked for again.
                if (currentPage == 1) {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()   // 停止头部刷新
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()   // 停止底部刷新
                    currentPage--
                }

                // Messages are reported through ErrorBackUtil. The cast is unchecked and only
                // changes the generic type, which is erased at runtime.
                ErrorBackUtil.onErrorMsg(response as Response<BaseResponse<Any>>)
            }
        })
    }
}
