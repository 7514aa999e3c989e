package com.rendadex.store.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BankCardAdapter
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
import h.p.a.k.d
import h.s.a.b.b.a.f_2
import h.s.a.b.b.c.e_2
import h.s.a.b.b.c.g_2
import n.a.a.c
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc: 选择银行卡pop
 */
@SuppressLint("ViewConstructor")
class WalletSelectBankCardPop(
    private val mContext: Context,
    private val selectBankCardNo: String?,
    private val onItemClick: BankCardAdapter.ItemClickListener
) : BottomPopupView(mContext), e_2,
    g_2 {
    private val bankCards = ArrayList<WalletBankCardBean>()
    private var adapter: BankCardAdapter? = null
    private var currentPage = 1

    override fun K() {
        super.K()
        // Registers for EventBus events; onDestroy unregisters, so both must stay paired.
        c.c().o(this)
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).F(this)
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).G(this)
        findViewById<ImageView>(R.id.iv_bank_card_pop_close).setOnClickListener { x() }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_select_bank_pop)
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        adapter = BankCardAdapter(
            mContext,
            bankCards,
            selectBankCardNo,
            object : BankCardAdapter.ItemClickListener {
                override fun onAddCard() {
                    onItemClick.onAddCard()
                }

                override fun onBankCardSelected(selectBankBean: WalletBankCardBean) {
                    onItemClick.onBankCardSelected(selectBankBean)
                }
            })
        recyclerView.adapter = adapter
        // Starts the first load through the refresh layout, which calls i() and so loads page 1.
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).l()
    }

    fun loadBankCards() {
        OkGoUtil.get<BaseResponse<ListBean<WalletBankCardBean>>>("https://api.example/api/account/v1/app/bank/bindList/page")
            .s("currentPage", currentPage)
            .s("pageSize", 10)
            .d(object :
                JsonCallback<BaseResponse<ListBean<WalletBankCardBean>>>() {
                override fun onSuccess(response: d<BaseResponse<ListBean<WalletBankCardBean>>>) {
                    val data = response.a().data
                    // Page 1 replaces the list and ends the refresh state; later pages append and
                    // end the load-more state.
                    if (currentPage == 1) {
                        bankCards.clear()
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.a()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.n()
                    }
                    data?.records?.let { bankCards.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    //判断是否还有更多数据
                    if (currentPage >= data?.pages!!) {
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.C(false)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.C(true)
                    }
                }

                override fun onError(response: d<BaseResponse<ListBean<WalletBankCardBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun getMaxHeight(): Int {
        // The popup is capped at half of the value returned by h.o.b.g.c.o for this context.
        return (h.o.b.g.c.o(getContext()) * .5f).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_wallet_select_bank_card
    }

    //刷新
    override fun i(refreshLayout: f_2) {
        // A refresh always starts again from the first page, so onSuccess clears the old cards.
        currentPage = 1
        loadBankCards()
    }

    override fun onDestroy() {
        super.onDestroy()
        c.c().q(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // When an upload succeeds, the page resets and a refresh is triggered, which reloads page
        // 1.
        if ("com.rendadex.store.send_upload_success" == event.message) {//收到上传成功事件后刷新列表
            currentPage = 1
            findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).l()
        }
    }

    //加载
    override fun r(refreshLayout: f_2) {
        // The page number goes up before the request and is not rolled back if the request fails.
        currentPage++
        loadBankCards()
    }
}
