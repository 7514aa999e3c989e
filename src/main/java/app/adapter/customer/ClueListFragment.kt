/*
 * Shows a paged list of customer leads loaded from the backend, with a right-side drawer of
 * filters for time period, channel and car series, plus a spreadsheet import path. onViewCreated
 * registers for EventBus, sets up listeners and the four lists, then requests the first page and
 * the filter options. The fields currentPage, channelId, seriesId and expectedPurchaseTime are
 * shared by every loadClueList call. Refresh, filter confirm, a successful upload and the refresh
 * event each reset currentPage to 1 before loading, while load-more increments it. A picked file
 * comes back through onActivityResult, is resolved to a path and is posted by uploadFile.
 */
package app.adapter.customer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.common.util.DensityUtil
import app.common.util.TopOffsetDecoration
import app.dialog.ConfirmDialog
import app.dialog.ImportClueDialog
import app.store.common.adapter.customer.TagAdapter
import com.blankj.utilcode.util.LogUtils
import com.rendadex.store.R
import com.rendadex.store.business.customer.UploadClueActivity
import com.rendadex.store.entity.CustomerBean
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.ScreenBean
import com.rendadex.store.entity.TagBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.utils.ContentUriUtils
import java.io.File
import kotlinx.android.synthetic.main.fragment_clue_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClueListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * 列表
     */
    private var listBean: ListBean<MutableList<CustomerBean>>? = null
    private var customerAdapter: CustomerAdapter? = null
    /**
     * Backing list that customerAdapter holds directly. It is cleared when page 1 arrives and
     * appended to on later pages, so it holds every page loaded since the last reset.
     */
    private var customers = arrayListOf<CustomerBean>()
    private var timeAdapter: TagAdapter? = null
    private var sourceAdapter: TagAdapter? = null
    private var carAdapter: SingleChoiceAdapter? = null
    /**
     * One-based page number sent with each list request.
     */
    private var currentPage = 1

    /**
     * 时间段列表
     */
    private var timeTags = arrayListOf<TagBean>()

    /**
     * 客源渠道列表
     */
    private var sourceTags = arrayListOf<TagBean>()

    /**
     * 车系列表
     */
    private var carTags = arrayListOf<TagBean>()

    /**
     * 选择的文件列表
     */
    private var docPaths = arrayListOf<Uri>()

    //筛选参数
    private var expectedPurchaseTime: String? = null
    /**
     * These filter values change only when okTv is pressed. Null means nothing is selected for
     * that filter.
     */
    private var channelId: String? = null
    private var seriesId: String? = null

    /**
     * 加载筛选选项
     */
    private fun loadFilterDict() {
        // Appends each non-empty option group to the tag list its adapter already holds, then
        // notifies that adapter. The lists are not cleared first, so every call adds to what is
        // already there.
        OkGoUtil.get<BaseResponse<ScreenBean>>("http://backend.example/api/clue/v1/particleStore/dict")
            .execute(object : JsonCallback<BaseResponse<ScreenBean>>() {
                override fun onError(response: Response<BaseResponse<ScreenBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ScreenBean>>) {
                    val screen = response.body().data
                    // A null or empty group is skipped, and its adapter keeps its current
                    // contents.
                    if (!screen.clueTime.isNullOrEmpty()) {
                        timeTags.addAll(screen.clueTime)
                        timeAdapter?.notifyDataSetChanged()
                    }
                    if (!screen.channel.isNullOrEmpty()) {
                        sourceTags.addAll(screen.channel)
                        sourceAdapter?.notifyDataSetChanged()
                    }
                    if (!screen.carList.isNullOrEmpty()) {
                        carTags.addAll(screen.carList)
                        carAdapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    private fun initListeners() {
        // The fragment's own onClick handles every bound view, telling them apart by id.
        bindClickListener(backLayout)
        bindClickListener(screenTv)
        bindClickListener(resetTv)
        bindClickListener(okTv)
        bindClickListener(importTv)
        bindClickListener(uploadTv)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    /**
     * This must run before loadFilterDict's callback, because that callback notifies the adapters
     * created here. onViewCreated keeps that order.
     */
    private fun initRecyclerViews() {
        // The adapter gets the customers list itself, so later changes to customers need only
        // notifyDataSetChanged.
        customerAdapter = CustomerAdapter(appContext, customers)
        mRecyclerView.layoutManager = MyLinearLayoutManager(appContext)
        mRecyclerView.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(appContext, 10f)))
        mRecyclerView.adapter = customerAdapter
        timeAdapter = TagAdapter(appContext, timeTags)
        // The time and channel tags are laid out three per row.
        timeRecyclerView.layoutManager = GridLayoutManager(appContext, 3)
        timeRecyclerView.adapter = timeAdapter
        sourceAdapter = TagAdapter(appContext, sourceTags)
        sourceRecyclerView.layoutManager = GridLayoutManager(appContext, 3)
        sourceRecyclerView.adapter = sourceAdapter
        carAdapter = SingleChoiceAdapter(appContext, carTags)
        carRecyclerView.layoutManager = MyLinearLayoutManager(appContext)
        carRecyclerView.adapter = carAdapter
    }

    /**
     * 加载新增客源列表
     */
    private fun loadClueList() {
        // Sends the current filters and page number with a fixed page size of 10.
        OkGoUtil.get<BaseResponse<ListBean<MutableList<CustomerBean>>>>("http://backend.example/api/clue/v1/particleStore/clueList")
            .params("channelId", channelId) //筛选客源渠道
            .params("seriesId", seriesId) //筛选车系id
            .params("expectedPurchaseTime", expectedPurchaseTime) //筛选购买时间段
            .params("currentPage", currentPage) //当前页码
            .params("pageSize", 10) //每页大小
            .execute(object : JsonCallback<BaseResponse<ListBean<MutableList<CustomerBean>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<MutableList<CustomerBean>>>>) {
                    // On failure the list keeps the rows it already shows. Only the matching
                    // refresh or load-more indicator is stopped.
                    if (currentPage == 1) {
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                        currentPage--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<MutableList<CustomerBean>>>>) {
                    listBean = response.body().data
                    // Page 1 replaces the list and other pages append to it. For example, 10
                    // records on page 1 and then 4 on page 2 give 14 rows.
                    if (currentPage == 1) {
                        customers.clear()
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                    }
                    listBean?.records?.let { customers.addAll(it) }
                    customerAdapter?.notifyDataSetChanged()
                    // The count shows maxLimit from the latest response, not the number of rows
                    // loaded.
                    numTv?.text = "新增客源（" + listBean?.maxLimit + "）"
                    // The empty-state layout is shown only when no rows are loaded.
                    if (customers.isEmpty()) {
                        noDataLayout?.visibility = View.VISIBLE
                    } else {
                        noDataLayout?.visibility = View.GONE
                    }
                    // Stops further paging once the requested page reaches the reported page
                    // count. Example: pages = 3 and currentPage = 3 turns paging off; currentPage
                    // = 2 keeps it on. A null pages value turns paging off.
                    if (currentPage >= (listBean?.pages ?: 0)) {
                        mRefreshLayout?.setEnableLoadMore(false)
                    } else {
                        mRefreshLayout?.setEnableLoadMore(true)
                    }
                }
            })
    }

    /**
     * Allows one file with an xls or xlsx extension and turns off general document support. The
     * picker is started from this fragment, so its result arrives in onActivityResult.
     */
    private fun showFileSelector() {
        val xlsExtensions = arrayOf("xls")
        val xlsxExtensions = arrayOf("xlsx")
        val picker = FilePickerBuilder.instance
        picker.setMaxCount(1)
        picker.setActivityTheme(R.style.FilePickerTheme)
        picker.addFileSupport("XLS", xlsExtensions, 2131624146)
        picker.addFileSupport("XLSX", xlsxExtensions, 2131624146)
        picker.enableDocSupport(false)
        picker.pickFile(this)
    }

    private fun uploadFile(filePath: String) {
        // The loading popup is dismissed in both callbacks.
        loadingPopup?.show()
        val file = File(filePath)
        OkGoUtil.post<BaseResponse<String>>("http://backend.example/api/clue/v1/particle/store/import")
            .params("file", file)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    loadingPopup?.dismiss()
                    LogUtils.e("==========上传文件失败==========")
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    loadingPopup?.dismiss()
                    // A successful import reloads from page 1 so the new leads appear. The
                    // server's message is then shown with a confirm listener that does nothing.
                    currentPage = 1
                    loadClueList()
                    LogUtils.e("==========上传文件成功==========")
                    val message = response.body().data
                    ConfirmDialog(appContext, message, true, NoopConfirmListener).show()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result with request code 234 is handled. Any other result leaves the
        // selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {

            // Clearing first makes index 0 the file that was just picked.
            docPaths.clear()
            if (data != null) {
                docPaths.addAll(data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS"))
                val filePath = ContentUriUtils.getFilePath(appContext, docPaths[0])
                LogUtils.e("====path====$filePath")
                // A path that cannot be resolved to text skips the upload.
                if (!TextUtils.isEmpty(filePath)) {
                    uploadFile(filePath)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                activity?.finish()
                return
            }
            R.id.screenTv -> {
                if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.openDrawer(Gravity.RIGHT)
                }
                return
            }
            // Reset clears the selection marks and the filter fields but sends no request. The
            // list keeps its last filtered results until okTv is pressed.
            R.id.resetTv -> {
                // -1 means no tag is selected.
                timeAdapter?.setSelectedPosition(-1)
                sourceAdapter?.setSelectedPosition(-1)
                carAdapter?.selectedPosition = -1
                timeAdapter?.notifyDataSetChanged()
                sourceAdapter?.notifyDataSetChanged()
                carAdapter?.notifyDataSetChanged()
                //时间段ID
                expectedPurchaseTime = null
                //客源渠道ID
                channelId = null
                //车系
                seriesId = null
            }
            // Closes the drawer and turns each adapter's selected position into the id of the
            // matching tag, with -1 giving null. For example, time position 2 gives
            // timeTags[2].id. It then loads page 1 with those filters.
            R.id.okTv -> {
                mDrawerLayout.closeDrawers()
                //时间段ID
                expectedPurchaseTime =
                    if (timeAdapter?.getSelectedPosition() == -1) null else timeTags[timeAdapter?.getSelectedPosition()!!].id
                //客源渠道ID
                channelId =
                    if (sourceAdapter?.getSelectedPosition() == -1) null else sourceTags[sourceAdapter?.getSelectedPosition()!!].id
                //车系
                seriesId =
                    if (carAdapter?.selectedPosition == -1) null else carTags[carAdapter?.selectedPosition!!].id
                currentPage = 1
                loadClueList()
            }
            R.id.importTv -> {
                // Confirming this dialog opens the file picker, and the rest of the import
                // continues in onActivityResult.
                ImportClueDialog(appContext,
                    object : ImportClueDialog.OnConfirmListener {
                        override fun onConfirm() {
                            showFileSelector()
                        }
                    }).show()
                return
            }
            R.id.uploadTv -> {
                startActivity(Intent(appContext, UploadClueActivity::class.java))
                return
            }
            else -> {
                return
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer, container, false)
    }

    /**
     * This unregister pairs with the register in onViewCreated. Because unregistering happens only
     * here, the isRegistered check stops a second register when the view is created again.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so it can touch views and the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this exact message reloads the list from page 1. Every other MessageEvent is
        // ignored.
        if ("com.refresh_customer_list" == event.message) {
            currentPage = 1
            loadClueList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initListeners()
        initRecyclerViews()
        // Both requests are started without waiting on each other, so their responses can arrive
        // in either order.
        loadClueList()
        loadFilterDict()
    }

    /**
     * A pull-to-refresh always starts again from page 1 with the current filters.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadClueList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number moves forward before the request is sent and is rolled back if the
        // request fails, so the next load-more asks for the same page again.
        currentPage++
        loadClueList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Passed to the upload result dialog, where confirming has no follow-up step.
     */
    object NoopConfirmListener : ConfirmDialog.OnConfirmListener {
        override fun onConfirm() {
            // nothing to do after confirming the upload result
        }
    }
}
