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
import com.rendadex.store.utils.StatusBarUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import h.p.a.k.d
import h.s.a.b.b.a.f_2
import h.s.a.b.b.c.e_2
import h.s.a.b.b.c.g_2
import n.a.a.c
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarSeriesFragment : BaseFragment(), g_2, e_2 {

    private var carHead: FactoryCarFirstListBean? = null
    private var carList: ListBean<List<FirstCarBean>>? = null
    private var adapter: FirstCarAdapter? = null
    private var popup: PopupHelper? = null
    private var hidden = false

    private val cars: ArrayList<FirstCarBean> = ArrayList()
    private var page = 1

    /**
     * 刷新数据
     */
    fun refresh() {
        loadCars()
    }

    fun initViews() {
        bindClickListener(getView()?.findViewById<TextView>(R.id.addIv))
        bindClickListener(getView()?.findViewById<LinearLayout>(R.id.searchLayout))
        getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.G(this)
        getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.F(this)
        val view = LayoutInflater.from(getAppContext()).inflate(R.layout.layout_add_help, null)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(getAppContext(), FastReleaseActivity::class.java))
            }
        })
        // The popup is built only once per instance. It sits 82dp below the top, is 78dp narrower
        // than the screen, and is 94dp plus the status bar shorter than the screen.
        if (null == this.popup) {
            this.popup = PopupHelper.Builder()
                .setActivity(getActivity())
                .setWidth(ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getAppContext(), 78f))
                .setHeight(
                    ScreenUtil.getScreenHeight(getContext())
                        - StatusBarUtil.getStatusBarHeight() - DensityUtil.dp2px(getAppContext(), 94f)
                )
                .setFocusable(false)
                .setYOffset(DensityUtil.dp2px(getAppContext(), 82f))
                .setContentView(view).build()
        }
    }

    fun initRecycler() {
        adapter = FirstCarAdapter(getAppContext(), cars)
        getView()!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(getAppContext())
        getView()!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    /**
     * 工厂车系
     */
    private fun loadCars() {
        val request = OkGoUtil.get<BaseResponse<ListBean<List<FirstCarBean>>>>(
            "http://api.example/api/store/v1/store/carSource/homePage/carSeriesList"
        ).s("currentPage", page).s("pageSize", 10)
        request.d(object : JsonCallback<BaseResponse<ListBean<List<FirstCarBean>>>>() {
            override fun onSuccess(response: d<BaseResponse<ListBean<List<FirstCarBean>>>>) {
                carList = response.a().data
                // Page 1 is a full reload, so the old rows are dropped first. The head row is only
                // added when carHead is set and its totalNumber is non-zero.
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
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.a()
                } else {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.n()
                }
                // Records are appended after the head row, so on page 1 the head stays at index 0
                // and later pages extend the list.
                carList?.records?.let { cars.addAll(it) }
                adapter?.notifyDataSetChanged()
                // Loading more is turned off once the current page reaches the server's page
                // count. For example, 25 records at pageSize 10 give 3 pages, and page 3 stops it.
                // This throws if the response has no data or no page count.
                if (page >= carList?.pages!!) {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.C(false)
                } else {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.C(true)
                }
            }

            override fun onError(response: d<BaseResponse<ListBean<List<FirstCarBean>>>>) {
                // Only the refresh or load-more indicator that started this request is finished,
                // so the other gesture's state is not touched.
                if (page == 1) {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.a()
                } else {
                    getView()?.findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.n()
                }
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * A pull-to-refresh goes back to page 1 so the list and the head row are rebuilt.
     */
    override fun i(refreshLayout: f_2) {
        page = 1
        refresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addIv -> {
                val intent = Intent(getAppContext(), StoreDetailActivity::class.java)
                intent.putExtra("isMy", true)
                startActivity(intent)
            }
            R.id.searchLayout -> startActivity(Intent(getAppContext(), QianJiActivity::class.java))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The subscription starts here and is removed in onDestroy, not onDestroyView. A view that
        // is recreated while the fragment lives registers again on the same instance.
        c.c().o(this)
        return inflater.inflate(R.layout.fragment_first1, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        c.c().q(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is tied to this view's lifetime, so it is destroyed along with the view.
        this.popup?.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The hidden state is remembered so that onResume does not show the popup while this
        // fragment is hidden behind another.
        this.hidden = hidden
        if (hidden)
            this.popup?.hide()
        else
            this.popup?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Both messages cause the same reset to page 1 and a full reload.
        if (event!!.getMessage() == "com.refresh_first_list") {
            page = 1
            loadCars()
        }
        if (event!!.getMessage() == "com.down_cars_refresh_list") {
            page = 1
            loadCars()
        }
    }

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        initViews()
        // The adapter and views must exist before the first load, because loadCars fills cars and
        // notifies the adapter.
        refresh()
    }

    /**
     * Load-more moves to the next page before fetching. On failure, page stays advanced.
     */
    override fun r(refreshLayout: f_2) {
        page++
        loadCars()
    }

}
