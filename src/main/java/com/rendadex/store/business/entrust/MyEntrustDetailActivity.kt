/*
 * Shows one entrust, picked by the "id" intent extra, as a list. The first row wraps the whole
 * detail record and the rest are its audit entries. Each reply to loadDetail rebuilds that list
 * from scratch. Both adapter actions, audit and refund, send a PUT and call loadDetail on success
 * so the screen shows the new state. Every request starts the progress dialog before sending and
 * stops it in both callbacks. Pull gestures start disabled, so loads come from onCreate and from
 * those actions.
 */
package com.rendadex.store.business.entrust

import android.os.Bundle
import android.view.View
import app.dialog.ProgressDialogUtils
import app.entrust.list.EntrustDetailAdapter
import app.common.util.BottomOffsetAdapterDecoration
import app.common.util.DensityUtil
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.EntrustDetailBean
import com.rendadex.store.entity.EntrustDetailListBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_my_entrust_detail.*
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the listener for refresh, load-more and the adapter's audit and refund actions.
 */
class MyEntrustDetailActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener,
        EntrustDetailAdapter.EntrustListener {
    private var adapter: EntrustDetailAdapter? = null
    private val detailList = arrayListOf<EntrustDetailListBean>()
    private var currentPage: Int = 1
    /**
     * Read from the "id" extra and used as the last path segment of the detail request.
     */
    private var entrustId: String? = null
    /**
     * Data of the latest detail reply, also carried as the header row.
     */
    private var detailBean: EntrustDetailBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_entrust_detail)
        initTitle()
        // Must run before loadDetail, which builds its path from entrustId.
        readIntentId()
        initRefreshListeners()
        initRecyclerView()
        loadDetail()
    }

    private fun initTitle() {
        titleTv.text = "委托详情"
    }

    private fun readIntentId() {
        entrustId = intent.getStringExtra("id")
    }

    private fun initRefreshListeners() {
        setOnClickListener(backLayout)
        // Both gestures start off; the listeners are still attached so they reach onRefresh and
        // onLoadMore if enabled later.
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        adapter = EntrustDetailAdapter(mContext, detailList, this)

        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        // Adds an 8dp gap, converted to pixels, below items.
        mRecyclerView.addItemDecoration(BottomOffsetAdapterDecoration(DensityUtil.dp2px(mContext, 8F)))
        mRecyclerView.adapter = adapter
    }

    private fun loadDetail() {
        // Paired with stopProgress in both callbacks, so each path through the request calls it
        // once.
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<EntrustDetailBean>>("https://api.shop.example/api/agent/v1/agent/my/home/releaseDetails/$entrustId").execute(object : JsonCallback<BaseResponse<EntrustDetailBean>>() {
            override fun onSuccess(response: Response<BaseResponse<EntrustDetailBean>>) {
                ProgressDialogUtils.stopProgress()
                // Clearing first makes each reply replace the rows; a detail with two audit
                // entries gives three rows, the header plus two.
                detailList.clear()
                detailBean = response.body().data
                // Row 0 is a list item holding only the detail in headBean; it is added even when
                // the reply data is null.
                val headItem = EntrustDetailListBean().apply {
                    headBean = detailBean
                }
                detailList.add(headItem)
                // Audit entries follow the header; a missing list adds nothing.
                detailBean?.auditList?.let {
                    detailList.addAll(it)
                }
                adapter?.notifyDataSetChanged()
            }

            override fun onError(response: Response<BaseResponse<EntrustDetailBean>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadDetail()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentPage++
        loadDetail()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backLayout -> finish()
        }

    }

    /**
     * Adapter refund action; passes the product id straight to refundOrder.
     */
    override fun onApplyRefund(productId: String) {
        refundOrder(productId)
    }

    /**
     * Adapter audit action; the verdict, opinion and ids are passed unchanged to auditEntrust.
     */
    override fun onAuditResult(isAgree: Boolean, msg: String, entrustPeopleId: String, productId: String) {
        auditEntrust(isAgree, msg, entrustPeopleId, productId)
    }

    /**
     * Builds the audit body and maps isAgree to "THROUGH" or "NOT_THROUGH"; on success it reloads
     * the detail so the audit list shows the new state.
     */
    private fun auditEntrust(isAgree: Boolean, msg: String, entrustPeopleId: String, productId: String) {
        var jsonObj = JSONObject()
        try {
            jsonObj.put("auditOpinion", msg)
            jsonObj.put("auditState", (if (isAgree) "THROUGH" else "NOT_THROUGH"))
            jsonObj.put("entrustPeopleId", entrustPeopleId)
            jsonObj.put("productId", productId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ProgressDialogUtils.startProgress()
        OkGoUtil.put<BaseResponse<String>>("https://api.shop.example/api/agent/v1/agent/my/home/releaseDetails/audit").apply {
            upJson(jsonObj)
        }.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                // Stopping before loadDetail keeps start/stop calls paired, since loadDetail
                // starts its own progress.
                loadDetail()
            }

            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

        })

    }

    /**
     * Sends a refund request whose JSON body holds only productId, and follows the same progress
     * and reload flow as auditEntrust.
     */
    private fun refundOrder(productId: String) {
        var jsonObj = JSONObject()
        try {
            jsonObj.put("productId", productId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ProgressDialogUtils.startProgress()
        OkGoUtil.put<BaseResponse<String>>("https://api.shop.example/api/agent/v1/agent/my/home/releaseDetails/refund").apply {
            upJson(jsonObj)
        }.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                // Reloads so the detail reflects the refund.
                loadDetail()
            }

            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

        })
    }
}
