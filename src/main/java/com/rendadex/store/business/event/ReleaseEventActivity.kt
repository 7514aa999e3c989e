/*
 * Screen for creating a new event or editing an existing one, depending on whether an
 * EventDetailBean arrives under the "data" intent extra. onCreate fills the form from that bean
 * when present and starts three network loads: car types, event types and order flows. Each
 * response builds a bottom-menu picker, while the time and address pickers are built locally. Each
 * picker callback writes its choice both to a label and to a private field, and the chosen car
 * comes back through an EventBus message. On submit, the people count and order flow are checked,
 * all fields go out as one JSON body, and the screen closes on success.
 */
package com.rendadex.store.business.event

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.BottomMenuDialog
import app.dialog.ProgressDialogUtils
import app.common.util.AssetReader
import app.common.util.DateUtils2
import app.common.util.ImageLoader
import app.common.util.MaxValueInputFilter
import app.common.util.NumberFormatter
import app.adapter.EndTimeCancelListener
import app.adapter.StartTimeCancelListener
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.imageview.ShapeableImageView
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.AddressAllBean
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.EventDetailBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OrderFlowBean
import com.rendadex.store.entity.StoreDialogTypeBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/**
 * 发布活动
 */
class ReleaseEventActivity : BaseAppCompatActivity() {

    //活动类型选择器
    private var eventTypePicker: BottomMenuDialog? = null

    //车辆类型选择器
    private var carTypePicker: BottomMenuDialog? = null

    //订单流程选择器
    private var orderFlowPicker: BottomMenuDialog? = null

    //地址选择器
    private var addressPicker: OptionsPickerView<Any>? = null
    /**
     * Time pickers. The start picker is built once in onCreate. The end picker is rebuilt on every
     * tap of the end label so that its range follows the current start.
     */
    private var startTimePicker: TimePickerView? = null
    private var endTimePicker: TimePickerView? = null

    //活动类型数据
    private var eventTypes = ArrayList<BottomMenuDataBean>()

    //车型数据
    private var carTypes = ArrayList<BottomMenuDataBean>()

    //订单流程数据
    private var orderFlows = ArrayList<BottomMenuDataBean>()

    //地址数据列表
    private var addresses = ArrayList<AddressAllBean>()
    /**
     * Picker columns parallel to addresses. cityItems[i] holds the city labels of province i.
     * areaItems[i][j] holds "不限" followed by the area labels of city j of province i.
     */
    private var cityItems = ArrayList<ArrayList<String>>()
    private var areaItems = ArrayList<ArrayList<ArrayList<String>>>()

    /**
     * 开始时间和结束时间
     */
    private val startCalendar = Calendar.getInstance()
    /**
     * startCalendar holds the last picked start and is also the lower bound of the end picker's
     * range. endCalendar only splits a picked end into its fields.
     */
    private val endCalendar = Calendar.getInstance()
    /**
     * Picked times in epoch milliseconds. 0 means not chosen yet, which the end-time tap and both
     * pickers' order checks test for.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Flipped by each tap on numLayout; its new value is copied into peopleUnlimited.
     */
    private var numHidden = false

    /**
     * Selection state sent on submit. Each is set by its picker callback, by the car-selection
     * message, or by initData when editing.
     */
    private var carId: String? = null //活动车辆id
    private var carImage: String? = null //活动车辆图片
    private var carType //车辆类型
            : String? = null
    private var activityType //活动类型
            : String? = null
    private var orderFlowConfigId //订单流程配置id
            : String? = null
    /**
     * Car location. An empty string means not chosen: the label then drops the area, and submit
     * leaves the area keys out. The picker's clear button resets all six to empty.
     */
    private var carProvinceName: String? = ""
    private var carCityName: String? = ""
    private var carAreaName: String? = ""
    private var carProvinceId: String? = ""
    private var carCityId: String? = ""
    private var carAreaId: String? = ""
    /**
     * Non-null only in edit mode. It decides whether submit updates with a PUT on its productId or
     * creates with a POST.
     */
    private var eventDetail: EventDetailBean? = null
    /**
     * True when the people count is unlimited. The count field is then hidden, its text ignored,
     * and 0 is sent as peopleNumber.
     */
    private var peopleUnlimited = false
    /**
     * Registers with EventBus first, then fills the form, wires clicks and builds the start and
     * address pickers. The type and order-flow pickers appear only when their requests return, so
     * tapping those rows earlier does nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.event_activity_71x)
        EventBus.getDefault().register(this)
        initTitle()
        initData()
        bindClickListeners()
        showStartTimePicker()
        loadOrderFlows()
        initAddressData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate, so messages stop reaching this screen once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so it may touch views. Only "com.select_event_car" is handled:
     * it swaps the placeholder for the car card and stores the car's id and image for submit.
     * Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.select_event_car" == event.message) {
            findViewById<TextView>(R.id.selectEventCarsTv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.eventCarsLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.eventCarsTv).text = event.msg
            ImageLoader.loadUrl(event.image, findViewById<ShapeableImageView>(R.id.eventCarsIv))
            carId = event.id
            carImage = event.image
        }
    }

    /**
     * 初始化活动信息
     */
    private fun initData() {
        // Starts the car-type and event-type requests, which finish later. The "data" extra is
        // then stored in eventDetail; if it is absent, the form stays empty for creating and the
        // method returns.
        loadCarTypes()
        loadEventTypes()
        if ((intent.getSerializableExtra("data") as EventDetailBean?).also { eventDetail = it } == null) {
            return
        }
        // Edit mode: every field is filled from the bean and the matching ids are stored, so an
        // untouched field is sent back exactly as loaded.
        findViewById<TextView>(R.id.submitTv).text = "确认"
        //活动名称
        findViewById<EditText>(R.id.nameEt).setText(eventDetail?.name)
        //活动类型
        activityType = eventDetail?.activityType
        findViewById<TextView>(R.id.selectEventTv).text = eventDetail?.activityTypeName
        findViewById<TextView>(R.id.selectEventTv).setTextColor(getColor(R.color.color_nomal_27272b))
        carType = eventDetail?.carType
        findViewById<TextView>(R.id.selectCarsTv).text = eventDetail?.carTypeName
        findViewById<TextView>(R.id.selectCarsTv).setTextColor(getColor(R.color.color_nomal_27272b))
        //选择地址
        carProvinceName = eventDetail?.carProvinceName
        carProvinceId = eventDetail?.carProvinceId
        carCityName = eventDetail?.carCityName
        carCityId = eventDetail?.carCityId
        carAreaName = eventDetail?.carAreaName
        carAreaId = eventDetail?.carAreaId
        // The area is left out when empty. For example, province P and city C with no area shows
        // "P C".
        findViewById<TextView>(R.id.selectAddressTv).text =
            if (TextUtils.isEmpty(carAreaName)) "$carProvinceName $carCityName"
            else "$carProvinceName $carCityName $carAreaName"
        findViewById<TextView>(R.id.selectAddressTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_nomal_27272b))
        findViewById<TextView>(R.id.selectEventCarsTv).visibility = View.GONE
        findViewById<LinearLayout>(R.id.eventCarsLayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.eventCarsTv).text =
            eventDetail?.carSeriesName.toString() + " " + eventDetail?.carModelName.toString()
        ImageLoader.loadUrl(eventDetail?.carImage, findViewById<ShapeableImageView>(R.id.eventCarsIv))
        carId = eventDetail?.carId
        carImage = eventDetail?.carImage
        //活动介绍
        findViewById<EditText>(R.id.descriptionEt).setText(eventDetail?.description)
        //选择时间
        findViewById<TextView>(R.id.startTimeTv).text =
            eventDetail?.let { DateUtils2.formatChineseDateTime(it.startTime) }
        findViewById<TextView>(R.id.startTimeTv).setTextColor(getColor(R.color.color_nomal_596d91))
        // Only the milliseconds are copied. startCalendar keeps the time the screen opened until a
        // new start is picked, and it serves as the end picker's lower bound meanwhile.
        startTime = eventDetail?.startTime!!
        findViewById<TextView>(R.id.endTimeTv).text =
            eventDetail?.let { DateUtils2.formatChineseDateTime(it.endTime) }
        findViewById<TextView>(R.id.endTimeTv).setTextColor(getColor(R.color.color_nomal_596d91))
        endTime = eventDetail?.endTime!!
        //订单流程
        findViewById<TextView>(R.id.selectOrderFlowTv).text = eventDetail?.orderFlowConfigName
        orderFlowConfigId = eventDetail?.orderFlowConfigId
        findViewById<TextView>(R.id.selectOrderFlowTv).setTextColor(getColor(R.color.color_nomal_27272b))
        //定金
        findViewById<TextView>(R.id.depositTv).text = eventDetail?.deposit
        //总价
        findViewById<EditText>(R.id.priceEt).setText(eventDetail?.price)
        //人数
        if (eventDetail?.peopleNumber == 0) {
            findViewById<ImageView>(R.id.numIv).setImageResource(R.drawable.switch_on)
            findViewById<LinearLayout>(R.id.numEtLayout).visibility = View.GONE
            peopleUnlimited = true
        } else {
            findViewById<ImageView>(R.id.numIv).setImageResource(R.drawable.switch_off)
            findViewById<LinearLayout>(R.id.numEtLayout).visibility = View.VISIBLE
            findViewById<EditText>(R.id.numEt).setText(eventDetail?.peopleNumber?.toString())
            peopleUnlimited = false
        }
        //取车天数
        if (eventDetail?.pickUpCarDays != 0) {
            findViewById<EditText>(R.id.pickUpCarDaysEt).setText(eventDetail?.pickUpCarDays?.toString())
        }
    }

    /**
     * The views registered here are the ones whose ids onClick handles.
     */
    private fun bindClickListeners() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.selectEventLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.selectCarsLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.selectEventCarsLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.selectOrderFlowLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.selectAddressLayout))
        setOnClickListener(findViewById<TextView>(R.id.startTimeTv))
        setOnClickListener(findViewById<TextView>(R.id.endTimeTv))
        setOnClickListener(findViewById<LinearLayout>(R.id.numLayout))
        setOnClickListener(findViewById<TextView>(R.id.submitTv))
        // setFilters replaces any filters already on priceEt, leaving only this
        // MaxValueInputFilter bound.
        val filters = arrayOf<InputFilter>(MaxValueInputFilter(10000000))
        findViewById<EditText>(R.id.priceEt).setFilters(filters)
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "发布活动"
    }

    /**
     * Dispatches by view id. Three pickers are built only after their requests succeed, so
     * ?.show() does nothing until then.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
            R.id.selectEventLayout -> eventTypePicker?.show()
            R.id.selectCarsLayout -> carTypePicker?.show()
            R.id.selectOrderFlowLayout -> orderFlowPicker?.show()
            R.id.selectEventCarsLayout -> startActivity(
                Intent(
                    mContext,
                    SelectEventCarsActivity::class.java
                )
            )

            // Each tap flips the switch. On hides the count field and marks the count unlimited;
            // off shows the field again, with any typed count still in it.
            R.id.numLayout -> {
                numHidden = !numHidden
                if (numHidden) {
                    findViewById<ImageView>(R.id.numIv).setImageResource(R.drawable.switch_on)
                    findViewById<LinearLayout>(R.id.numEtLayout).visibility = View.GONE
                    peopleUnlimited = true
                } else {
                    findViewById<ImageView>(R.id.numIv).setImageResource(R.drawable.switch_off)
                    findViewById<LinearLayout>(R.id.numEtLayout).visibility = View.VISIBLE
                    peopleUnlimited = false
                }
            }

            R.id.startTimeTv -> {
                hiddenSoftInputmethod(findViewById<EditText>(R.id.nameEt))
                startTimePicker?.show()
            }

            // The end picker needs a start. With startTime still 0, a toast asks for one.
            // Otherwise the picker is rebuilt so its range starts at startCalendar, then shown.
            R.id.endTimeTv -> {
                hiddenSoftInputmethod(findViewById<EditText>(R.id.nameEt))
                if (startTime != 0L) {
                    showEndTimePicker()
                    endTimePicker?.show()
                } else {
                    ToastUtils.showShort("请先选择开始时间")
                }
            }

            // The address picker is built in onCreate from the bundled asset; the toast covers the
            // case where it is still null.
            R.id.selectAddressLayout -> if (addressPicker != null) {
                addressPicker!!.show()
            } else {
                ToastUtils.showShort("正在加载地址数据，请稍后")
            }

            // eventDetail selects the request: present means edit, absent means create.
            R.id.submitTv -> {
                if (eventDetail != null) {
                    updateActivity()
                } else {
                    createActivity()
                }
            }
        }
    }

    /**
     * 创建活动
     */
    private fun createActivity() {
        // A count of 0 is rejected only when the count is limited and the field is not empty. An
        // empty field passes and is sent as an empty string.
        val peopleNumber = findViewById<EditText>(R.id.numEt).text.toString().trim()
        if (!peopleUnlimited) {
            if (!TextUtils.isEmpty(peopleNumber)) {
                if (peopleNumber.toInt() == 0) {
                    ToastUtils.showShort("请输入正确的开团人数")
                    return
                }
            }
        }
        // The order flow is the only selection checked here; other unset fields go into the body
        // as they are.
        if (TextUtils.isEmpty(orderFlowConfigId)) {
            ToastUtils.showShort("请选择订单流程模板")
            return
        }
        //发布活动
        val json = JSONObject()
        // The body mirrors the form. Area keys are added only when an area was chosen, so picking
        // "不限" or clearing the address sends province and city alone.
        try {
            json.put("activityType", activityType)
            json.put("carProvinceId", carProvinceId)
            json.put("carProvinceName", carProvinceName)
            json.put("carCityName", carCityName)
            json.put("carCityId", carCityId)
            if (!TextUtils.isEmpty(carAreaName)) {
                json.put("carAreaId", carAreaId)
                json.put("carAreaName", carAreaName)
            }
            json.put("carId", carId)
            json.put("carImage", carImage)
            json.put("carType", carType)
            json.put("name", findViewById<EditText>(R.id.nameEt).text.toString().trim())
            // deposit is the formatted label text set by the order-flow choice or loaded for
            // editing, not a number.
            json.put("deposit", findViewById<TextView>(R.id.depositTv).text.toString().trim())
            json.put("description", findViewById<EditText>(R.id.descriptionEt).text.toString().trim())
            json.put("startTime", startTime)
            json.put("endTime", endTime)
            // Unlimited sends 0; otherwise the trimmed text of numEt is sent as a string.
            if (peopleUnlimited) {
                json.put("peopleNumber", 0)
            } else {
                json.put("peopleNumber", peopleNumber)
            }
            json.put("price", findViewById<EditText>(R.id.priceEt).text.toString().trim())
            val pickUpCarDays = findViewById<EditText>(R.id.pickUpCarDaysEt).text.toString().trim()
            // An empty pick-up days field leaves the key out entirely.
            if (!TextUtils.isEmpty(pickUpCarDays)) {
                json.put("pickUpCarDays", pickUpCarDays)
            }
            json.put("orderFlowConfigId", orderFlowConfigId)
        } catch (e: JSONException) {
            // A JSON error is only printed. The request below still goes out with whatever was put
            // before the failure.
            e.printStackTrace()
        }
        // The progress dialog is stopped in both callbacks.
        ProgressDialogUtils.startProgress()
        OkGoUtil.post<BaseResponse<String>>("http://app.store.example/api/store/v1/store/activity/app")
            .upJson(json)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ToastUtils.showShort("发布成功")
                    // The list screen is told to refresh through EventBus before this screen
                    // closes.
                    EventBus.getDefault().post(MessageEvent("com.event_refresh_list"))
                    finish()
                }
            })
    }

    /**
     * 更新活动
     */
    private fun updateActivity() {
        // Same checks and body as createActivity. Only the HTTP method, the target and the success
        // message differ.
        val peopleNumber = findViewById<EditText>(R.id.numEt).text.toString().trim()
        if (!peopleUnlimited) {
            if (!TextUtils.isEmpty(peopleNumber)) {
                if (peopleNumber.toInt() == 0) {
                    ToastUtils.showShort("请输入正确的开团人数")
                    return
                }
            }
        }
        if (TextUtils.isEmpty(orderFlowConfigId)) {
            ToastUtils.showShort("请选择订单流程模板")
            return
        }
        //编辑活动
        val json = JSONObject()
        try {
            json.put("activityType", activityType)
            json.put("carProvinceId", carProvinceId)
            json.put("carProvinceName", carProvinceName)
            json.put("carCityName", carCityName)
            json.put("carCityId", carCityId)
            if (!TextUtils.isEmpty(carAreaName)) {
                json.put("carAreaId", carAreaId)
                json.put("carAreaName", carAreaName)
            }
            json.put("carId", carId)
            json.put("carImage", carImage)
            json.put("carType", carType)
            json.put("name", findViewById<EditText>(R.id.nameEt).text.toString().trim())
            json.put("deposit", findViewById<TextView>(R.id.depositTv).text.toString().trim())
            json.put("description", findViewById<EditText>(R.id.descriptionEt).text.toString().trim())
            json.put("startTime", startTime)
            json.put("endTime", endTime)
            if (peopleUnlimited) {
                json.put("peopleNumber", 0)
            } else {
                json.put("peopleNumber", peopleNumber)
            }
            json.put("price", findViewById<EditText>(R.id.priceEt).text.toString().trim())
            val pickUpCarDays = findViewById<EditText>(R.id.pickUpCarDaysEt).text.toString().trim()
            if (!TextUtils.isEmpty(pickUpCarDays)) {
                json.put("pickUpCarDays", pickUpCarDays)
            }
            json.put("orderFlowConfigId", orderFlowConfigId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ProgressDialogUtils.startProgress()
        // PUTs to the event's productId. On success it posts the detail-refresh message instead of
        // the list one.
        OkGoUtil.put<BaseResponse<String>>("http://app.store.example/api/store/v1/store/activity/app/" + eventDetail?.productId)
            .upJson(json)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ToastUtils.showShort("编辑成功")
                    EventBus.getDefault().post(MessageEvent("com.refresh_event_detail"))
                    finish()
                }
            })
    }

    /**
     * 获取车型
     */
    private fun loadCarTypes() {
        // Each StoreDialogTypeBean becomes a menu item of (value, id). The dialog is built after
        // the list is filled, and its callback reads carTypes at the tapped position.
        OkGoUtil.get<BaseResponse<List<StoreDialogTypeBean>>>("http://app.store.example/api/store/v1/store/activity/app/carType")
            .execute(object : JsonCallback<BaseResponse<List<StoreDialogTypeBean>>>() {
                override fun onError(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                    val data =
                        (response.body() as BaseResponse<List<StoreDialogTypeBean>>).data
                    // With null data no picker is built, and taps on the car-type row do nothing.
                    if (data != null) {
                        for (dataBean in data) {
                            // carTypes is appended to and never cleared; the dialog's positions
                            // index into it directly.
                            carTypes.add(BottomMenuDataBean(dataBean.value, dataBean.id))
                        }
                        carTypePicker = BottomMenuDialog(
                            mContext,
                            carTypes,
                            object : BottomMenuDialog.OnItemSelectListener {
                                override fun onItemSelected(position: Int) {
                                    findViewById<TextView>(R.id.selectCarsTv).text =
                                        carTypes[position].msg
                                    carType = carTypes[position].id
                                    findViewById<TextView>(R.id.selectCarsTv).setTextColor(
                                        getColor(R.color.color_nomal_27272b)
                                    )
                                }
                            })
                    }
                }
            })
    }

    /**
     * 获取事件类型
     */
    private fun loadEventTypes() {
        // Same flow as loadCarTypes, filling eventTypes and setting activityType on selection.
        OkGoUtil.get<BaseResponse<List<StoreDialogTypeBean>>>("http://app.store.example/api/store/v1/store/activity/app/activityType")
            .execute(object : JsonCallback<BaseResponse<List<StoreDialogTypeBean>>>() {
                override fun onError(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                    val data =
                        (response.body() as BaseResponse<List<StoreDialogTypeBean>>).data
                    if (data != null) {
                        for (dataBean in data) {
                            eventTypes.add(BottomMenuDataBean(dataBean.value, dataBean.id))
                        }
                        eventTypePicker = BottomMenuDialog(
                            mContext,
                            eventTypes,
                            object : BottomMenuDialog.OnItemSelectListener {
                                override fun onItemSelected(position: Int) {
                                    findViewById<TextView>(R.id.selectEventTv).text =
                                        eventTypes[position].msg
                                    activityType = eventTypes[position].id
                                    findViewById<TextView>(R.id.selectEventTv).setTextColor(
                                        getColor(R.color.color_nomal_27272b)
                                    )
                                }
                            })
                    }
                }
            })
    }

    /**
     * 获取订单流程类型
     */
    private fun loadOrderFlows() {
        OkGoUtil.get<BaseResponse<List<OrderFlowBean>>>("http://app.store.example/api/order-flow/v1/order-flow-config/autocomplete")
            .execute(object : JsonCallback<BaseResponse<List<OrderFlowBean>>>() {
                override fun onError(response: Response<BaseResponse<List<OrderFlowBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<OrderFlowBean>>>) {
                    val data =
                        (response.body() as BaseResponse<List<OrderFlowBean>>).data
                    if (data != null) {
                        for (dataBean in data) {
                            // The third value is firstPayAmount. It is read back as tips when the
                            // item is chosen and formatted into the deposit label.
                            orderFlows.add(BottomMenuDataBean(dataBean.title, dataBean.id, dataBean.firstPayAmount))
                        }
                        orderFlowPicker = BottomMenuDialog(
                            mContext,
                            orderFlows,
                            object : BottomMenuDialog.OnItemSelectListener {
                                override fun onItemSelected(position: Int) {
                                    findViewById<TextView>(R.id.selectOrderFlowTv).text =
                                        orderFlows[position].msg
                                    orderFlowConfigId = orderFlows[position].id
                                    findViewById<TextView>(R.id.selectOrderFlowTv).setTextColor(
                                        getColor(R.color.color_nomal_27272b)
                                    )
                                    // Choosing a flow also replaces the deposit text that submit
                                    // will send.
                                    findViewById<TextView>(R.id.depositTv).text =
                                        NumberFormatter.formatYuanRounded(orderFlows[position].tips)
                                }
                            })
                    }
                }
            })
    }

    /**
     * 开始时间选择器
     */
    private fun showStartTimePicker() {
        // Builds the start picker without showing it. Its range runs from now to the same moment
        // with the year raised by one, keeping month, day and time, and it opens on now.
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        endDate[Calendar.YEAR] = startDate[Calendar.YEAR] + 1
        startTimePicker = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            if (endTime != 0L) {
                if (date.time > endTime) {
                    ToastUtils.showShort("开始时间须早于结束时间")
                    return@OnTimeSelectListener
                }
            }
            startCalendar.time = date
            val year = startCalendar[Calendar.YEAR]
            val month = startCalendar[Calendar.MONTH]
            val day = startCalendar[Calendar.DAY_OF_MONTH]
            val hour = startCalendar[Calendar.HOUR_OF_DAY]
            val minute = startCalendar[Calendar.MINUTE]
            val second = startCalendar[Calendar.SECOND]
            // Calendar.MONTH counts from 0, so month index 8 becomes "09". The label reads
            // year年MM月DD日, a line break, then HH:mm:ss.
            val m = "${year}年" + DateUtils2.padTwoDigits(month + 1) + "月" + DateUtils2.padTwoDigits(day) +
                    "日\n" + DateUtils2.padTwoDigits(hour) + ":" + DateUtils2.padTwoDigits(minute) + ":" +
                    DateUtils2.padTwoDigits(second)
            findViewById<TextView>(R.id.startTimeTv).text = m
            findViewById<TextView>(R.id.startTimeTv).setTextColor(getColor(R.color.color_nomal_596d91))
            // startTime is set last, so a rejected pick leaves the previous start untouched.
            startTime = date.time
        })
            .addOnCancelClickListener(StartTimeCancelListener)
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .setSubmitColor(getColor(R.color.color_nomal))
            .setCancelColor(getColor(R.color.color_nomal_origin_orange))
            .setTextColorCenter(getColor(R.color.color_nomal))
            .setCancelText("取消")
            .setRangDate(startDate, endDate)
            .setDate(startDate)
            .build()
    }

    /**
     * 结束时间选择器
     */
    private fun showEndTimePicker() {
        // startDate is the same object as startCalendar, so the range begins at the last picked
        // start. The upper bound is the current time with the start's year plus one.
        val startDate = startCalendar
        val endDate = Calendar.getInstance()
        endDate[Calendar.YEAR] = startDate[Calendar.YEAR] + 1
        endTimePicker = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            if (startTime != 0L) {
                // An end equal to or before the start is rejected. For example, an end at the same
                // second as the start is refused.
                if (date.time <= startTime) {
                    ToastUtils.showShort("结束时间须晚于开始时间")
                    return@OnTimeSelectListener
                }
            }
            endCalendar.time = date
            val year = endCalendar[Calendar.YEAR]
            val month = endCalendar[Calendar.MONTH]
            val day = endCalendar[Calendar.DAY_OF_MONTH]
            val hour = endCalendar[Calendar.HOUR_OF_DAY]
            val minute = endCalendar[Calendar.MINUTE]
            val second = endCalendar[Calendar.SECOND]
            val m = "${year}年" + DateUtils2.padTwoDigits(month + 1) + "月" + DateUtils2.padTwoDigits(day) +
                    "日\n" + DateUtils2.padTwoDigits(hour) + ":" + DateUtils2.padTwoDigits(minute) + ":" +
                    DateUtils2.padTwoDigits(second)
            findViewById<TextView>(R.id.endTimeTv).text = m
            findViewById<TextView>(R.id.endTimeTv).setTextColor(getColor(R.color.color_nomal_596d91))
            // The label shows the same format as the start label; endTime is stored only after the
            // check passes.
            endTime = date.time
        })
            .addOnCancelClickListener(EndTimeCancelListener)
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .setSubmitColor(getColor(R.color.color_nomal))
            .setCancelColor(getColor(R.color.color_nomal_origin_orange))
            .setTextColorCenter(getColor(R.color.color_nomal))
            .setCancelText("取消")
            .setRangDate(startDate, endDate)
            .setDate(startCalendar)
            .build()
    }

    /**
     * Reads address.json from assets and parses it with fastjson into a province, city and area
     * tree. It then fills the city and area columns in one pass.
     */
    private fun initAddressData() {
        val jsonString = AssetReader.readAsset(this, "address.json")
        val areaBeans = JSON.parseArray(jsonString, AddressAllBean::class.java)
        addresses.addAll(areaBeans)
        for (i in addresses.indices) {
            //添加城市数据
            val cityList = ArrayList<String>()
            //添加地区数据
            val areaList = ArrayList<ArrayList<String>>()
            for (j in addresses[i].children.indices) {
                cityList.add(addresses[i].children[j].label)
                //该城市的所有地区列表
                val areaList2 = ArrayList<String>()
                for (b in addresses[i].children[j].children.indices) {
                    // "不限" is inserted before the first area only. A city with areas [A, B] gets
                    // ["不限", A, B], while a city without areas gets an empty list.
                    if (b == 0) {
                        areaList2.add("不限")
                    }
                    areaList2.add(addresses[i].children[j].children[b].label)
                }
                areaList.add(areaList2)
            }
            cityItems.add(cityList)
            areaItems.add(areaList)
        }
        // The picker is built here, after all three lists are complete.
        showAddressPicker()
    }

    private fun showAddressPicker() {
        addressPicker = OptionsPickerBuilder(
            mContext,
            OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->
                carProvinceId = addresses[options1].id
                carProvinceName = addresses[options1].label
                carCityId = addresses[options1].children[option2].id
                carCityName = addresses[options1].children[option2].label
                // Column three is shifted by the "不限" entry. Index 0 clears the area; index 2 maps
                // to children[1].
                if (options3 != 0) {
                    carAreaId = addresses[options1].children[option2].children[options3 - 1].id
                    carAreaName = addresses[options1].children[option2].children[options3 - 1].label
                } else {
                    carAreaId = ""
                    carAreaName = ""
                }
                findViewById<TextView>(R.id.selectAddressTv).text =
                    if (TextUtils.isEmpty(carAreaName)) "$carProvinceName $carCityName"
                    else "$carProvinceName $carCityName $carAreaName"
                findViewById<TextView>(R.id.selectAddressTv).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_nomal_27272b
                    )
                )
            }).addOnCancelClickListener {
            // The cancel button is labelled "清空" and clears the address: the label is reset to its
            // placeholder and all six fields are emptied.
            findViewById<TextView>(R.id.selectAddressTv).text = "请选择车源所在地"
            findViewById<TextView>(R.id.selectAddressTv).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_nomal_remark
                )
            )
            carProvinceId = ""
            carCityId = ""
            carAreaId = ""
            carProvinceName = ""
            carCityName = ""
            carAreaName = ""
        }
            .setCancelText("清空") //设置清空按钮文字
            .setSubmitColor(ContextCompat.getColor(mContext, R.color.color_nomal))
            .setCancelColor(ContextCompat.getColor(mContext, R.color.color_nomal_origin_orange))
            .setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_nomal))
            .isRestoreItem(true)
            .build<Any>()
        // The three lists become linked columns. Choosing province i shows cityItems[i], and then
        // choosing city j shows areaItems[i][j].
        if (addressPicker != null) addressPicker!!.setPicker(addresses as List<Any>, cityItems as List<List<Any>>, areaItems as List<List<List<Any>>>)
    }
}
