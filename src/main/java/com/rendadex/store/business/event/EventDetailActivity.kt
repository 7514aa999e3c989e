/*
 * Shows the details of one activity fetched by the "id" extra, and lets the user stop, edit or
 * start it, or open its orders. onCreate registers with EventBus, reads the id, binds clicks and
 * calls loadDetail. loadDetail does a GET, keeps the result in detailBean, fills the text views
 * and picks which buttons are visible from the returned state. startEvent and stopEvent send a PUT
 * and then call loadDetail again, and a posted refresh message does the same. detailBean is shared
 * with the edit and pay click handlers and stays null until a load succeeds.
 */
package com.rendadex.store.business.event

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogUtils
import app.common.util.DateUtils2
import app.common.util.ImageLoader
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.order.OrderActivity
import com.rendadex.store.entity.EventDetailBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventDetailActivity : BaseAppCompatActivity() {

    /**
     * Read from the "id" extra and appended to the path of every request below.
     */
    private var eventId: String? = null
    /**
     * Holds the data of the last successful load. The edit and pay handlers read it, so tapping
     * them before the first load passes null or a null carId.
     */
    private var detailBean: EventDetailBean? = null

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // A message with this exact text from anywhere in the app triggers a fresh fetch. This
        // only works while the screen is registered, between onCreate and onDestroy.
        if ("com.refresh_event_detail" == event.message) {
            loadDetail()
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.backLayout -> finish()
            R.id.stopTv -> {
                // Stopping asks for confirmation first, while starting (submitTv) calls the server
                // at once.
                ConfirmDialog(getMContext(), "确认紧急停止该活动？", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        stopEvent()
                    }
                }).show()
            }
            R.id.changeTv -> { // 编辑
                val intent = Intent(getMContext(), ReleaseEventActivity::class.java)
                // Sends the whole loaded bean to the edit screen, so EventDetailBean must be a
                // type that putExtra accepts (Serializable or Parcelable).
                intent.putExtra("data", detailBean)
                startActivity(intent)
            }
            R.id.submitTv -> startEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_detail)
        // Paired with unregister in onDestroy. EventBus needs the @Subscribe method above or
        // register fails.
        EventBus.getDefault().register(this)
        initTitle()
        // Must run before loadDetail, because the request path uses eventId.
        readEventId()
        bindClickListeners()
        loadDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun readEventId() {
        eventId = intent.getStringExtra("id")
    }

    private fun bindClickListeners() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.stopTv))
        setOnClickListener(findViewById<TextView>(R.id.changeTv))
        setOnClickListener(findViewById<TextView>(R.id.submitTv))
        // The pay button has its own lambda instead of going through onClick. It passes carId
        // under the "productId" key.
        findViewById<TextView>(R.id.payTv).setOnClickListener {
            val intent = Intent(getMContext(), OrderActivity::class.java)
            intent.putExtra("productId", detailBean?.carId)
            startActivity(intent)
        }
    }

    private fun initTitle() {
        (findViewById<View>(R.id.titleTv) as TextView).text = "活动详情"
    }

    private fun loadDetail() {
        // The progress dialog shown here is hidden in both callbacks, whether the request fails or
        // succeeds.
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<EventDetailBean>>("https://api.store.example/api/store/v1/store/activity/app/" + eventId)
            .execute(object : JsonCallback<BaseResponse<EventDetailBean>>() {
                override fun onError(response: Response<BaseResponse<EventDetailBean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                @SuppressLint("SetTextI18n")
                override fun onSuccess(response: Response<BaseResponse<EventDetailBean>>) {
                    ProgressDialogUtils.stopProgress()
                    // Replaces the previous bean. Every field below is read through ?., so a
                    // missing data body does not throw here.
                    detailBean = response.body().data
                    findViewById<TextView>(R.id.nameTv).text = detailBean?.name
                    // 车辆图片
                    ImageLoader.loadUrl(detailBean?.carImage, findViewById<ShapeableImageView>(R.id.carImage))
                    // The car name is joined with a space, for example series "A" and model "B"
                    // give "A B".
                    findViewById<TextView>(R.id.carNameTv).text = detailBean?.carSeriesName + " " + detailBean?.carModelName
                    findViewById<TextView>(R.id.orderFlowTv).text = detailBean?.orderFlowConfigName
                    findViewById<TextView>(R.id.carPriceTv).text = detailBean?.price.toString() + "元"
                    findViewById<TextView>(R.id.carTypeTv).text = detailBean?.carTypeName
                    findViewById<TextView>(R.id.carAddressTv).apply {
                        // Without an area, only province and city are shown, for example "P C".
                        // With one, it becomes "P C Z".
                        text = if (TextUtils.isEmpty(detailBean?.carAreaName)) {
                            detailBean?.carProvinceName + " " + detailBean?.carCityName
                        } else {
                            detailBean?.carProvinceName + " " + detailBean?.carCityName + " " + detailBean?.carAreaName
                        }
                    }
                    // 人员保证金
                    findViewById<TextView>(R.id.moneyTv).text = detailBean?.deposit.toString() + "元"
                    // 人数限制
                    if (detailBean?.peopleNumber == 0) {
                        findViewById<TextView>(R.id.numTv).text = "不限制"
                    } else {
                        findViewById<TextView>(R.id.numTv).text = detailBean?.peopleNumber.toString() + "人"
                    }
                    findViewById<TextView>(R.id.dayTv).text = detailBean?.pickUpCarDays.toString() + "天"
                    // startTime is turned into a string before formatting, and a null time passes
                    // null to the formatter.
                    findViewById<TextView>(R.id.startTimeTv).text = "开始时间 - " + DateUtils2.formatChineseDateTimeSeconds(detailBean?.startTime?.toString())
                    findViewById<TextView>(R.id.endTimeTv).text = "结束时间 - " + DateUtils2.formatChineseDateTimeSeconds(detailBean?.endTime?.toString())
                    findViewById<TextView>(R.id.explainTv).text = detailBean?.description


                    // The state decides the status text and which controls are shown. Any other
                    // value, or null, leaves them as the layout or the previous load set them.
                    when (detailBean?.state) {
                        "NOT_START" -> {
                            // 未开始
                            findViewById<TextView>(R.id.eventTypeTv).text = "活动未开始"

                            // Before the start, only the edit layout is shown: no stop button and
                            // no pay button.
                            findViewById<TextView>(R.id.stopTv).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.changeLayout).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.payTv).visibility = View.GONE
                        }
                        "START" -> {
                            // 开始
                            findViewById<TextView>(R.id.eventTypeTv).text = "活动已开始"

                            findViewById<LinearLayout>(R.id.changeLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.payTv).visibility = View.VISIBLE
                            // The pay button label includes the number of people who joined.
                            findViewById<TextView>(R.id.payTv).text = "支付订单 " + detailBean?.joinCount
                            // A null myself counts as false, so only the creator of a running
                            // activity sees the stop button.
                            if (detailBean?.myself == true) {
                                // 自己创建的活动
                                findViewById<TextView>(R.id.stopTv).visibility = View.VISIBLE
                            } else {
                                findViewById<TextView>(R.id.stopTv).visibility = View.GONE
                            }
                        }
                        "END" -> {
                            // 已结束
                            findViewById<TextView>(R.id.eventTypeTv).text = "活动已结束"

                            // Once ended, only the pay button with the join count stays.
                            findViewById<TextView>(R.id.stopTv).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.changeLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.payTv).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.payTv).text = "支付订单 " + detailBean?.joinCount
                        }
                    }
                }
            })
    }

    // 开启活动
    private fun startEvent() {
        ProgressDialogUtils.startProgress()
        // On success the screen reloads, so the new state switches the buttons. On failure nothing
        // else changes.
        OkGoUtil.put<BaseResponse<String>>("https://api.store.example/api/store/v1/store/activity/app/start/" + eventId)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ToastUtils.showShort("活动已开始")
                    loadDetail()
                }
            })
    }

    // 停止活动
    private fun stopEvent() {
        ProgressDialogUtils.startProgress()
        // Mirrors startEvent, but uses the stop path with its own toast before the reload.
        OkGoUtil.put<BaseResponse<String>>("https://api.store.example/api/store/v1/store/activity/app/stop/" + eventId)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ToastUtils.showShort("活动已停止")
                    loadDetail()
                }
            })
    }
}
