/*
 * Lists the car series of the brand passed in by intent. Picking a series opens
 * SelectModelActivity with a new SelectCarBean holding that brand and series. This screen stays
 * underneath and registers on EventBus, so it finishes when the model screen posts
 * "com.select_car_model", or when back is pressed. A successful series response refills seriesList
 * in place so the adapter sees the new rows.
 */
package com.rendadex.store.business.release.selectcar

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.selectcar.adapter.CarSeriesAdapter
import app.dialog.ProgressDialogUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.CarSeriesBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.SelectCarBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_select_series.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择车系
 */
class SelectSeriesActivity : BaseAppCompatActivity(), CarSeriesAdapter.OnSeriesClickListener {

    /**
     * brandId and brandName are taken from the intent and copied into each SelectCarBean built in
     * onSeriesClick.
     */
    private var brandId: String? = null
    private var brandName: String? = null
    private var adapter: CarSeriesAdapter? = null
    private val seriesList = arrayListOf<CarSeriesBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_series)
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initTitle()
        // readIntent must run before loadSeries, which appends brandId to the request path. A null
        // brandId is concatenated as the text "null".
        readIntent()
        bindListeners()
        initRecyclerView()
        loadSeries()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Closes this screen once a model has been confirmed further down the flow.
        if ("com.select_car_model" == messageEvent.message) {
            finish()
        }
    }

    /**
     * 拉取车系列表
     */
    private fun loadSeries() {
        ProgressDialogUtils.startProgress()
        val url = "http://backend.example/api/car/v1/series/listByBrandId/" + brandId
        OkGoUtil.get<BaseResponse<List<CarSeriesBean>>>(url).execute(object : JsonCallback<BaseResponse<List<CarSeriesBean>>>() {
            override fun onError(response: Response<BaseResponse<List<CarSeriesBean>>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<List<CarSeriesBean>>>) {
                ProgressDialogUtils.stopProgress()
                val baseResponse = response.body() as (BaseResponse<Any>)
                // When data is null, seriesList is left as it was.
                baseResponse.data?.also {
                    (it as List<*>).also { carSeriesList ->
                        seriesList.clear()
                        seriesList.addAll(carSeriesList as List<CarSeriesBean>)
                        // The adapter holds seriesList itself, so notifying after refilling it is
                        // enough.
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun readIntent() {
        brandId = intent.getStringExtra("brandId")
        brandName = intent.getStringExtra("brandName")
    }

    /**
     * 绑定监听
     */
    private fun bindListeners() {
        setOnClickListener(backLayout)
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        adapter = CarSeriesAdapter(mContext, seriesList, this)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    private fun initTitle() {
        titleTv.text = "选择车系"
    }

    /**
     * Builds a new bean on each tap from this screen's brand fields and the tapped series. The
     * bean is passed as the "selectCar" extra that SelectModelActivity reads.
     */
    override fun onSeriesClick(position: Int) {
        val selectCarBean = SelectCarBean(brandId, brandName, seriesList[position].id, seriesList[position].name)
        val intent = Intent(mContext, SelectModelActivity::class.java)
        intent.putExtra("selectCar", selectCarBean)
        mContext.startActivity(intent)
    }

    /**
     * Only backLayout is handled; any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
        }
    }
}
