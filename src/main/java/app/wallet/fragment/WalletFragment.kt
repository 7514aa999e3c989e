/*
 * Shows a wallet's balance and last month's totals for the filters labelled "支出", and opens the
 * bill list screen. The balance comes from the host activity when it already holds one, and from a
 * balance request otherwise. A separate dictionary request supplies the filters. The totals need
 * both the balance's accountId and the filters, so whichever of those two answers arrives last
 * starts them, and each result is written only while the view still exists.
 */
package app.wallet.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.common.util.DateUtils2
import app.dialog.ProgressDialogUtils
import com.rendadex.store.R
import com.rendadex.store.business.wallet.WalletBillActivity
import com.rendadex.store.business.wallet.WalletDetailsActivity
import com.rendadex.store.entity.WalletBalanceBean
import com.rendadex.store.entity.WalletFilter
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class WalletFragment : BaseFragment() {
    /**
     * Taken from the host activity in onAttach and possibly null there, then replaced by the
     * balance request's data.
     */
    private var balanceBean: WalletBalanceBean? = null
    /**
     * Only initBillDates uses this, to derive the two bill dates.
     */
    private var calendar: Calendar? = null

    private var billStartDate: String? = null
    private var billEndDate: String? = null
    /**
     * Cleared and refilled in place rather than reassigned, so the list the click handler passes
     * on is always this same instance.
     */
    private var filters: ArrayList<WalletFilter> = ArrayList()

    /**
     * The host must be a WalletDetailsActivity, or the cast throws. Reading the balance here makes
     * it available before the view is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        balanceBean = (context as WalletDetailsActivity).walletBalance
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wallet, group, false)
    }

    /**
     * The dates are set first because loadBillTotal reads them. The click setup needs the view
     * that now exists. Both network requests start from here.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initBillDates()
        setupCompanyClick()
        loadSynthesizeDict()
        // When the activity already supplied a balance, only the dictionary answer triggers the
        // totals.
        if (balanceBean == null) {
            loadBalance()
        } else {
            showBalance()
        }
    }

    /**
     * Sends one request per filter labelled "支出" and does nothing while filters is still empty.
     * Duplicate labels each send a request, and whichever answer lands last sets the text.
     */
    private fun loadExpendTotals() {
        for (filter in filters) {
            if (filter.label == "支出") {
                loadBillTotal(filter.value)
            }
        }
    }

    /**
     * A null amount gives "0.00", and 3.5 gives "3.50".
     */
    private fun formatMoney(money: Double?): String {
        money?.let {
            val df = DecimalFormat("0.00")
            return df.format(money)
        }
        return "0.00"
    }

    private fun initBillDates() {
        // The bill range covers the month before this one, from the start of its first day to the
        // end of its last day.
        calendar = Calendar.getInstance().apply {
            // Calendar clamps the day of month, so on 31 March going back one month lands on the
            // last day of February, still inside the intended month.
            add(Calendar.MONTH, -1)
        }
        billStartDate =
            "${DateUtils2.startOfMonth(calendar!!.time)}"
        billEndDate =
            "${DateUtils2.endOfMonth(calendar!!.time)}"
    }

    /**
     * Uses requireView, so this must run after the view is created. balanceBean is read at click
     * time, so an accountId that loads later is still passed.
     */
    private fun setupCompanyClick() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_wallet_company_details)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    WalletBillActivity.start(appContext, balanceBean?.accountId, filters)
                }
            })
    }

    private fun showBalance() {
        // The view is gone once the user has left before the balance came back.
        val tvBalance = view?.findViewById<TextView>(R.id.tv_wallet_balance) ?: return
        tvBalance.setText(balanceBean?.balance)
    }

    private fun loadBalance() {
        // Only the balance request shows the progress dialog, and both outcomes stop it.
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<WalletBalanceBean>>("https://api.shop.example/api/account/v1/app/balance")
            .execute(object : JsonCallback<BaseResponse<WalletBalanceBean>>() {
                override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<WalletBalanceBean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<WalletBalanceBean>>) {
                    ProgressDialogUtils.stopProgress()
                    // The stored bean also feeds the company-details click and the totals, which
                    // pass its accountId.
                    balanceBean = response.body().data
                    showBalance()
                    loadExpendTotals()
                }
            })
    }

    private fun loadSynthesizeDict() {
        OkGoUtil.get<BaseResponse<List<WalletFilter>>>("https://api.shop.example/api/account/v1/app/synthesize/dict")
            .execute(object : JsonCallback<BaseResponse<List<WalletFilter>>>() {
                override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<List<WalletFilter>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<List<WalletFilter>>>) {
                    val baseResponse = response.body() as BaseResponse<*>
                    val list = baseResponse.data as List<WalletFilter?>?
                    list?.let {
                        // Each dictionary load replaces the filters handed to the bill screen; the
                        // totals wait for the balance's accountId, whichever answer comes last.
                        filters.clear()
                        filters.addAll(list as List<WalletFilter>)
                        if (balanceBean != null) loadExpendTotals()
                    }
                }
            })
    }

    private fun loadBillTotal(synthesize: String?) {
        // LinkedHashMap keeps the parameters in insertion order. Any null value omits its key, so
        // without a balance the request goes out with no accountId.
        val requestMap: MutableMap<String, String> =
            LinkedHashMap<String, String>()
        balanceBean?.accountId?.let {
            requestMap["accountId"] = it
        }
        billStartDate?.let {
            requestMap["billStartDate"] = it
        }
        billEndDate?.let {
            requestMap["billEndDate"] = it
        }
        synthesize?.let {
            requestMap["synthesize"] = it
        }
        OkGoUtil.get<BaseResponse<String>>("https://api.shop.example/api/account/v1/app/bill/total")
            .params(requestMap)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<String>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<String>>) {
                    // A null view means the view was destroyed before the answer came, and the
                    // result is dropped.
                    val tvLastExpend = view?.findViewById<TextView>(R.id.tv_wallet_last_expend) ?: return
                    // The returned text is parsed as a Double and then formatted, so "12.5" is
                    // shown as "12.50".
                    tvLastExpend.setText(formatMoney(response.body().data.toDouble()))
                }
            })
    }

    /**
     * After this point the callbacks that write to the layout find view null and return.
     * loadBalance's success still stores the bean and requests totals.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
