/*
 * Shows a paged, pull-to-refresh list of cars with an optional head row, plus a floating popup
 * that opens the release screen. When the view is created, the adapter and listeners are set up,
 * and refresh fetches the head data. When that request finishes, whether it succeeded or failed,
 * it calls loadCars for the current page. loadCars rebuilds the shared cars list on page 1, with
 * the head row first, and appends to it on later pages. It then ends the refresh or load-more
 * animation and turns load-more on or off. Pull-to-refresh, load-more and two EventBus messages
 * set page before entering this path, and the popup follows the fragment's visibility.
 */
package app.car.first

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common.util.DensityUtil
import app.common.util.ScreenUtil
import app.widget.PopupHelper
import com.rendadex.store.R
import com.rendadex.store.business.qianji.QianJiActivity
import com.rendadex.store.business.release.FastReleaseActivity
import com.rendadex.store.business.store.StoreDetailActivity
import com.rendadex.store.entity.FactoryCarFirstListBean
import com.rendadex.store.entity.FirstCarBean
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.net.ServerUrl
import com.rendadex.store.utils.StatusBarUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarSeriesFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Head data from the last successful head request. A failed request leaves the previous value
     * in place, and loadCars reads it only when rebuilding page 1.
     */
    private var carHead: FactoryCarFirstListBean? = null
    /**
     * Last page response, kept for its records and its page count.
     */
    private var carList: ListBean<List<FirstCarBean>>? = null
    private var adapter: FirstCarAdapter? = null
    private var popup: PopupHelper? = null
    /**
     * Last value from onHiddenChanged, so onResume knows whether the popup should come back.
     */
    private var hidden = false

    /**
     * The list given to the adapter. Rows are cleared, added and appended here, and then the
     * adapter is told to redraw.
     */
    private val cars: ArrayList<FirstCarBean> = ArrayList()
    /**
     * One-based page number sent as currentPage. A value of 1 means the list is rebuilt from
     * scratch.
     */
    private var page = 1

    /**
     * 刷新数据
     */
    fun refresh() {
        // The factory head row (banner) is fetched first; the cars load whether it came or not.
        OkGoUtil.get<BaseResponse<FactoryCarFirstListBean>>(ServerUrl.GET_FACTORY_CAR_FIRST_LIST)
            .execute(object : JsonCallback<BaseResponse<FactoryCarFirstListBean>>() {
                override fun onSuccess(response: Response<BaseResponse<FactoryCarFirstListBean>>) {
                    carHead = response.body().data
                }

                override fun onFinish() {
                    loadCars()
                }
            })
    }

    fun initViews() {
        bindClickListener(getView()?.findViewById<TextView>(R.id.addIv))
        bindClickListener(getView()?.findViewById<LinearLayout>(R.id.searchLayout))
        getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
        // The popup content is a separately inflated layout, and tapping it opens the release
        // screen.
        val view = LayoutInflater.from(appContext).inflate(R.layout.layout_add_help, null)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(appContext, FastReleaseActivity::class.java))
            }
        })
        // The popup is built once per view. onDestroyView clears it, so a recreated view builds a
        // new one.
        if (null == this.popup) {
            // Width is the screen width less 78 dp. Height is the screen height less the status
            // bar and 94 dp. It sits 82 dp down and takes no focus.
            this.popup = PopupHelper.Builder()
                .setActivity(getActivity())
                .setWidth(ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(appContext, 78f))
                .setHeight(
                    ScreenUtil.getScreenHeight(getContext())
                        - StatusBarUtil.getStatusBarHeight() - DensityUtil.dp2px(appContext, 94f)
                )
                .setFocusable(false)
                .setYOffset(DensityUtil.dp2px(appContext, 82f))
                .setContentView(view).build()
        }
    }

    fun initRecycler() {
        // The adapter is given the cars list that loadCars fills.
        adapter = FirstCarAdapter(appContext, cars)
        getView()!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(appContext)
        getView()!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    /**
     * 工厂车系
     */
    private fun loadCars() {
        val request = OkGoUtil.get<BaseResponse<ListBean<List<FirstCarBean>>>>(
            "http://api.example/api/store/v1/store/carSource/homePage/carSeriesList"
        ).params("currentPage", page).params("pageSize", 10)
        request.execute(object : JsonCallback<BaseResponse<ListBean<List<FirstCarBean>>>>() {
            override fun onSuccess(response: Response<BaseResponse<ListBean<List<FirstCarBean>>>>) {
                carList = response.body().data
                // Page 1 replaces the list: old rows are removed, and a head row is put first only
                // when head data exists and its totalNumber is not zero.
                if (page == 1) {
                    cars.clear()
                    if (null == carHead) {
                    } else if (carHead!!.totalNumber == 0) {
                    } else {
                        val head = FirstCarBean()
                        head.isHead = true
                        head.factoryCarHead = carHead
                        cars.add(head)
                    }
                    // Page 1 comes from pull-to-refresh or a reset, so the refresh animation ends
                    // here. Later pages end load-more instead.
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.finishRefresh()
                } else {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.finishLoadMore()
                }
                // Records are appended after the head row or after earlier pages, and a null
                // records list adds nothing.
                carList?.records?.let { cars.addAll(it) }
                adapter?.notifyDataSetChanged()
                // Loading more is turned off once the current page reaches the server's page
                // count. For example, 25 records at pageSize 10 give 3 pages, and page 3 stops it.
                // With no data or no page count, loading more is turned off.
                if (page >= (carList?.pages ?: 0)) {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                } else {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                }
            }

            override fun onError(response: Response<BaseResponse<ListBean<List<FirstCarBean>>>>) {
                // On failure, page 1 keeps its old rows. A failed later page steps page back, so
                // the next load-more asks for the same page again.
                if (page == 1) {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.finishRefresh()
                } else {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.finishLoadMore()
                    page--
                }
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * Resetting page before refresh makes loadCars rebuild the list after a fresh head fetch.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        refresh()
    }

    override fun onClick(v: View?) {
        // addIv opens the store detail screen with isMy set to true, and searchLayout opens
        // QianJiActivity.
        when (v?.id) {
            R.id.addIv -> {
                val intent = Intent(appContext, StoreDetailActivity::class.java)
                intent.putExtra("isMy", true)
                startActivity(intent)
            }
            R.id.searchLayout -> startActivity(Intent(appContext, QianJiActivity::class.java))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The subscription starts with each view and is removed in onDestroyView.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_first1, container, false)
    }

    /**
     * Undoes the registration made in onCreateView and tears down the popup, which belongs to this
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        this.popup?.destroy()
        this.popup = null
    }

    /**
     * Keeps the popup in step with the fragment being hidden or shown, and remembers the state for
     * onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        if (hidden)
            this.popup?.hide()
        else
            this.popup?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event!!.message == "com.refresh_first_list") {
            page = 1
            loadCars()
        }
        if (event!!.message == "com.down_cars_refresh_list") {
            page = 1
            loadCars()
        }
    }

    /**
     * The popup is hidden while paused, and onResume brings it back only if the fragment is not
     * hidden.
     */
    override fun onPause() {
        super.onPause()
        popup?.hide()
    }

    override fun onResume() {
        super.onResume()
        if (!hidden)
            popup?.show()
        else
            popup?.hide()
    }

    /**
     * The recycler and listeners are set up before refresh, so results land in an existing adapter
     * and the refresh layout already has its listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        initViews()
        refresh()
    }

    /**
     * Load-more moves to the next page before fetching. On failure, page steps back.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadCars()
    }

}
