/*
 * Shows the user's bound bank cards in a paged list with pull-to-refresh and load-more. onCreate
 * registers with EventBus, wires the listeners and the adapter over the shared cards list, then
 * fetches page 1. Refresh resets pageIndex to 1 and load-more increments it; both then call
 * loadCards. loadCards' callback either replaces or extends cards, notifies the adapter, and
 * enables load-more only while pageIndex is below the server's page count. Tapping a row opens the
 * detail screen, and a message posted after an unbind reloads the list from page 1.
 */
package com.rendadex.store.business.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.wallet.adapter.BankCardAdapter
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.WalletBankCardBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_wallet_bank_card_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletBankCardActivity : BaseAppCompatActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * One-based page number sent as currentPage. The request callbacks read it to choose between
     * replacing and appending, so it must be set before each loadCards call.
     */
    private var pageIndex: Int = 1
    /**
     * Owned by this activity and handed to the adapter. It is changed in place, so the adapter
     * sees new rows once notifyDataSetChanged runs.
     */
    private val cards = arrayListOf<WalletBankCardBean>()
    private var adapter: BankCardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bank_card_layout)
        // Unregistered in onDestroy, so onMessageEvent receives posts from the detail screen only
        // while this screen exists.
        EventBus.getDefault().register(this)
        initTitleBar()
        initListeners()
        initRecyclerView()
        loadCards()
    }

    private fun initListeners() {
        mBankCardRefresh.setOnRefreshListener(this)
        mBankCardRefresh.setOnLoadMoreListener(this)
        setOnClickListener(ll_wallet_withdraw_add_bank)
    }

    private fun initRecyclerView() {
        rv_wallet_bank_cards.layoutManager = LinearLayoutManager(mContext)
        adapter = BankCardAdapter(mContext, cards, object : BankCardAdapter.BankCardListener {
            override fun onItemClick(position: Int) {
                // position indexes the same cards list the adapter displays. The id is passed on
                // as the detail screen's card number.
                WalletBankCardDetailActivity.start(mContext, cards[position].id)
            }
        })
        rv_wallet_bank_cards.adapter = adapter

    }

    private fun initTitleBar() {
        titleTv.text = "银行卡"
        backLayout.setOnClickListener { finish() }
    }

    private fun loadCards() {
        // Asks for pages of 10 cards.
        OkGoUtil.get<BaseResponse<ListBean<List<WalletBankCardBean>>>>("https://app.shop.example/api/account/v1/app/bank/bindList/page")
            .params("currentPage", pageIndex)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<WalletBankCardBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletBankCardBean>>>>) {
                    val pageBean = response.body().data

                    // A page-1 result replaces the list. Clearing inside the callback keeps the
                    // old rows visible until new data arrives.
                    if (pageIndex == 1) {
                        cards.clear()
                        mBankCardRefresh?.finishRefresh()
                    } else {
                        mBankCardRefresh?.finishLoadMore()
                    }
                    if (pageBean?.records != null) {
                        cards.addAll(pageBean.records!!)
                    }
                    adapter?.notifyDataSetChanged()

                    // For example, with pages = 3, loading page 3 gives 3 >= 3 and disables
                    // load-more. If data or pages is null, the bound becomes 0 and load-more is
                    // switched off.
                    if (pageIndex >= (pageBean?.pages ?: 0)) {
                        mBankCardRefresh?.setEnableLoadMore(false)
                    } else {
                        mBankCardRefresh?.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<WalletBankCardBean>>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                    if (pageIndex == 1) {
                        mBankCardRefresh?.finishRefresh()
                    } else {
                        mBankCardRefresh?.finishLoadMore()
                        // Undoes the increment from onLoadMore, so the next load-more asks for the
                        // same page again.
                        pageIndex--
                    }
                }
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        loadCards()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadCards()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Matches the message that WalletBankCardDetailActivity posts after a successful unbind.
        if ("com.rendadex.store.send_upload_success" == event.message) {
            pageIndex = 1
            // autoRefresh shows the refresh header and goes through onRefresh, which reloads page
            // 1.
            mBankCardRefresh.autoRefresh()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ll_wallet_withdraw_add_bank.id -> {
                startActivity(Intent(mContext, WalletAddBankCardActivity::class.java))
            }
        }
    }


}
