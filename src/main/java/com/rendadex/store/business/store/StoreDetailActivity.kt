/*
 * Shows a store's home page as a two-column grid: a store header, car-source rows grouped under
 * series title rows and, for the user's own store only, a paged sold-out section. Loading is a
 * chain in which loadStoreDetail, on success, calls loadCarSeriesList, which calls loadSoldOutList
 * when isMyStore is true. All three share currentPage and the items list the adapter renders.
 * Pull-to-refresh, load-more and EventBus messages restart the chain. Starting a live stream first
 * checks the verification status, then asks for camera and microphone permissions through the
 * generated PermissionsDispatcher helpers.
 */
package com.rendadex.store.business.store

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.store.detail.adapter.onRequestPermissionsResult
import app.store.detail.adapter.successPermissionWithPermissionCheck
import app.store.detail.adapter.StoreDetailAdapter
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogUtils
import app.dialog.SimpleShareDialog
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.live.LiveApplyActivity
import com.rendadex.store.business.live.LivePusherActivity
import com.rendadex.store.business.release.ReleaseCarsActivity
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.StoreDetailBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.blankj.utilcode.util.PermissionUtils
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_store_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 门店主页
 * */
@RuntimePermissions
class StoreDetailActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener,
    StoreDetailAdapter.StoreActionListener {
    /**
     * Backing list shared with the adapter and the span lookup; it is mutated in place and then
     * notifyDataSetChanged is called, so it must never be replaced with a new list.
     */
    var items = ArrayList<StoreDetailBean>()
    /**
     * Chooses the detail endpoint and whether the sold-out section is loaded; read from the
     * launching intent.
     */
    private var isMyStore: Boolean = false
    private var storeId: String? = null
    /**
     * Latest store header; the share dialog and startLivePusher read it, so both do little until
     * the first successful load.
     */
    private var storeDetail: StoreDetailBean? = null
    /**
     * Page of the sold-out list; 1 means a full reload that rebuilds items from scratch.
     */
    private var currentPage = 1
    private var adapter: StoreDetailAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * initExtras must run before initRecyclerView because the adapter is built with isMyStore.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_detail)
        // Registered here and unregistered in onDestroy so that refresh messages reach only a live
        // activity.
        EventBus.getDefault().register(this)
        initExtras()
        initRefreshLayout()
        initRecyclerView()
        loadStoreDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Both messages force a full reload from page 1; any other message is ignored.
        when (event.message) {
            "com.down_cars_refresh_list", "com.refresh_first_list" -> {
                currentPage = 1
                loadStoreDetail()
            }
        }
    }

    private fun initExtras() {
        storeId = intent.getStringExtra("id")
        isMyStore = intent.getBooleanExtra("isMy", false)
        // The title text is the only visible difference set here; the endpoints are chosen later
        // from the same flag.
        if (isMyStore) {
            titleTv.text = "我的门店"
        } else {
            titleTv.text = "门店主页"
        }
    }

    /**
     * 初始化刷新视图
     * */
    private fun initRefreshLayout() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
        // Load-more starts off and is switched on only by loadSoldOutList, so only the user's own
        // store ever pages.
        mRefreshLayout?.setEnableLoadMore(false)
        setOnClickListener(backLayout)
        setOnClickListener(shareIv)
    }

    private fun initRecyclerView() {
        gridLayoutManager = GridLayoutManager(mContext, 2)
        adapter = StoreDetailAdapter(mContext, items, isMyStore, this)
        mRecyclerView.layoutManager = gridLayoutManager
        // Store header (type 2) and series title rows (type 1) span both columns; other rows take
        // one. For items of types 2, 1, 0, 0 the grid shows the header row, a title row, then two
        // cars side by side.
        gridLayoutManager!!.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var spanSize = 1
                if (items[position].type == 1 || items[position].type == 2) {
                    spanSize = 2
                }
                return spanSize
            }
        })

        mRecyclerView.adapter = adapter
    }

    /**
     * 获取门店详情
     * */
    private fun loadStoreDetail() {
        var url = "https://api.carshop.example/api/store/v1/store/select/storeId/" + storeId

        // The own-store request carries no store id in the path.
        if (isMyStore) {
            url = "https://api.carshop.example/api/store/v1/store/select/uid/storeDetails"
        }

        // Stopped by whichever callback in the chain finishes last, or by the first one that
        // fails.
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<StoreDetailBean>>(url)
            .execute(object : JsonCallback<BaseResponse<StoreDetailBean>>() {
                override fun onError(response: Response<BaseResponse<StoreDetailBean>>) {
                    // On page 1 the refresh spinner is ended; on later pages the increment made in
                    // onLoadMore is undone so the next load-more asks for the same page again.
                    if (currentPage == 1) {
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                        currentPage--
                    }
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<StoreDetailBean>>) {
                    // Only a full reload clears items and puts the store header first; on a
                    // load-more the existing rows are kept and the chain just continues.
                    if (currentPage == 1) {
                        items.clear()
                        storeDetail = response.body().data
                        storeDetail?.let {
                            // Type 2 marks the header row for the span lookup.
                            it.type = 2
                            items.add(it)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                    // Runs even if data was null, so the car list still loads below an empty
                    // header.
                    loadCarSeriesList()
                }
            })
    }

    /**
     * 获取门店车源列表
     * */
    private fun loadCarSeriesList() {
        OkGoUtil.get<BaseResponse<List<StoreDetailBean>>>("https://api.carshop.example/api/store/v1/store/carSource/carSeriesList")
            .params("storeId", storeId)
            .execute(object : JsonCallback<BaseResponse<List<StoreDetailBean>>>() {
                override fun onError(response: Response<BaseResponse<List<StoreDetailBean>>>) {
                    if (currentPage == 1) {
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                        // Same rollback as in loadStoreDetail: a failed load-more restores
                        // currentPage.
                        currentPage--
                    }
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<StoreDetailBean>>>) {
                    ProgressDialogUtils.stopProgress()
                    // Car rows are appended only on a full reload, after the header that
                    // loadStoreDetail added.
                    if (currentPage == 1) {
                        mRefreshLayout?.finishRefresh()
                        val data = response.body().data
                        if (data != null && data.isNotEmpty()) {
                            // A title row is inserted before the first car and wherever
                            // carSeriesId changes from the previous car. For ids A, A, B the rows
                            // are: title A, car, car, title B, car. A series that comes back
                            // later, as in A, B, A, gets a second title row.
                            for (i in data.indices) {
                                if (i == 0) {
                                    val soldOutTitleBean = StoreDetailBean()
                                    soldOutTitleBean.type = 1
                                    soldOutTitleBean.carSeriesName = data[i].carSeriesName
                                    soldOutTitleBean.carSeriesId = data[i].carSeriesId
                                    items.add(soldOutTitleBean)
                                }
                                if (i > 0 && data[i].carSeriesId != data[i - 1].carSeriesId) {
                                    val soldOutTitleBean = StoreDetailBean()
                                    soldOutTitleBean.type = 1
                                    soldOutTitleBean.carSeriesName = data[i].carSeriesName
                                    soldOutTitleBean.carSeriesId = data[i].carSeriesId
                                    items.add(soldOutTitleBean)
                                }
                                items.add(data[i])
                            }
                            adapter?.notifyDataSetChanged()
                        }

                        // For the own store the empty-state view is not set here; the sold-out
                        // request follows instead.
                        if (isMyStore) {
                            loadSoldOutList()
                        } else {
                            if (data == null || data.isEmpty()) {
                                noDataLayout.visibility = View.VISIBLE
                            } else {
                                noDataLayout.visibility = View.GONE
                            }
                        }
                    } else {
                        // On load-more the car list is not appended again; only the sold-out page
                        // is fetched next.
                        mRefreshLayout?.finishLoadMore()
                        if (isMyStore) {
                            loadSoldOutList()
                        }
                    }
                }
            })
    }

    /**
     * 获取已下架车源
     * */
    private fun loadSoldOutList() {
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<ListBean<List<StoreDetailBean>>>>("https://api.carshop.example/api/store/v1/store/carSource/soldOut/list")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<StoreDetailBean>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<StoreDetailBean>>>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                    // Same rollback of currentPage on a failed load-more as in the other requests.
                    if (currentPage == 1) {
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                        currentPage--
                    }
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<StoreDetailBean>>>>) {
                    ProgressDialogUtils.stopProgress()
                    val listBean = response.body().data
                    if (currentPage == 1) {
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                    }
                    listBean?.let {
                        val list = listBean.records
                        list?.let {
                            // The sold-out title row, with series id "-1", is added only once, on
                            // page 1, and only when that page has records.
                            if (it.isNotEmpty() && currentPage == 1) {
                                val soldOutTitleBean = StoreDetailBean()
                                soldOutTitleBean.type = 1
                                soldOutTitleBean.carSeriesName = "已下架车源"
                                soldOutTitleBean.carSeriesId = "-1"
                                items.add(soldOutTitleBean)
                            }
                            // Later pages are appended directly after earlier ones, with no new
                            // title row.
                            items.addAll(list)
                        }
                    }

                    adapter?.notifyDataSetChanged()
                    // Load-more stays enabled only while more pages remain. With pages = 3, page 1
                    // or 2 enables it and page 3 disables it. A null body gives 0, which also
                    // disables it.
                    if (currentPage >= (listBean?.pages ?: 0)) {
                        mRefreshLayout?.setEnableLoadMore(false)
                    } else {
                        mRefreshLayout?.setEnableLoadMore(true)
                    }
                }
            })
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwards the result to the generated two-argument helper so the annotated permission
        // callbacks below are dispatched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.shareIv -> {
                // Store fields are nullable; if no detail has loaded yet, nulls are passed to the
                // dialog.
                val dialog = SimpleShareDialog(
                    mContext,
                    storeDetail?.storeName,
                    "这里有精品门店和海量车源，快来一起看看！",
                    storeDetail?.photograph,
                    storeDetail?.shareUrl
                )
                dialog.show()
            }
        }
    }

    /**
     * Resets paging; loadStoreDetail then clears and rebuilds items.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadStoreDetail()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances the page before the chain runs; each request's error handler decrements it
        // again on failure.
        ++currentPage
        loadStoreDetail()
    }

    override fun onAddCarClick() {
        startActivity(Intent(mContext, ReleaseCarsActivity::class.java))
    }

    override fun onLiveClick() {
        loadIdCardStatus()
    }

    /**
     * 获取认证状态
     * */
    private fun loadIdCardStatus() {
        ProgressDialogUtils.startProgress()
        // Status decides the next step: 0 shows an under-review toast, 1 goes to the permission
        // check, -1 and 2 open the apply screen, and any other value does nothing.
        OkGoUtil.get<BaseResponse<Int>>("https://api.carshop.example/api/customer/v1/customer/idCard/status")
            .execute(object : JsonCallback<BaseResponse<Int>>() {
                override fun onError(response: Response<BaseResponse<Int>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<Int>>) {
                    ProgressDialogUtils.stopProgress()
                    var status = response.body().data
                    when (status) {
                        0 -> ToastUtils.showShort("您提交的认证正在审核中，审核通过后可发起直播！")
                        1 -> successPermissionWithPermissionCheck()
                        -1, 2 -> {
                            val intent = Intent(mContext, LiveApplyActivity::class.java)
                            // The apply screen receives the raw status (-1 or 2) as its "type"
                            // extra.
                            intent.putExtra("type", status)
                            startActivity(intent)
                        }
                    }
                }
            })
    }

    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    fun startLivePusher() {
        // Nothing starts if the store detail has not loaded, since the pusher needs the store id.
        storeDetail?.let {
            val intent = Intent(mContext, LivePusherActivity::class.java)
            intent.putExtra("storeId", it.storeId)
            startActivity(intent)
        }
    }


    @OnShowRationale(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    fun proceedPermissionRequest(request: PermissionRequest) {
        // The request continues at once; no rationale is shown to the user.
        request.proceed()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    fun onCameraPermissionDenied() {

    }

    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    fun showNeverAskAgainDialog() {
        // Shown when the user has chosen never to be asked again, since the app can then only send
        // them to the system settings.
        ConfirmDialog(
            mContext,
            "开启权限",
            "需要使用相机和麦克风权限",
            "去开启",
            "拒绝",
            PermissionDialogListener
        )
            .show()
    }

    /**
     * A stateless singleton, so every dialog shares one instance; confirming opens this app's
     * details page in system settings.
     */
    private object PermissionDialogListener : ConfirmDialog.OnConfirmListener {
        override fun onConfirm() {
            PermissionUtils.launchAppDetailsSettings()
        }
    }
}
