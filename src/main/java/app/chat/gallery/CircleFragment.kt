/*
 * Hosts a pull-to-refresh list of circle rows backed by CircleAdapter. onViewCreated makes this
 * fragment both the refresh and the load-more listener, sets up the list, and then calls loadData.
 * Pulling down resets page to 1, and pulling up increments it, before loadData runs again. The
 * init methods use requireView, so they must run after onCreateView has returned a view.
 */
package app.chat.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.base.BaseFragment
import app.common.util.BottomOffsetAdapterDecoration
import app.common.util.DensityUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class CircleFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    var adapter: CircleAdapter? = null
    var images = ArrayList<String>()
    /**
     * Lives across callbacks: refresh sets it back to 1 and load-more adds one, so loadData always
     * sees the page to fetch.
     */
    private var page: Int = 1// 开始请求的角标，也是页码

    /**
     * Pulling down starts paging again from the first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
        loadData()
    }

    /**
     * page is advanced before loadData, so the call sees the next page number.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 初始化刷新布局
     */
    fun initRefreshLayout() {
        // requireView throws if there is no view yet, which is why this runs from onViewCreated.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }

    /**
     * 初始化RecyclerView
     */
    fun initRecyclerView() {
        // The images list is handed to the adapter here, before the adapter is attached to the
        // view.
        adapter = CircleAdapter(appContext, images)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(appContext)
        // The decoration gets 10 dp, converted to pixels for the current screen density by
        // DensityUtil.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                .addItemDecoration(BottomOffsetAdapterDecoration(DensityUtil.dp2px(appContext, 10F)))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }


    /**
     * Called at startup and from both listeners, each time after page has been set.
     */
    private fun loadData() {

    }
}
