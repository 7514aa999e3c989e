/*
 * Shows a paged list of ZalleTiaListBean records that can be filtered by brand and by province,
 * with pull-to-refresh and load-more. onViewCreated registers with EventBus, wires up the header
 * clicks, the list and the brand popup, then starts three requests: the list page, the brand list
 * (which fills the popup's adapter) and the province list (which builds the picker once it
 * arrives). pageNo, brandId and provinceId are shared state read by loadZalleTiaList. Every filter
 * change, refresh or matching event resets pageNo to 1 first, so that response replaces
 * zalleTiaList while later pages append to it.
 */
package app.zalletia

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common.util.DensityUtil
import app.common.util.TopOffsetDecoration
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.business.zalletia.ReleaseZalleTiaActivity
import com.rendadex.store.entity.ListBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.ZalleTiaBrandBean
import com.rendadex.store.entity.ZalleTiaListBean
import com.rendadex.store.entity.ZalleTiaProvinceBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZalleTiaListFragment : BaseFragment(),OnRefreshListener,OnLoadMoreListener{
    /**
     * The last page wrapper received; its pages count decides whether load-more stays enabled
     * after each response.
     */
    private var pageResult:ListBean<List<ZalleTiaListBean>>?=null
    private var adapter:ZalleTiaListAdapter?=null
    private var brandAdapter:ZalleTiaBrandAdapter?=null
    private var brandPopup:PopupWindow?=null
    private var pickerView: OptionsPickerView<ZalleTiaProvinceBean>? = null
    /**
     * Backing list handed to ZalleTiaListAdapter once; it is only cleared and appended in place,
     * followed by notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    private val zalleTiaList=ArrayList<ZalleTiaListBean>()
    /**
     * 1-based page number sent as "current"; when it is 1 the next successful response replaces
     * the list instead of appending to it.
     */
    private var pageNo=1
    private val brandList=ArrayList<ZalleTiaBrandBean>()
    /**
     * Sent as the brandId query parameter on every list request; the 全部品牌 row in the popup sets it
     * back to an empty string.
     */
    private var brandId=""
    private var provinceName=""
    private var provinceId=""
    private val provinceList=ArrayList<ZalleTiaProvinceBean>()
    /**
     * Brand row callback: closes the popup, restarts paging at 1 with the chosen id, writes the
     * name into the brand label and reloads the list.
     */
    private val brandClickListener=object :ZalleTiaBrandAdapter.BrandSelectListener{
        override fun onBrandSelected(id: String, name: String) {
            brandPopup?.dismiss()
            pageNo=1
            brandId=id
            (view?.findViewById(R.id.selectBrand) as TextView).text= name
            loadZalleTiaList()
        }

    }


    //显示省份选择器
    private fun showProvincePicker(){
        // Only options1 is read because the picker gets a single-level list, so that index points
        // straight into provinceList.
        val pvOptions: OptionsPickerBuilder = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
            provinceId =provinceList[options1].id
            provinceName =provinceList[options1].regionName

            // The 全部 entry is shown as 全部地区 on the label; any other region shows its own name.
            if ("全部"==provinceName){
                (view?.findViewById(R.id.selectAddressTv) as TextView).text= "全部地区"
            }else{
                (view?.findViewById(R.id.selectAddressTv) as TextView).text= provinceName
            }
            // A new province filter starts again from the first page, so the response replaces the
            // current list.
            pageNo = 1
            loadZalleTiaList()
        }).addOnCancelClickListener({ })
            .setCancelText("取消").setSubmitColor(ContextCompat.getColor(mContext, R.color.main_color)).setCancelColor(ContextCompat.getColor(mContext, R.color.color_der2f2))
            .setTextColorCenter(ContextCompat.getColor(mContext, R.color.main_color)).isRestoreItem(true)
        // pickerView is assigned only here, so until a non-empty province list has arrived the
        // address button shows a toast instead. Each successful province load builds a new picker.
        pickerView = pvOptions.build()
        if (pickerView != null) {
            pickerView?.setPicker(provinceList)
        }
    }

    //加载省份列表
    private fun loadProvinceList(){
        OkGoUtil.get<BaseResponse<List<ZalleTiaProvinceBean>>>("http://api.example/api/store/v1/store/findcar/getProvinceList").execute(object :JsonCallback<BaseResponse<List<ZalleTiaProvinceBean>>>(){
            override fun onSuccess(response: Response<BaseResponse<List<ZalleTiaProvinceBean>>>) {
                val responseData=response.body() as BaseResponse<List<ZalleTiaProvinceBean>>
                val data=responseData.data

                // Replaces the contents in place; the picker built below is given this same list.
                provinceList.clear()
                provinceList.addAll(data)
                // No picker is built for an empty result, which leaves any earlier picker in
                // place.
                if (provinceList.isNotEmpty()){
                    showProvincePicker()
                }

            }

            override fun onError(response: Response<BaseResponse<List<ZalleTiaProvinceBean>>>) {
               ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    //加载品牌
    private fun loadBrandList(){
        OkGoUtil.get<BaseResponse<List<ZalleTiaBrandBean>>>("http://api.example/api/store/v1/store/findcar/getBrandList").execute(object :JsonCallback<BaseResponse<List<ZalleTiaBrandBean>>>(){
            override fun onSuccess(response: Response<BaseResponse<List<ZalleTiaBrandBean>>>) {
                val responseData=response.body() as BaseResponse<List<ZalleTiaBrandBean>>
                // brandAdapter was built over this same brandList, so clearing, refilling and
                // notifying updates the popup; null data leaves the list empty.
                brandList.clear()
                responseData.data?.let { brandList.addAll(it) }
                brandAdapter?.notifyDataSetChanged()
            }

            override fun onError(response: Response<BaseResponse<List<ZalleTiaBrandBean>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * Builds the brand popup once per view; it must run before any brand response arrives so
     * brandAdapter exists when loadBrandList notifies it.
     */
    private fun initBrandPopup(){
        val popupView=LayoutInflater.from(mContext).inflate(R.layout.pop_seek_car_brand,null,false)

        val brandAll=popupView.findViewById<TextView>(R.id.pop_seek_car_brand_all)
        val brandRecycler=popupView.findViewById<RecyclerView>(R.id.brandRecycler)

        // The "all" row clears brandId and resets the brand label, then reloads from page 1.
        brandAll.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                brandPopup?.dismiss()
                pageNo=1
                brandId=""
                (view?.findViewById(R.id.selectBrand) as TextView).text= "全部品牌"
                loadZalleTiaList()
            }
        })



        brandAdapter= ZalleTiaBrandAdapter(mContext,brandList,brandClickListener)
        brandRecycler.layoutManager= LinearLayoutManager(mContext)
        brandRecycler.adapter=brandAdapter



        // Tapping the area around the list inside the popup closes it.
        val background=popupView.findViewById<View>(R.id.viewBackground)
        background.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                brandPopup?.dismiss()
            }
        })

        // Width fills the screen and the window is focusable; the background drawable together
        // with isOutsideTouchable lets touches outside the window dismiss it.
        brandPopup= PopupWindow(popupView, RecyclerView.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT, true)
        brandPopup?.setBackgroundDrawable(ColorDrawable())
        brandPopup?.isOutsideTouchable= true

        brandPopup?.setOnDismissListener(object :PopupWindow.OnDismissListener{
            override fun onDismiss() {
                brandPopup!!.dismiss()
            }
        })

    }


    /**
     * Reads views from the fragment's root view, so it has to run after onCreateView; clicks on
     * the three header layouts are routed to onClick through bindClickListener.
     */
    private fun initRefreshLayout(){
        bindClickListener(view?.findViewById(R.id.releaseZalleTiaLayout) as LinearLayout)
        bindClickListener(view?.findViewById(R.id.selectBrandLayout) as LinearLayout)
        bindClickListener(view?.findViewById(R.id.selectAddressLayout) as LinearLayout)



        (view?.findViewById(R.id.mRefreshLayout) as? SmartRefreshLayout)?.setOnRefreshListener(this)
        (view?.findViewById(R.id.mRefreshLayout) as? SmartRefreshLayout)?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView(){
        adapter=ZalleTiaListAdapter(mContext,zalleTiaList)

        val mRecyclerView=view?.findViewById(R.id.mRecyclerView) as RecyclerView
        mRecyclerView.layoutManager= MyLinearLayoutManager(mContext)
        // Adds a 10dp top offset to every item.
        mRecyclerView?.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(mContext, 10f)))

        mRecyclerView.adapter=adapter
    }

    /**
     * Requests page pageNo with 10 records, filtered by the current brandId and provinceId.
     * Example: pageNo 3 on a result with pages 3 appends the records and then turns load-more off.
     */
    fun loadZalleTiaList(){
        OkGoUtil.get<BaseResponse<ListBean<List<ZalleTiaListBean>>>>("http://api.example/api/store/v1/store/findcar/list").params("brandId",brandId).params("provinceId",provinceId)
            .params("current",pageNo).params("size",10).execute(object :JsonCallback<BaseResponse<ListBean<List<ZalleTiaListBean>>>>(){
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<ZalleTiaListBean>>>>) {
                    val responseData=response.body() as BaseResponse<ListBean<List<ZalleTiaListBean>>>
                    pageResult=responseData.data

                    // Stops only the indicator that matches the request type: the refresh spinner
                    // for page 1, the load-more footer otherwise.
                    if (pageNo==1){
                        zalleTiaList.clear()
                        (view?.findViewById(R.id.mRefreshLayout) as? SmartRefreshLayout)?.finishRefresh()
                    }else{
                        (view?.findViewById(R.id.mRefreshLayout) as? SmartRefreshLayout)?.finishLoadMore()
                    }

                    pageResult?.records?.let { zalleTiaList.addAll(it) }
                    adapter?.notifyDataSetChanged()

                    // The empty layout is judged on the whole accumulated list, not on this page
                    // alone.
                    if (zalleTiaList.isEmpty()){
                        (view?.findViewById(R.id.noDataLayout) as? LinearLayout)?.visibility=View.VISIBLE
                    }else{
                        (view?.findViewById(R.id.noDataLayout) as? LinearLayout)?.visibility=View.GONE
                    }

                    // Example: pages 5 with pageNo 4 keeps load-more on, while pageNo 5 turns it
                    // off; a missing page wrapper counts as 0 pages and also turns it off.
                    if (pageNo>=(pageResult?.pages ?: 0)){
                        (view?.findViewById(R.id.mRefreshLayout) as? SmartRefreshLayout)?.setEnableLoadMore(false)
                    }else{
                        (view?.findViewById(R.id.mRefreshLayout) as? SmartRefreshLayout)?.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<ZalleTiaListBean>>>>) {
                    // A failed page-1 request keeps pageNo at 1 and leaves the current list on
                    // screen.
                    if (pageNo==1){
                        (view?.findViewById(R.id.mRefreshLayout) as? SmartRefreshLayout)?.finishRefresh()
                    }else{
                        (view?.findViewById(R.id.mRefreshLayout) as? SmartRefreshLayout)?.finishLoadMore()
                        pageNo--
                    }

                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * Pull-to-refresh reloads the first page and also refetches brands and provinces, which
     * rebuilds the picker.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo=1
        loadZalleTiaList()
        loadBrandList()
        loadProvinceList()
    }

    override fun onClick(view: View?) {
        val vid=view?.id
        when(vid){
            R.id.releaseZalleTiaLayout->{
                this.startActivity(Intent(mContext,ReleaseZalleTiaActivity::class.java))
            }

            R.id.selectBrandLayout->{
                // Drops the brand popup below typeTitleLayout.
                brandPopup?.showAsDropDown(this.view?.findViewById(R.id.typeTitleLayout))
            }

            R.id.selectAddressLayout->{
                if (pickerView != null) {
                    pickerView?.show()
                } else {
                    ToastUtils.showShort("正在加载地址数据，请稍后")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view=inflater.inflate(R.layout.seek_car_list_fragment, container, false)
        return view
    }

    /**
     * Each of the three messages triggers the same full reload as pull-to-refresh, delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if ("com.release_seek_car_success_refresh" == messageEvent.message){
            pageNo=1
            loadZalleTiaList()
            loadBrandList()
            loadProvinceList()
        }

        if ("com.close_seek_car_success_refresh" == messageEvent.message){
            pageNo=1
            loadZalleTiaList()
            loadBrandList()
            loadProvinceList()
        }

        if ("com.pay_success" == messageEvent.message){
            pageNo=1
            loadZalleTiaList()
            loadBrandList()
            loadProvinceList()
        }
    }

    /**
     * Order matters: views and the popup are set up before the requests so their callbacks find
     * the adapter, brandAdapter and refresh layout ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()
        initBrandPopup()
        loadZalleTiaList()
        loadBrandList()
        loadProvinceList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
            // pageNo is bumped before the request, and onError rolls it back. A failed page is
            // therefore requested again by the next load-more.
            pageNo++
            loadZalleTiaList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters from the event bus, matching the register in onViewCreated.
        EventBus.getDefault().unregister(this)
    }
}
