/*
 * Shows one product's detail and, based on flags in the response, either lets the viewer open the
 * quoting screen or lets the owner close the product. loadDetail fills the shared items list with
 * the bean, then its quote entries. It passes selfPush to the adapter as quoted, and sets the
 * bottom offer and close controls from selfPush, myself, closed and isQuote. Tapping the offer
 * button starts ReleaseOfferActivity, and a "com.offer_success_refresh" EventBus message reloads
 * the detail so those controls update. Confirming the close dialog calls closeCar, which posts
 * "com.close_seek_car_success_refresh" on success and finishes the screen.
 */
package com.rendadex.store.business.zalletia

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.NumberFormatter
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialogUtils
import app.zalletia.ZalleTiaDetailAdapter2
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.ZalleTiaDetailBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZalleTiaDetailActivity : BaseAppCompatActivity(), OnRefreshListener,
    OnLoadMoreListener {

    /**
     * The latest loaded bean. The close and offer click handlers read it, and while it is null
     * they do nothing useful.
     */
    private var detail: ZalleTiaDetailBean? = null
    private var adapter: ZalleTiaDetailAdapter2? = null
    private var productId: String? = null
    /**
     * The same instance is handed to the adapter. loadDetail clears and refills it in place.
     */
    private var items: ArrayList<ZalleTiaDetailBean> = ArrayList()
    private var page: Int = 1

    private fun readProductId() {
        productId = intent.getStringExtra("id")
    }

    private fun initListeners() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))

        setOnClickListener(findViewById<TextView>(R.id.offerTv))

        // configure pull-to-refresh and register this activity as its listener
        val mRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
        findViewById<View>(R.id.close_fund_car_Layout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // closed != true is also true while detail is still null, so the dialog can appear
                // before the first load finishes. Confirming it in that state reaches the toast.
                if (detail?.closed != true) {
                    ConfirmDialog(mContext, "确认关闭寻车？", object :
                        ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {

                            detail?.apply {
                                // Because let and apply are inline, this return exits onConfirm.
                                // The toast below therefore shows only when detail or its
                                // productId is null.
                                this.productId?.toString()?.let {
                                    closeCar(it)
                                    return
                                }
                            }
                            ToastUtils.showShort("数据为空")
                        }

                    }).show()
                }
            }

        })

    }

    /**
     * Shows a loading dialog and sends a PUT request with productId added to the end of the path.
     * On success it broadcasts the close message and finishes this activity. On error it only
     * reports the failure, and the screen stays open.
     */
    fun closeCar(productId: String) {
        LoadingDialogUtils.showLoading(this)
        OkGoUtil.put<BaseResponse<Any>?>("http://api.store.example/api/store/v1/store/close/" + productId)
            .execute(object : JsonCallback<BaseResponse<Any>>() {
                override fun onSuccess(response: Response<BaseResponse<Any>?>) {
                    // This activity's own subscriber reacts only to the offer message, so this
                    // post does not reload the screen; it is for other subscribers.
                    EventBus.getDefault().post(MessageEvent("com.close_seek_car_success_refresh"))
                    this@ZalleTiaDetailActivity.finish()
                }

                override fun onError(response: Response<BaseResponse<Any>?>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                // Dismisses the loading dialog that closeCar opened once the request is done,
                // after either outcome.
                override fun onFinish() {
                    super.onFinish()
                    LoadingDialogUtils.dismissLoading()
                }
            })
    }

    private fun initRecyclerView() {
        adapter = ZalleTiaDetailAdapter2(mContext, items)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "寻车详情"
    }

    private fun loadDetail() {
        OkGoUtil.get<BaseResponse<ZalleTiaDetailBean>>("http://api.store.example/api/store/v1/store/findcar/detail")
            .params("productId", productId)
            .execute(object : JsonCallback<BaseResponse<ZalleTiaDetailBean>>() {
                override fun onSuccess(response: Response<BaseResponse<ZalleTiaDetailBean>>) {
                    detail = response.body().data
                    detail?.apply {
                        items.clear()
                        this@ZalleTiaDetailActivity.items.add(this)
                        this.findCarQuoteIntroVoList?.let {
                            items.addAll(it)
                        }
                        var isOffered = this.selfPush
                        // quoted is set before notifyDataSetChanged so that rows are bound with
                        // the new flag.
                        adapter?.quoted = isOffered
                        adapter?.notifyDataSetChanged()

                        // selfPush true hides the offer button. The close control is then shown
                        // only when myself is also true. selfPush false shows the offer button,
                        // styled by isQuote.
                        if (this.selfPush) {
                            findViewById<RelativeLayout>(R.id.offerLayout).setVisibility(View.GONE)
                            if (this.myself) {
                                findViewById<RelativeLayout>(R.id.close_fund_car_Layout).setVisibility(
                                    View.VISIBLE
                                )
                                // The label changes only when closed is true. Otherwise it keeps
                                // whatever text it already has.
                                if (this.closed) {
                                    findViewById<TextView>(R.id.close_fund_car_Tv).setText("已结束")
                                }
                            } else {
                                findViewById<RelativeLayout>(R.id.close_fund_car_Layout).setVisibility(
                                    View.GONE
                                )
                            }
                        } else {

                            findViewById<RelativeLayout>(R.id.offerLayout).setVisibility(View.VISIBLE)
                            // isQuote true gives the gray quoted style, and false gives the blue
                            // style with white text. Both cases set text, background and color, so
                            // a reload after quoting restyles the button correctly.
                            if (this.isQuote) {
                                findViewById<TextView>(R.id.offerTv).text = "已报价"
                                findViewById<TextView>(R.id.offerTv).setBackgroundResource(R.drawable.shape_gray_5_bg)

                                findViewById<TextView>(R.id.offerTv).setTextColor(
                                    getColor(R.color.gray_888888)
                                )
                            } else {
                                findViewById<TextView>(R.id.offerTv).text = "我要报价"
                                findViewById<TextView>(R.id.offerTv).setBackgroundResource(R.drawable.shape_blue_6_bg)
                                findViewById<TextView>(R.id.offerTv).setTextColor(getColor(R.color.white))

                            }


                        }
                    }

                }

                override fun onError(response: Response<BaseResponse<ZalleTiaDetailBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadDetail()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                this.finish()
            }
            R.id.offerTv -> {
                //我要报价
                detail?.apply {
                    // Nothing happens once a quote exists. Otherwise the quoting screen receives
                    // the product id, series and model joined into one name, and officalPrice
                    // formatted by NumberFormatter.
                    if (this.isQuote) {
                        //已报价
                    } else {
                        //报价
                        var intent = Intent(mContext, ReleaseOfferActivity::class.java)
                        intent.putExtra("id", detail?.productId)
                        intent.putExtra("name", "${detail?.series}${detail?.model}")
                        intent.putExtra("price", detail?.let { NumberFormatter.formatCount(it.officalPrice) })
                        mContext.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seek_car_detail)
        // Registered before the first load and unregistered in onDestroy, so offer messages reach
        // this screen only while it exists.
        EventBus.getDefault().register(this)
        readProductId()
        initTitle()
        initListeners()
        initRecyclerView()
        loadDetail()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the view changes made in loadDetail's callback stay on the UI
     * thread. Other message strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.offer_success_refresh" == event.message) {
            loadDetail()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Increments the counter and reloads the same full detail.
        this.page++
        loadDetail()
    }

}
