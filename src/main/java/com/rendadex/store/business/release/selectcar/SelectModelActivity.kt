/*
 * Lists the car models for the series carried in the incoming SelectCarBean. Tapping a model
 * copies its id, name and price into that same bean. Confirming with a model name set posts the
 * bean on EventBus and finishes; the brand and series screens subscribe to that message and close
 * too. This screen only posts and never registers on EventBus itself.
 */
package com.rendadex.store.business.release.selectcar

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.selectcar.adapter.CarModelAdapter
import app.dialog.ProgressDialogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.CarModelBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.SelectCarBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_select_model.*
import org.greenrobot.eventbus.EventBus

/**
 * 选择车型
 */
class SelectModelActivity : BaseAppCompatActivity(), CarModelAdapter.OnModelClickListener {

    /**
     * Read from the "selectCar" extra. If it is null, model taps record nothing and confirming
     * always shows the toast.
     */
    private var selectedCar: SelectCarBean? = null
    private var adapter: CarModelAdapter? = null
    private var modelList = arrayListOf<CarModelBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_model)
        // readIntent runs before loadModels because the request takes its seriesId from
        // selectedCar.
        readIntent()
        bindListeners()
        initRecyclerView()
        loadModels()
    }

    /**
     * 拉取车型列表
     */
    private fun loadModels() {
        ProgressDialogUtils.startProgress()
        val url = "http://backend.example/api/car/v1/model"
        OkGoUtil.get<BaseResponse<List<CarModelBean>>>(url).params("seriesId", selectedCar?.seriesId).execute(object : JsonCallback<BaseResponse<List<CarModelBean>>>() {
            override fun onError(response: Response<BaseResponse<List<CarModelBean>>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<List<CarModelBean>>>) {
                ProgressDialogUtils.stopProgress()
                val baseResponse = response.body() as (BaseResponse<Any>)
                // When data is null, modelList and the list on screen stay unchanged.
                baseResponse.data?.also {
                    (it as List<*>).also { carModelList ->
                        modelList.clear()
                        modelList.addAll(carModelList as List<CarModelBean>)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun readIntent() {
        selectedCar = intent.getSerializableExtra("selectCar") as (SelectCarBean?)
    }

    /**
     * 绑定监听
     */
    private fun bindListeners() {
        setOnClickListener(backLayout)
        setOnClickListener(okTv)
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        adapter = CarModelAdapter(mContext, modelList, this)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    /**
     * The position indexes modelList, the list the adapter shows. Each tap overwrites the bean's
     * model fields, so the last tap wins.
     */
    override fun onModelClick(position: Int) {
        selectedCar?.also {
            it.modelId = modelList[position].id
            it.modelName = modelList[position].name
            it.price = modelList[position].price
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.okTv -> {
                // TextUtils.isEmpty(null) is true, so this blocks confirming both when the bean is
                // missing and when modelName is null or empty.
                if (TextUtils.isEmpty(selectedCar?.modelName)) {
                    ToastUtils.showShort("请选择车型")
                    return
                }
                // selectedCar is non-null here because the check above passed. The string matches
                // what SelectCarActivity and SelectSeriesActivity listen for.
                EventBus.getDefault().post(selectedCar?.let { MessageEvent("com.select_car_model", it) })
                finish()
            }
        }
    }
}
