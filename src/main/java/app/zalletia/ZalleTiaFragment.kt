/*
 * Shows a paged list of offers for one car type, fetched ten at a time from a server endpoint,
 * with pull-to-refresh, load-more and a drop-down filter between two validity modes. onViewCreated
 * configures the header, refresh listeners, list and popup, then loads page one. currentPage,
 * validOnly and the offers list are the state each request reads and writes. Refresh and filter
 * changes reset to page 1 and replace the list, while load-more raises the page and appends. Each
 * response also decides whether load-more stays enabled and whether the empty view shows.
 */
package app.zalletia

import android.annotation.SuppressLint
import android.app.ActionBar
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.rendadex.store.R
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.ZalleTiaOrOfferBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import app.base.BaseFragment
import com.blankj.utilcode.util.ClickUtils
import app.common.util.BottomOffsetAdapterDecoration
import app.common.util.DensityUtil
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_seek_car_offer.*

class ZalleTiaFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    // Latest page received; its pages count gates load-more and its records feed offers.
    private var pageBean: ListBean<List<ZalleTiaOrOfferBean>>? = null
    private var adapter: ZalleTiaOrOfferAdapter? = null
    private var popupWindow: PopupWindow? = null

    // Passed to the adapter when it is built; loadData clears and appends to this same list, then
    // calls notifyDataSetChanged.
    private var offers: ArrayList<ZalleTiaOrOfferBean> = ArrayList()

    // Page number sent as current, starting at 1.
    private var currentPage: Int = 1
    // Read from the arguments on every access; a missing bundle or key gives 1.
    private val carType: Int get() = arguments?.getInt("carType", 1) ?: 1
    // Sent as the valid parameter; starts true and changes only through the two popup items.
    private var validOnly = true

    companion object {
        /**
         * carType is kept in the arguments, so a fragment the system recreates keeps it.
         */
        fun newInstance(carType: Int): ZalleTiaFragment {
            val fragment = ZalleTiaFragment()
            fragment.arguments = Bundle().apply { putInt("carType", carType) }
            return fragment
        }
    }

    // Type 1 shows selectLayout, the only view onClick answers with the filter popup; any other
    // type hides it and shows selectView, so no filter can be chosen.
    private fun updateSelectView() {
        if (carType == 1) {
            selectLayout.visibility = View.VISIBLE
            selectView.visibility = View.GONE
        } else {
            selectLayout.visibility = View.GONE
            selectView.visibility = View.VISIBLE
        }
    }

    private fun initRefreshLayout() {
        //点击事件
        bindClickListener(selectLayout)

        // The safe calls mean no listener is registered if mRefreshLayout is null.
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun initPopupWindow() {
        @SuppressLint("InflateParams") val map = LayoutInflater.from(mContext).inflate(R.layout.popup_seek_car_select, null, false)
        val tvItem1 = map.findViewById<View>(R.id.textView1) as TextView
        val tvItem2 = map.findViewById<View>(R.id.textView2) as TextView
        // Both items reset to page 1 so onSuccess takes its first-page branch and clears the old
        // filter's items before adding the new results.
        tvItem1.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                popupWindow?.dismiss()
                validOnly = false
                currentPage = 1
                loadData()
            }
        })
        tvItem2.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                popupWindow?.dismiss()
                validOnly = true
                currentPage = 1
                loadData()
            }
        })
        // A tap on bottomView closes the popup and leaves the filter as it was.
        map.findViewById<View>(R.id.bottomView).setOnClickListener { popupWindow?.dismiss() }
        // The last argument makes the popup focusable, so it takes key events such as back while
        // shown.
        popupWindow = PopupWindow(map, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true)

        //这里为了点击PopupWindow以外部分，PopupWindow会消失，一定要使用该方法。
        popupWindow?.setBackgroundDrawable(ColorDrawable())
        popupWindow?.isOutsideTouchable = true

        popupWindow?.setOnDismissListener {
            popupWindow!!.dismiss()
        }
    }

    private fun initRecyclerView() {
        // Built once per view over offers and carType; loadData only refills offers and notifies
        // this adapter.
        adapter = ZalleTiaOrOfferAdapter(mContext, offers, carType)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        // DensityUtil converts 10dp to pixels for the gap below each item.
        mRecyclerView.addItemDecoration(BottomOffsetAdapterDecoration(DensityUtil.dp2px(mContext, 10f)))
        mRecyclerView.adapter = adapter
    }

    private fun loadData() {
        // Sends current, size 10, type and valid; every caller sets currentPage before calling.
        OkGoUtil.get<BaseResponse<ListBean<List<ZalleTiaOrOfferBean>>>>("http://api.example/api/store/v1/store/findcar/ownlist")
                .params("current", currentPage)
                .params("size", 10)
                .params("type", carType)
                .params("valid", validOnly)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<ZalleTiaOrOfferBean>>>>() {
                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<ZalleTiaOrOfferBean>>>>) {
                        // If data or records is null, nothing is appended, so after a first-page
                        // clear the list stays empty.
                        pageBean = response.body().data
                        // Load-more stays enabled only while currentPage is below pages, e.g. page 3
                        // of 3 turns it off, as does a missing pages value.
                        if (currentPage == 1) {
                            // Clearing only on page 1 is what makes refresh and filter changes
                            // replace the list, while later pages append; each branch also stops
                            // its own spinner.
                            offers.clear()
                            mRefreshLayout?.finishRefresh()
                        }
                        else
                            mRefreshLayout?.finishLoadMore()
                        pageBean?.records?.run {
                            offers.addAll(this)
                        }
                        adapter?.notifyDataSetChanged()
                        // Checked after merging, so the empty view shows only when the whole list
                        // is empty, e.g. a refresh returning no records, not when a later page
                        // adds none.
                        if (offers.isEmpty())
                            noDataLayout?.visibility = View.VISIBLE
                        else
                            noDataLayout?.visibility = View.GONE
                        if (currentPage >= (pageBean?.pages ?: 0))
                            mRefreshLayout?.setEnableLoadMore(false)
                        else
                            mRefreshLayout?.setEnableLoadMore(true)
                    }

                    // On failure the list keeps its items, and a failed load-more steps
                    // currentPage back, so the next pull asks for the failed page again.
                    override fun onError(response: Response<BaseResponse<ListBean<List<ZalleTiaOrOfferBean>>>>) {
                        if (currentPage == 1)
                            mRefreshLayout?.finishRefresh()
                        else {
                            mRefreshLayout?.finishLoadMore()
                            currentPage--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The popup drops down anchored below selectLayout; other ids are ignored.
            R.id.selectLayout -> popupWindow?.showAsDropDown(selectLayout)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Keeps validOnly, so a pull reloads the current filter from the first page.
        currentPage = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before loadData reads it, e.g. after page 2 has loaded this requests page 3.
        currentPage++
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_seek_car_offer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are configured before loadData so the first response finds the adapter attached
        // and the refresh layout listening.
        updateSelectView()
        initRefreshLayout()
        initRecyclerView()
        initPopupWindow()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
