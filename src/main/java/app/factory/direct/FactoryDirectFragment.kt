/*
 * Shows a paged list of factory-supplied cars with pull-to-refresh and load-more, fetching ten
 * records per page. The cars list is shared by reference with FactoryCarMoneyAdapter, so each
 * change to it is followed by notifyDataSetChanged. currentPage is the only paging state. Refresh
 * sets it to 1, load-more advances it before the request, and a failed later page steps it back.
 */
package app.factory.direct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common.util.DensityUtil
import app.common.util.TopOffsetDecoration
import com.rendadex.store.R
import com.rendadex.store.entity.FactoryCarListBean
import com.rendadex.store.entity.ListBean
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

/**
 * 工厂直供
 */
class FactoryDirectFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Created in initRecyclerView; it is null before then, which the safe call in onSuccess
     * tolerates.
     */
    private var adapter: FactoryCarMoneyAdapter? = null
    /**
     * Handed to the adapter and only cleared or appended in place, never reassigned, so the
     * adapter always sees the current rows.
     */
    private var cars: ArrayList<FactoryCarListBean> = arrayListOf()
    private var pageData: ListBean<List<FactoryCarListBean>>? = null
    private var currentPage = 1

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * initRecyclerView must run before loadData, or the first response's notify call finds no
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView();
        initTitle()
        setupRefresh()
        initRecyclerView()
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(appContext).inflate(R.layout.fragment_factory_car, null)
    }

    private fun initView() {
        requireView().findViewById<LinearLayout>(R.id.backLayout).visibility = View.GONE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backImg -> {
                fragmentManager?.popBackStack()
            }
        }
    }

    private fun setupRefresh() {
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.backLayout))
        // Refresh and load-more both call back into this fragment, and load-more is switched on
        // explicitly.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
    }

    private fun initTitle() {
        requireView().findViewById<TextView>(R.id.titleTv).text = "工厂直供"
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // loadData reads this value both to build the query and, in the callback, to choose
        // between refresh and load-more handling.
        currentPage++
        loadData()
    }

    private fun initRecyclerView() {
        adapter = FactoryCarMoneyAdapter(appContext, cars)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            MyLinearLayoutManager(appContext)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(appContext, 10f)))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun loadData() {
        // The page number and a fixed page size of 10 go out as query parameters. The callback
        // reads currentPage again when the response arrives, not the value that was sent.
        OkGoUtil.get<BaseResponse<ListBean<List<FactoryCarListBean>>>>("http://app.example/api/host-factory/v1/hostFactoryCarApp/select/car/morePage")
            .params("currentPage",currentPage)
            .params("pageSize",10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<FactoryCarListBean>>>>(){
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<FactoryCarListBean>>>>) {
                    pageData = response.body().data
                    // Page 1 clears the old rows only once the new response has arrived, so the
                    // list stays visible during a refresh.
                    if (currentPage==1){
                        cars.clear()
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    }else{
                        // A successful response without data or pages counts as the last page.
                        if (currentPage>=(pageData?.pages ?: 0)){
                            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore(200,true,true)
                        }else{
                            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore(true)
                        }
                    }
                    // Appended after any page-1 clear, so a refresh replaces the list and later
                    // pages extend it; a null records list adds nothing but still notifies.
                    pageData?.records?.let { cars.addAll(it) }
                    adapter?.notifyDataSetChanged()
                }

                // currentPage is rolled back when a later page fails, so the next load-more asks
                // for the same page again.
                override fun onError(response: Response<BaseResponse<ListBean<List<FactoryCarListBean>>>>) {
                    if (currentPage==1){
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    }else{
                        currentPage--
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore(false)
                    }
                    // The error message is shown for refresh and load-more failures alike, after
                    // the refresh state has been closed.
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

}
