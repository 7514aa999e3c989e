/*
 * Bottom popup that lists the user's bound bank cards ten per page and reports a tapped card or
 * the add button to the caller's BankCardSelector callback. Loading goes through the refresh
 * layout: autoRefresh triggers onRefresh, which resets currentPage to 1 and calls loadBankCards,
 * while onLoadMore increments the page first. The success callback clears bankCards only on page
 * 1, appends the records, and turns load-more off once currentPage reaches the reported page
 * count. The popup registers with EventBus on create and unregisters on destroy, and a matching
 * message event reloads from page 1.
 */
package com.rendadex.store.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.dialog.BankCardSelector
import app.wallet.adapter.BankCardAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.rendadex.store.R
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.WalletBankCardBean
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

/**
 * desc: 选择银行卡pop
 */
@SuppressLint("ViewConstructor")
class WalletSelectBankCardPop(
    private val mContext: Context,
    private val selectBankCardNo: String?,
    private val onItemClick: BankCardSelector.BankCardSelectCallback
) : BottomPopupView(mContext), OnLoadMoreListener,
    OnRefreshListener {
    /**
     * The same list is passed to the adapter and indexed by the click listener, so positions
     * reported by the adapter are looked up here; loadBankCards changes it in place and then calls
     * notifyDataSetChanged.
     */
    private val bankCards = ArrayList<WalletBankCardBean>()
    private var adapter: BankCardAdapter? = null
    /**
     * One-based page number sent as currentPage; 1 marks a refresh, and any higher value marks a
     * load-more.
     */
    private var currentPage = 1

    override fun onCreate() {
        super.onCreate()
        // Paired with unregister in onDestroy; without that call the popup would stay registered
        // with the default bus after it is destroyed.
        EventBus.getDefault().register(this)
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).setOnRefreshListener(this)
        findViewById<ImageView>(R.id.iv_bank_card_pop_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_bank_card_pop_add).setOnClickListener { onItemClick.onAddCard() }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_select_bank_pop)
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        adapter = BankCardAdapter(
            mContext,
            bankCards,
            object : BankCardAdapter.BankCardListener {
                override fun onItemClick(position: Int) {
                    onItemClick.onBankCardSelected(bankCards[position])
                }
            })
        recyclerView.adapter = adapter
        // Starts the first load through the refresh layout, which calls onRefresh() and so loads page 1.
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).autoRefresh()
    }

    fun loadBankCards() {
        OkGoUtil.get<BaseResponse<ListBean<List<WalletBankCardBean>>>>("https://api.example/api/account/v1/app/bank/bindList/page")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object :
                JsonCallback<BaseResponse<ListBean<List<WalletBankCardBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletBankCardBean>>>>) {
                    val data = response.body().data
                    // Page 1 replaces the list and ends the refresh animation; later pages append
                    // to it and end the load-more animation.
                    if (currentPage == 1) {
                        bankCards.clear()
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishLoadMore()
                    }
                    data?.records?.let { bankCards.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    //判断是否还有更多数据
                    if (currentPage >= (data?.pages ?: 0)) {
                        // Example: with pages = 3, page 3 disables load-more while pages 1 and 2
                        // keep it on; a null data gives pages 0, so load-more is disabled after
                        // any page.
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.setEnableLoadMore(false)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<WalletBankCardBean>>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                    if (currentPage == 1) {
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishRefresh()
                    } else {
                        // onLoadMore already incremented the page before this request, so stepping
                        // back makes the next load-more ask for the same page again.
                        currentPage--
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishLoadMore()
                    }
                }
            })
    }

    override fun getMaxHeight(): Int {
        // The popup is capped at half of the screen height for this context.
        return (com.lxj.xpopup.util.XPopupUtils.getScreenHeight(getContext()) * .5f).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_wallet_select_bank_card
    }

    //刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadBankCards()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only the upload-success message reloads; currentPage is reset here as well as in
        // onRefresh, which autoRefresh triggers.
        if ("com.rendadex.store.send_upload_success" == event.message) {//收到上传成功事件后刷新列表
            currentPage = 1
            findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).autoRefresh()
        }
    }

    //加载
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the request and is rolled back if the request fails.
        currentPage++
        loadBankCards()
    }
}
