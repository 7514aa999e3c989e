/*
 * Lists the cars that can be chosen for an activity and returns the picked one to whoever listens
 * on EventBus. onCreate sets the title, the back click and the RecyclerView, then calls loadCars
 * once. The adapter holds the same carList instance, so loadCars appends to it and notifies the
 * adapter to show the rows. When a row is picked, the adapter calls onItemSelected, which posts
 * the car's id, name and picture and closes the screen.
 */
package com.rendadex.store.business.event

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ProgressDialogUtils
import app.ui.adapter.CarSelectAdapter
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.CarsDetailBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus

// 活动-添加车源
class SelectEventCarsActivity : BaseAppCompatActivity(), CarSelectAdapter.OnCarSelectListener {
    /**
     * The same instance is given to the adapter. Only loadCars fills it.
     */
    private val carList = ArrayList<CarsDetailBean>()
    private var adapter: CarSelectAdapter? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_event_cars)
        initTitle()
        bindBackClick()
        initRecyclerView()
        loadCars()
    }

    /**
     * The position indexes straight into carList, so it relies on adapter rows matching list
     * order.
     */
    override fun onItemSelected(position: Int) {
        val bean = carList[position]
        // Carries the product id, the "series model" name and the first model picture, or "" when
        // the picture list is null or empty.
        EventBus.getDefault().post(MessageEvent("com.select_event_car",
            bean.productId,
            bean.carSeriesName + " " + bean.carModelName,
            if (!bean.carModelPicture.isNullOrEmpty()) bean.carModelPicture!![0] else ""))
        finish()
    }

    private fun bindBackClick() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
    }

    private fun initRecyclerView() {
        // The activity itself receives row selections through OnCarSelectListener.
        adapter = CarSelectAdapter(getMContext(), carList, this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(getMContext())
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun initTitle() {
        val titleTv = findViewById<View>(R.id.titleTv) as TextView
        titleTv.text = "添加活动车源"
    }

    // 加载活动车源
    private fun loadCars() {
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<List<CarsDetailBean>?>>("https://api.store.example/api/store/v1/store/carSource/carActivityList")
            .execute(object : JsonCallback<BaseResponse<List<CarsDetailBean>?>>() {
                override fun onError(response: Response<BaseResponse<List<CarsDetailBean>?>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<CarsDetailBean>?>>) {
                    ProgressDialogUtils.stopProgress()
                    val data = response.body().data
                    // A null or empty list leaves the screen blank and shows a toast asking to
                    // list cars in the store first.
                    if (!data.isNullOrEmpty()) {
                        // Appends to the list. loadCars runs only once, from onCreate, so rows are
                        // not duplicated.
                        carList.addAll(data)
                        adapter?.notifyDataSetChanged()
                    } else {
                        ToastUtils.showShort("请先在门店端上架车源，再选择活动车源")
                    }
                }
            })
    }
}
