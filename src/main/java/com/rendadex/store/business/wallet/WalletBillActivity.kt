/*
 * Shows a paged list of one account's bills, narrowed by a month and by a category. onCreate
 * builds the month options, reads the intent extras to set the month range and the category
 * options, loads page one when an account id is present, and binds the adapter to the shared bills
 * list. Picking an entry in either filter popup sets synthesize or the startDate/endDate pair,
 * then reloads from page one. currentPage and bills are shared between the refresh, load-more and
 * response callbacks, so page 1 replaces the list and later pages append to it.
 */
package com.rendadex.store.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.dialog.WalletFilterPop
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.WalletBillBean
import com.rendadex.store.entity.WalletFilter
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.wallet.adapter.BillAdapter
import app.common.util.DateUtils2
import app.dialog.FilterAdapter
import app.dialog.ProgressDialogUtils
import kotlinx.android.synthetic.main.activity_wallet_bill.*
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

/**
 * @Description:余额账户查看分析
 */
class WalletBillActivity : BaseAppCompatActivity(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Keys for the intent extras; start only puts values that are non-null, so a missing extra
     * makes initIntentInfo fall back to the current month or to the category dictionary request.
     */
    companion object {

        val ACCOUNT_ID_KEY = "accountId"
        val START_TIME_KEY = "startTime"
        val POP_FILTER_KEY = "popFilter"

        /**
         * 启动方法
         */
        fun start(
            mContext: Context,
            accountId: String?,
            filter: List<WalletFilter>?,
            startTime: Long? = null
        ) {
            // The filter list goes in as a Serializable extra and comes back under POP_FILTER_KEY,
            // where its presence means no dictionary request is made.
            mContext.startActivity(Intent(mContext, WalletBillActivity::class.java).apply {
                accountId?.let { putExtra(ACCOUNT_ID_KEY, accountId) }
                filter?.let {p ->
                    putExtra(POP_FILTER_KEY, p as Serializable)
                }
                startTime?.let {
                    putExtra(START_TIME_KEY, startTime)
                }
            })
        }
    }

    //当前日期
    private val calendarCurrent: Calendar = Calendar.getInstance()

    //筛选开始时间
    private var startDate: String? = null

    //筛选结束时间
    private var endDate: String? = null

    //筛选弹窗
    private var filterPop: WalletFilterPop? = null

    //账户Id
    private var accountId: String? = null

    //分类筛选数据
    private var classifyFilters: ArrayList<WalletFilter> = ArrayList()

    //时间筛选数据
    private var timeFilters: ArrayList<WalletFilter> = ArrayList()

    //分类筛选索引
    private var classifyIndex: Int = 0

    //时间筛选索引
    private var timeIndex: Int = 0

    //分类筛选值
    private var synthesize: String? = null

    //当前页数
    private var currentPage = 1
    //收支明细数据
    private var bills: ArrayList<WalletBillBean> = ArrayList()

    //收支明细adapter
    private var adapter: BillAdapter? = null
    /**
     * 初始化控件
     */
    private fun initLayout() {
        titleTv.text = "账户明细"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            onBackPressed()
        }
    }
    /**
     * 初始化intent信息
     */
    private fun initIntentInfo() {

        // Without a start time in the intent, the current moment is used; the bill range is then
        // that month, from its first day's start to its last day's end.
        var startTime = intent.getLongExtra(START_TIME_KEY, Date().time)
        // startDate and endDate hold numeric strings, since the month start is parsed back with
        // toLong next, and they are sent unchanged as billStartDate and billEndDate.
        startDate = DateUtils2.startOfMonth(Date(startTime)).toString()
        val s = startDate?.toLong()
        // The month start replaces the millisecond value inside the Date returned by
        // calendarCurrent.time; the calendar's own field is not changed by this.
        calendarCurrent.time.time = s!!
        endDate = DateUtils2.endOfMonth(Date(startTime)).toString()
        tv_wallet_filter_time.text = DateUtils2.formatYearMonth(startDate)
        // When category filters were passed in, they are used as they are; otherwise they are
        // fetched. Either way, addClassifyFilters puts a "全部" entry in front.
        intent.getSerializableExtra(POP_FILTER_KEY)?.let {
            addClassifyFilters(it as MutableList<WalletFilter>)
        } ?: let {
            loadClassifyDict()
        }
        accountId = intent.getStringExtra(ACCOUNT_ID_KEY)
        // Without an account id, no request is made here and the list stays empty.
        if (null != accountId) {
            loadBills()
        }
    }

    /**
     * 添加分类筛选数据
     */
    private fun addClassifyFilters(dataFilter: List<WalletFilter>) {
        // The leading "全部" entry has a null value, so picking it sets synthesize to null and
        // loadBills then leaves out the synthesize parameter.
        classifyFilters.add(WalletFilter("全部", null, null))
        classifyFilters.addAll(dataFilter)
    }

    /**
     * 添加时间筛选数据
     */
    private fun addTimeFilters(): List<WalletFilter> {
        // Calendar months count from 0, so set(2000, 1, 1) is the 1st of February 2000, keeping
        // the current time of day.
        val dataMax = Calendar.getInstance()
        val dataMin = Calendar.getInstance().apply {
            set(2000, 1, 1)
        }

        // Cleared first so a rebuild does not duplicate months.
        timeFilters.clear()
        // The first entry is the current month, with the current moment in milliseconds as its
        // value.
        timeFilters.add(
            WalletFilter(
                DateUtils2.formatYearMonth(dataMax.time.time.toString()),
                dataMax.time.time.toString(),
                null
            )
        )
        var mapDate: Calendar? = dataMax
        // The bound is checked before each step back, so the last entry added is the first month
        // earlier than dataMin. For example, on the 15th of a month the entries run down to 15 Feb
        // 2000, which passes the check; the step to 15 Jan 2000 is added, and then the loop stops.
        do {
            mapDate = previousMonth(mapDate!!, dataMin)
            mapDate?.let {
                timeFilters.add(
                    WalletFilter(
                        DateUtils2.formatYearMonth(it.time.time.toString()),
                        it.time.time.toString(),
                        null
                    )
                )
            }
        } while (mapDate != null)
        return timeFilters
    }

    /**
     * 筛选Item点击事件
     */
    private fun setOnClickListener() {
        // Both filter rows are registered so that their clicks are handled in onClick below.
        setOnClickListener(findViewById<LinearLayout>(R.id.ll_transaction_time))
        setOnClickListener(findViewById<LinearLayout>(R.id.ll_transaction_classify))
        var bv_wallet_bill=wallet_bill_refresh
        // A pull-down reaches onRefresh and a pull-up reaches onLoadMore.
        bv_wallet_bill.setOnLoadMoreListener(this)
        bv_wallet_bill.setOnRefreshListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The time row rebuilds its months if the list is empty, turns the row orange with the
            // selected icon, and opens the popup in time mode.
            ll_transaction_time.id -> {
                if (timeFilters.isNullOrEmpty()) {
                    addTimeFilters()
                }
                updateFilterView(tv_wallet_filter_time, iv_wallet_filter_time_icon, false, null)
                showFilterPop(timeFilters, true)
            }
            ll_transaction_classify.id -> {
                // The category row does nothing until category options exist, for example while
                // the dictionary request is pending or after it has failed.
                if (classifyFilters.isNullOrEmpty()) return
                updateFilterView(tv_wallet_classify, iv_wallet_classify_icon, false, null)
                showFilterPop(classifyFilters)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bill)
        initLayout()
        addTimeFilters()
        initIntentInfo()
        setOnClickListener()
        // The adapter is bound to the same bills list that loadBills fills in place.
        initBillList()
    }

    /**
     * 刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Going back to page 1 makes onSuccess clear the list instead of appending.
        currentPage = 1
        loadBills()
    }

    /**
     * 加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request; onError lowers it again if the request fails.
        currentPage++
        loadBills()
    }

    /**
     * 收支明细列表布局
     */
    fun initBillList() {
        rv_wallet_bill_details.layoutManager = LinearLayoutManager(mContext)
        // A tapped row opens the details screen and passes its WalletBillBean under "BillDetails".
        adapter = BillAdapter(mContext,bills,object: BillAdapter.BillItemClickListener {
            override fun onItemClick(position: Int) {
                startActivity(Intent(mContext, WalletBillDetailsActivity::class.java).putExtra("BillDetails", bills[position]))
            }
        })
        rv_wallet_bill_details.adapter = adapter
    }

    /**
     * 查询账户收支明细
     */
    private fun loadBills() {
        // The progress calls are made in this order: start before the request, stop in both
        // callbacks.
        ProgressDialogUtils.startProgress()
        // The page size is fixed at 10; optional filters are left out when they are null.
        val params = LinkedHashMap<String, String>()
        params.put("currentPage", currentPage.toString())
        params.put("pageSize", "10")
        accountId?.let { params["accountId"] = it }
        startDate?.let { params["billStartDate"] = it }
        endDate?.let { params["billEndDate"] = it }
        synthesize?.let { params["synthesize"] = it }

        OkGoUtil.get<BaseResponse<ListBean<List<WalletBillBean>>>>("https://api.example/api/account/v1/app/bill/list")
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<WalletBillBean>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<WalletBillBean>>>>) {
                    ProgressDialogUtils.stopProgress()
                    // On a failed load-more the page is stepped back, so the next pull asks for
                    // the same page again.
                    if (currentPage == 1) {
                        wallet_bill_refresh?.finishRefresh()
                    } else {
                        currentPage--
                        wallet_bill_refresh?.finishLoadMore()
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletBillBean>>>>) {
                    ProgressDialogUtils.stopProgress()
                    val baseResponse = response.body()
                    val listData: ListBean<List<WalletBillBean>>? =baseResponse.data

                    // Page 1 replaces the list, and every later page appends to it.
                    if (currentPage == 1) {
                        bills.clear()
                        wallet_bill_refresh?.finishRefresh()
                    } else {
                        wallet_bill_refresh?.finishLoadMore()
                    }
                    listData?.records?.let {
                        bills.addAll(it)
                    }
                    adapter?.notifyDataSetChanged()
                    // Load more is turned off once the current page reaches the total page count,
                    // or when the response has no data or pages.
                    if (currentPage>= (listData?.pages ?: 0)){
                        // For example, with pages = 3, loading page 3 turns load more off, while
                        // after page 2 it stays on.
                        wallet_bill_refresh?.setEnableLoadMore(false)
                    }else{
                        wallet_bill_refresh?.setEnableLoadMore(true)
                    }


                }
            })
    }

    /**
     * 查询收支明细分类字典
     */
    private fun loadClassifyDict() {
        // The category options are fetched once. A failure only shows the error, which leaves the
        // category row inactive.
        OkGoUtil.get<BaseResponse<List<WalletFilter>>>("https://api.example/api/account/v1/app/synthesize/dict")
            .execute(object : JsonCallback<BaseResponse<List<WalletFilter>>>() {
                override fun onError(response: Response<BaseResponse<List<WalletFilter>>>) {
                    ErrorBackUtil.onErrorMsg(response)

                }

                override fun onSuccess(response: Response<BaseResponse<List<WalletFilter>>>) {
                    val baseResponse = response.body()
                    val listData: List<WalletFilter>? = baseResponse.data
                    // A successful dictionary load adds "全部" plus the returned categories; a null
                    // data field adds nothing.
                    listData?.let { addClassifyFilters(it as MutableList<WalletFilter>) }


                }
            })
    }

    /**
     * 未早于最小日期时，将日历后退一个月并返回，否则返回null
     */

    private fun previousMonth(currentDate: Calendar, minDate: Calendar): Calendar? {
        var mapDate: Calendar? = null
        // The calendar passed in is changed in place and returned, so the caller's dataMax moves
        // back a month with each call.
        if (minDate.time.time <= currentDate.time.time) {
            mapDate = currentDate
            mapDate.add(Calendar.MONTH, -1)
        }
        return mapDate
    }

    //刷新
    private fun refreshBills() {
        // Used after a filter pick, so each new filter starts again from the first page.
        currentPage = 1
        loadBills()
    }

    /**
     * TextView选中色
     */
    private fun updateFilterView(mTextView: TextView, mIconView: ImageView, isClose: Boolean, title: String?) {
        // A null title keeps the current text. isClose true restores the grey text and the normal
        // icon, and false gives orange text with the selected icon.
        title?.let {
            mTextView.text = title
        }
        mTextView.setTextColor(if (!isClose) resources.getColor(R.color.oran_FB9139, null) else resources.getColor(R.color.color_4A4A4A, null))
        mIconView.setImageResource(if (isClose) R.mipmap.home_ic_normal else R.mipmap.home_ic_selected)
    }

    /**
     * 筛选-分类/时间
     *
     */
    private fun showFilterPop(filter: List<WalletFilter>?, isSelectTime: Boolean = false) {
        filter?.let {
            // A new popup is built on each open, bound to the list that was passed in.
            filterPop = WalletFilterPop(mContext, it, object : FilterAdapter.FilterClickListener {
                override fun onItemClick(position: Int) {
                    // The value is either a category value or a month entry's millisecond string.
                    val value = filter[position].value
                    if (!isSelectTime) {
                        synthesize = value
                        classifyIndex = position
                    } else {
                        //将所选时间的起止时间传递到查询条件
                        timeIndex = position
                        // Every time entry built by addTimeFilters has a non-null millisecond
                        // value.
                        val date = Date(value!!.toLong())
                        timeIndex = position
                        // The picked entry's timestamp is widened to its whole month, from the
                        // start of its first day to the end of its last day.
                        startDate= DateUtils2.startOfMonth(date).toString()
                        endDate= DateUtils2.endOfMonth(date).toString()
                    }
                    refreshBills()
                }

                override fun onDismiss() {
                    if (!isSelectTime) {
                        // On dismiss, the row is relabelled from the stored index, so the label
                        // stays on the last picked entry. The first time, that is index 0: "全部"
                        // for category, or the current month for time.
                        updateFilterView(tv_wallet_classify, iv_wallet_classify_icon, true, filter[classifyIndex].label)
                    } else {
                        updateFilterView(tv_wallet_filter_time, iv_wallet_filter_time_icon, true, filter[timeIndex].label)
                    }

                }
            })
            // The popup opens directly below cl_wallet_transaction.
            mContext.let {
                val popView = XPopup.Builder(it)
                        .atView(cl_wallet_transaction)
                        .popupPosition(PopupPosition.Bottom)
                        .asCustom(filterPop)
                popView.show()

            }
        }
    }

}
