/*
 * Drives the account tab. Once its view exists, it wires every menu entry to one click handler and
 * starts four GET requests whose callbacks fill the avatar, the name and two order counts, or
 * cache the store state and wallet balance in fields. onClick reads those cached fields later, so
 * the settings screen gets the store's clue flag, and the wallet entry does nothing until the
 * balance request has succeeded. A posted MessageEvent carrying the store-creation message reloads
 * the store info, and showing the tab again after it was hidden reloads both counts. Errors from
 * every request are handed to ErrorBackUtil.
 */
package app.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.common.util.ImageLoader
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.business.customer.CustomerActivity
import com.rendadex.store.business.entrust.MyEntrustActivity
import com.rendadex.store.business.event.EventActivity
import com.rendadex.store.business.my.MyColleagueActivity
import com.rendadex.store.business.my.MyInfoActivity
import com.rendadex.store.business.my.SettingActivity
import com.rendadex.store.business.order.MyDownOrderActivity
import com.rendadex.store.business.order.OrderActivity
import com.rendadex.store.business.publicevent.PublicEventActivity
import com.rendadex.store.business.zalletia.MyZalleTiaActivity
import com.rendadex.store.business.wallet.MyWalletActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.StoreStateBean
import com.rendadex.store.entity.WalletBalanceBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment() {
    /**
     * Last store state from loadStoreInfo; it stays null until that request succeeds, and until
     * then the settings screen receives a null isShow extra.
     */
    var storeState: StoreStateBean? = null
    /**
     * Set only by loadWalletBalance; whether it is null decides if the wallet menu entry reacts in
     * onClick.
     */
    var walletBalance: WalletBalanceBean? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with each view and unregistered in onDestroyView, as the tab's view is made
        // again each time the tab is shown.
        EventBus.getDefault().register(this)
        // Listeners are bound before the requests start, so menu taps work while the data is still
        // loading.
        bindMenuClicks()
        // The four requests run asynchronously and independently, so their callbacks may finish in
        // any order, not the order of these calls.
        loadStoreInfo()
        loadWalletBalance()
        loadReceiveCount()
        loadCreateCount()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * One handler serves all views bound in bindMenuClicks; the view id picks the screen, and a
     * null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.settingIv -> {
                val intent = Intent(appContext, SettingActivity::class.java)
                // clueShow is read from the cached store state at tap time, so it reflects the
                // most recent successful loadStoreInfo.
                intent.putExtra("isShow", storeState?.clueShow)
                startActivity(intent)
            }
            R.id.myInfoLayout -> {
                startActivity(Intent(appContext, MyInfoActivity::class.java))
            }
            R.id.orderLayout -> {
                startActivity(Intent(appContext, OrderActivity::class.java))
            }
            R.id.orderDownLayout -> {
                startActivity(Intent(appContext, MyDownOrderActivity::class.java))
            }
            R.id.eventLayout -> {
                startActivity(Intent(appContext, EventActivity::class.java))
            }
            R.id.entrustLayout -> {
                startActivity(Intent(appContext, MyEntrustActivity::class.java))
            }
            R.id.colleagueLayout -> {
                startActivity(Intent(appContext, MyColleagueActivity::class.java))
            }
            R.id.customerLayout -> {
                startActivity(Intent(appContext, CustomerActivity::class.java))
            }
            R.id.seekPriceLayout -> {
                startActivity(Intent(appContext, MyZalleTiaActivity::class.java))
            }
            R.id.ll_my_wallet -> {
                // The wallet opens only once the balance has been loaded
                walletBalance?.let {
                    MyWalletActivity.start(mContext, "")
                }
            }
            R.id.publicEventLayout -> {
                startActivity(Intent(appContext, PublicEventActivity::class.java))
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so the reload can start from here; only the
     * store-creation message is acted on, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.create_store" == event.message) {
            loadStoreInfo()
        }
    }

    /**
     * This runs when the fragment is shown or hidden in place, not when its view is recreated; on
     * each return to the tab only the two counts are refreshed, while store info and balance keep
     * their earlier values.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadReceiveCount()
            loadCreateCount()
        }
    }

    /**
     * Every id handled in onClick must be bound here, or taps on that view never reach the
     * handler.
     */
    private fun bindMenuClicks() {
        bindClickListener(settingIv)
        bindClickListener(myInfoLayout)
        bindClickListener(orderLayout)
        bindClickListener(orderDownLayout)
        bindClickListener(eventLayout)
        bindClickListener(entrustLayout)
        bindClickListener(colleagueLayout)
        bindClickListener(customerLayout)
        bindClickListener(seekPriceLayout)
        bindClickListener(ll_my_wallet)
        bindClickListener(publicEventLayout)
    }

    private fun loadStoreInfo() {
        OkGoUtil.get<BaseResponse<StoreStateBean>>("https://app.example/api/store/v2/store/selectStore2")
            .execute(object : JsonCallback<BaseResponse<StoreStateBean>>() {
                override fun onSuccess(response: Response<BaseResponse<StoreStateBean>>) {
                    // If data is null, the safe calls below load a null avatar URL and set a null
                    // name, which leaves the TextView empty.
                    storeState = response.body().data
                    ImageLoader.loadUrl(storeState?.headSculpture, headIv)
                    nameTv.text = storeState?.myName
                }

                override fun onError(response: Response<BaseResponse<StoreStateBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun loadWalletBalance() {
        OkGoUtil.get<BaseResponse<WalletBalanceBean>>("https://app.example/api/account/v1/app/balance")
            .execute(object : JsonCallback<BaseResponse<WalletBalanceBean>>() {
                override fun onSuccess(response: Response<BaseResponse<WalletBalanceBean>>) {
                    // The balance is only cached, not shown; it enables the wallet entry in
                    // onClick.
                    walletBalance = response.body().data
                }

                override fun onError(response: Response<BaseResponse<WalletBalanceBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun loadReceiveCount() {
        OkGoUtil.get<BaseResponse<String>>("https://app.example/api/store/v2/store/order/app/receive/count")
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    val num = response.body().data
                    // The count arrives as a string and is shown as is, without parsing.
                    numTv.text = num
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun loadCreateCount() {
        OkGoUtil.get<BaseResponse<String>>("https://app.example/api/store/v2/store/order/app/create/count")
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    val num = response.body().data
                    // Same flow as loadReceiveCount, but the result goes to orderDownNumTv.
                    orderDownNumTv.text = num
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }
}
