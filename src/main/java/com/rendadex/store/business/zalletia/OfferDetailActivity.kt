/*
 * Shows the detail of one product, picked by the "id" intent extra, as a single list. The screen
 * is set up first and loading comes last. onCreate sets the layout, reads the id, sets the title,
 * wires the back button and refresh layout, and builds the adapter before calling loadDetail. That
 * order means the adapter already exists when the request callback fills the items list it shares.
 * The refresh and load-more callbacks both fetch the whole detail again through the same request.
 */
package com.rendadex.store.business.zalletia

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zalletia.ZalleTiaDetailAdapter
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.ZalleTiaDetailBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class OfferDetailActivity : BaseAppCompatActivity(), OnRefreshListener,
    OnLoadMoreListener {

    /**
     * Holds the data of the latest successful response. It stays null until then, and becomes null
     * again if a response carries no data.
     */
    private var detail: ZalleTiaDetailBean? = null
    private var adapter: ZalleTiaDetailAdapter? = null
    private var productId: String? = null
    /**
     * The adapter gets this exact list instance, and loadDetail changes it in place. Assigning a
     * new list here would leave the adapter showing the old one.
     */
    private var items: ArrayList<ZalleTiaDetailBean> = ArrayList()
    private var page: Int = 1

    private fun readProductId() {
        productId = intent.getStringExtra("id")
    }

    private fun initRefreshLayout() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))

        // configure pull-to-refresh and register this activity as its listener
        val mRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        // Both gestures are off, so the two listeners registered below do not fire from user
        // swipes unless these are turned back on.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)

    }

    private fun initRecyclerView() {
        // Built over the shared items list, so the notifyDataSetChanged call in loadDetail is
        // enough to show new rows.
        adapter = ZalleTiaDetailAdapter(mContext, items)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "报价详情"
    }

    /**
     * On success, the bean itself becomes row 0 and each entry of its findCarQuoteIntroVoList
     * follows it. For example, a detail with two quote entries gives three rows. The list is
     * cleared first, so repeated loads replace the rows instead of adding to them. If data is
     * null, the list and screen stay as they were.
     */
    private fun loadDetail() {
        OkGoUtil.get<BaseResponse<ZalleTiaDetailBean>>("http://api.store.example/api/store/v1/store/findcar/detail")
            .params("productId", productId)
            .execute(object : JsonCallback<BaseResponse<ZalleTiaDetailBean>>() {
                override fun onSuccess(response: Response<BaseResponse<ZalleTiaDetailBean>>) {
                    detail = response.body().data
                    detail?.apply {
                        items.clear()
                        this@OfferDetailActivity.items.add(this)
                        this.findCarQuoteIntroVoList?.let {
                            items.addAll(it)
                        }
                        adapter?.notifyDataSetChanged()
                    }

                }

                override fun onError(response: Response<BaseResponse<ZalleTiaDetailBean>>) {
                    // Failures are only reported, and the list keeps its previous rows.
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets the counter and reloads the full detail.
        page = 1
        loadDetail()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                this.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_detail)
        readProductId()
        initTitle()
        initRefreshLayout()
        initRecyclerView()
        // The request is sent only after the adapter is attached, so the success callback always
        // has an adapter to notify.
        loadDetail()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        this.page++
        loadDetail()
    }

}
