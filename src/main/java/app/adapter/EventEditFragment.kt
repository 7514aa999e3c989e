/*
 * Drives a form that creates or edits an event. It fills itself from an EventDetailBean passed in
 * the "data" argument when one is present, and otherwise starts empty. onViewCreated starts
 * network loads for activity types, car types and order-flow templates, and each load builds its
 * BottomMenuDialog only when its response arrives. It also reads a bundled address list into three
 * parallel name lists for a three-level picker. Pickers and dialogs write their choices into the
 * fragment's fields, and the two time pickers check each other through startTime and endTime,
 * where 0 means not chosen. On submit those fields and the text inputs become one JSON body, sent
 * by POST for a new event or by PUT for an existing one, and a "com.select_event_car" EventBus
 * message can replace the car fields at any time.
 */
package app.adapter

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.common.util.AssetReader
import app.common.util.DateUtils2
import app.common.util.ImageLoader
import app.common.util.MaxValueInputFilter
import app.common.util.NumberFormatter
import app.dialog.BottomMenuDialog
import app.dialog.ProgressDialogUtils
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.event.SelectEventCarsActivity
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.lzy.okgo.model.Response
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_event_edit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class EventEditFragment : BaseFragment() {



    //开始时间
    var startTime = 0L
    //结束时间
    var endTime = 0L
    //不限人数勾选状态
    var numLimitToggled = false
    //活动数据
    var eventDetail: EventDetailBean? = null
    //车辆id
    var carId: String? = null
    //车辆图片
    var carImage: String? = null
    //不限人数
    var unlimitedPeople = false
    //选择类型弹窗
    var activityTypePicker: BottomMenuDialog? = null
    //活动类型
    var activityType: String? = null
    //选择车辆类型弹窗
    var carTypePicker: BottomMenuDialog? = null
    //车辆类型
    var carType: String? = null
    //选择订单流程弹窗
    var orderFlowPicker: BottomMenuDialog? = null
    //订单流程id
    var orderFlowConfigId: String? = null
    //省
    var provinceName: String? = ""
    //市
    var cityName: String? = ""
    //区县
    var areaName: String? = ""
    //省
    var provinceId: String? = ""
    //市
    var cityId: String? = ""
    //区县
    var areaId: String? = ""
    //选择地址弹窗
    var addressPicker: OptionsPickerView<Any>? = null
    //地址数据
    var addressList = ArrayList<AddressAllBean>()
    //城市
    var cityNames = ArrayList<ArrayList<String>>()
    //区县
    var areaNames = ArrayList<ArrayList<ArrayList<String>>>()
    //活动类型数据
    private val activityTypes = ArrayList<BottomMenuDataBean>()
    //车辆类型数据
    private val carTypes = ArrayList<BottomMenuDataBean>()
    //订单模板数据
    private val orderFlowConfigs = ArrayList<BottomMenuDataBean>()
    //开始时间日历
    var startCalendar: Calendar? = Calendar.getInstance()
    //结束时间日历
    var endCalendar: Calendar? = Calendar.getInstance()
    //选择开始时间弹窗
    var startTimePicker: TimePickerView? = null
    //选择结束时间弹窗
    var endTimePicker: TimePickerView? = null

    /**
     * 初始化地址选择器
     */
    private fun initAddressPicker() {
        // Builds the three-level address picker. It must run after loadAddressData fills
        // addressList, cityNames and areaNames, because setPicker below reads them once.
        // Confirming overwrites all six address fields. The cancel button clears them to empty
        // strings and resets the label and its color.
        addressPicker = OptionsPickerBuilder(appContext, OnOptionsSelectListener { options1, options2, options3, v ->
            provinceId = addressList[options1].id
            provinceName = addressList[options1].label
            cityId = addressList[options1].children[options2].id
            cityName = addressList[options1].children[options2].label
            //如果为不限
            if (options3 == 0) {
                // Third-wheel index 0 is the placeholder entry that loadAddressData puts first in
                // each city's area list, so choosing it means no area and both area fields become
                // empty.
                areaId = ""
                areaName = ""
            } else {
                // Real areas sit one slot later than in children because of that placeholder. For
                // example, third-wheel index 2 reads children[1].
                areaId = addressList[options1].children[options2].children[options3 - 1].id
                areaName = addressList[options1].children[options2].children[options3 - 1].label
            }
            // The area is left out of the label when it is empty, so province P with city C and no
            // area shows "P C".
            selectAddressTv.text = if (TextUtils.isEmpty(areaName)) "$provinceName $cityName" else "$provinceName $cityName $areaName"
            selectAddressTv.setTextColor(ContextCompat.getColor(appContext, R.color.app_blue))
        }).addOnCancelClickListener(View.OnClickListener {
            // Clearing uses empty strings rather than null, so submit still sends empty province
            // and city values, and with areaName empty it skips both area keys.
            selectAddressTv.text = "请选择车源所在地"
            selectAddressTv.setTextColor(ContextCompat.getColor(appContext, R.color.app_gray))
            provinceId = ""
            cityId = ""
            areaId = ""
            provinceName = ""
            cityName = ""
            areaName = ""
        }).setCancelText("清空").setSubmitColor(ContextCompat.getColor(appContext, R.color.app_gold)).setCancelColor(ContextCompat.getColor(appContext, R.color.app_red)).setTextColorCenter(ContextCompat.getColor(appContext, R.color.app_gold)).isRestoreItem(true).build<Any>()

        //设置省、市、区县三级联动数据
        addressPicker?.setPicker(addressList as List<Any>, cityNames as List<List<Any>>, areaNames as List<List<List<Any>>>)
    }

    /**
     * 加载地址数据
     */
    private fun loadAddressData() {
        // Reads the address.json asset synchronously and parses it with fastjson into
        // AddressAllBean provinces, each holding cities, each holding areas.
        val jsonData = AssetReader.readAsset(appContext,"address.json")
        val data = JSON.parseArray(jsonData, AddressAllBean::class.java)
        // addressList[i], cityNames[i] and areaNames[i] all describe the same province, and the
        // picker's three wheel indexes rely on that alignment.
        addressList.addAll(data)
            val p = 0 until addressList.size
            for (options1 in p) {
                val cityList = ArrayList<String>()
                val areaArrayList = ArrayList<ArrayList<String>>()
                val provinceAreaList = 0 until addressList[options1].children.size
                for (options2 in provinceAreaList) {
                    cityList.add(addressList[options1].children[options2].label)
                    val cityAreaList = ArrayList<String>()
                    val c = 0 until addressList[options1].children[options2].children.size
                    for (options3 in c) {
                        // The placeholder is added only while the first area is handled. A city
                        // with no areas therefore gets an empty list without it, while a city with
                        // areas A and B gets [placeholder, A, B].
                        if (options3 == 0) {
                            cityAreaList.add("不限")
                        }
                        cityAreaList.add(addressList[options1].children[options2].children[options3].label)
                    }
                    areaArrayList.add(cityAreaList)
                }
                cityNames.add(cityList)
                areaNames.add(areaArrayList)
            }
            // This is the only place the picker is built, so addressPicker stays null until
            // parsing finishes. Until then, onClick shows a toast instead of opening it.
            initAddressPicker()

    }

    /**
     * 加载车辆类型数据
     */
    private fun loadCarTypes() {
        // Fetches car types and turns each one into a BottomMenuDataBean of display value and id.
        // carTypePicker stays null until this succeeds with non-null data, so taps on the car-type
        // row do nothing before then.
        OkGoUtil.get<BaseResponse<List<StoreDialogTypeBean>>>("https://store-api.example/api/store/v1/store/activity/app/carType")
                .execute(object : JsonCallback<BaseResponse<List<StoreDialogTypeBean>>>() {
                    override fun onSuccess(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                        val body = response.body()
                        val baseResponse = body as BaseResponse<List<StoreDialogTypeBean>>
                        baseResponse.data?.let {
                            for (bean in it) {
                                // Dialog positions index carTypes, so position 0 is the first type
                                // in the response.
                                carTypes.add(BottomMenuDataBean(bean.value, bean.id))
                            }
                            carTypePicker = BottomMenuDialog(appContext, carTypes, object : BottomMenuDialog.OnItemSelectListener {
                                override fun onItemSelected(position: Int) {
                                    // Shows the chosen label and keeps its id in carType, which
                                    // submit sends under "carType".
                                    selectCarsTv.text = carTypes[position].msg
                                    carType = carTypes[position].id
                                    selectCarsTv.setTextColor(appContext.getColor(R.color.app_blue))
                                }
                            })
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                        // On failure no dialog is built, and the message is left to ErrorBackUtil.
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * 加载活动类型数据
     */
    private fun loadActivityTypes() {
        // Follows the same flow as loadCarTypes for activity types: it fills activityTypes, then
        // builds activityTypePicker, whose selection sets activityType and the label.
        OkGoUtil.get<BaseResponse<List<StoreDialogTypeBean>>>("https://store-api.example/api/store/v1/store/activity/app/activityType").execute(object : JsonCallback<BaseResponse<List<StoreDialogTypeBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                val body = response.body()
                val baseResponse = body as BaseResponse<List<StoreDialogTypeBean>>
                baseResponse.data?.let {
                    for (bean in it) {
                        activityTypes.add(BottomMenuDataBean(bean.value, bean.id))
                    }
                    activityTypePicker = BottomMenuDialog(appContext, activityTypes, object : BottomMenuDialog.OnItemSelectListener {
                        override fun onItemSelected(position: Int) {
                            selectEventTv.text = activityTypes[position].msg
                            activityType = activityTypes[position].id
                            selectEventTv.setTextColor(appContext.getColor(R.color.app_blue))
                        }
                    })
                }
            }

            override fun onError(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 加载订单模板数据
     */
    private fun loadOrderFlowConfigs() {
        // Loads order-flow templates. Each bean keeps its title, id and firstPayAmount, and the
        // amount is passed as BottomMenuDataBean's third argument and read back as tips.
        OkGoUtil.get<BaseResponse<List<OrderFlowBean>>>("https://store-api.example/api/order-flow/v1/order-flow-config/autocomplete").execute(object : JsonCallback<BaseResponse<List<OrderFlowBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<OrderFlowBean>>>) {
                val body = response.body()
                val baseResponse = body as BaseResponse<List<OrderFlowBean>>
                baseResponse.data?.let {
                    for (bean in it) {
                        orderFlowConfigs.add(BottomMenuDataBean(bean.title, bean.id, bean.firstPayAmount))
                    }
                    orderFlowPicker = BottomMenuDialog(appContext, orderFlowConfigs, object : BottomMenuDialog.OnItemSelectListener {
                        override fun onItemSelected(position: Int) {
                            selectOrderFlowTv.text = orderFlowConfigs[position].msg
                            orderFlowConfigId = orderFlowConfigs[position].id
                            selectOrderFlowTv.setTextColor(appContext.getColor(R.color.app_blue))
                            // Choosing a template rewrites depositTv from that amount through
                            // NumberFormatter.formatYuanRounded. Submit reads depositTv's text as
                            // "deposit", so the deposit follows the latest template chosen.
                            depositTv.text = NumberFormatter.formatYuanRounded(orderFlowConfigs[position].tips)
                        }
                    })
                }
            }

            override fun onError(response: Response<BaseResponse<List<OrderFlowBean>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 初始化选择结束时间
     */
    private fun initEndTimePicker() {
        // Rebuilt on every end-time tap (see onClick), so its lower bound and initial date are
        // whatever startCalendar holds at that moment. The start picker updates startCalendar on
        // confirm.
        val startDate = startCalendar!!
        // The upper bound copies the current moment and changes only its year, to the start's year
        // plus one. With a start in year Y, the range ends in year Y+1 at today's month, day and
        // time of day.
        val endDate = Calendar.getInstance()
        //可选范围截止到开始时间的下一年
        endDate[Calendar.YEAR] = startDate[Calendar.YEAR] + 1

        endTimePicker = TimePickerBuilder(appContext, OnTimeSelectListener { date, v ->
            if (startTime != 0L && date.time <= startTime) {
                // Rejects an end equal to or earlier than a chosen start; an end at exactly the
                // start time is refused. The toast shows and no field changes.
                ToastUtils.showShort("结束时间须晚于开始时间")
                return@OnTimeSelectListener
            }
            // endCalendar takes the date only after the check, so a rejected pick leaves the
            // earlier end in place.
            endCalendar!!.time = date
            val year = endCalendar!![Calendar.YEAR]
            // Calendar.MONTH counts from 0, hence the +1: March gives 2 + 1 = 3, shown as "03"
            // after padding.
            val month = (endCalendar!![Calendar.MONTH] + 1)
            val day = endCalendar!![Calendar.DAY_OF_MONTH]
            val hour = endCalendar!![Calendar.HOUR_OF_DAY]
            val minute = endCalendar!![Calendar.MINUTE]
            val second = endCalendar!![Calendar.SECOND]
            endTimeTv.text = "${year}年${DateUtils2.padTwoDigits(month)}月${DateUtils2.padTwoDigits(day)}日\n${DateUtils2.padTwoDigits(hour)}:${DateUtils2.padTwoDigits(minute)}:${DateUtils2.padTwoDigits(second)}"
            endTimeTv.setTextColor(appContext.getColor(R.color.app_text))
            // Stored in epoch milliseconds. Once this is nonzero, the start picker checks new
            // starts against it.
            endTime = date.time
        })
                .addOnCancelClickListener(EndTimeCancelListener)
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setSubmitColor(appContext.getColor(R.color.app_gold))
                .setCancelColor(appContext.getColor(R.color.app_red))
                .setTextColorCenter(appContext.getColor(R.color.app_gold))
                .setCancelText("取消")
                .setRangDate(startDate, endDate).setDate(startCalendar).build()
    }

    /**
     * 初始化选择开始时间
     */
    private fun initStartTimePicker() {
        // Built once from onViewCreated. The earliest selectable start is the moment the view was
        // created, the latest is that moment one year on, and the picker opens at the earliest.
        val selectedDate = Calendar.getInstance()

        val endDate = Calendar.getInstance()
        //可选范围截止到下一年
        endDate[Calendar.YEAR] = selectedDate[Calendar.YEAR] + 1

        startTimePicker = TimePickerBuilder(appContext, OnTimeSelectListener { date, v ->
            if (endTime != 0L && date.time > endTime) {
                // Unlike the end check, equality passes here: a start equal to the chosen end is
                // accepted, and only a later one is refused.
                ToastUtils.showShort("开始时间须早于结束时间")
                return@OnTimeSelectListener
            }
            // startCalendar is shared with initEndTimePicker, which reads it as the end picker's
            // lower bound and initial date.
            startCalendar!!.time = date
            val year = startCalendar!![Calendar.YEAR]
            val month = (startCalendar!![Calendar.MONTH] + 1)
            val day = startCalendar!![Calendar.DAY_OF_MONTH]
            val hour = startCalendar!![Calendar.HOUR_OF_DAY]
            val minute = startCalendar!![Calendar.MINUTE]
            val second = startCalendar!![Calendar.SECOND]
            startTimeTv.text = "${year}年${DateUtils2.padTwoDigits(month)}月${DateUtils2.padTwoDigits(day)}日\n${DateUtils2.padTwoDigits(hour)}:${DateUtils2.padTwoDigits(minute)}:${DateUtils2.padTwoDigits(second)}"
            startTimeTv.setTextColor(appContext.getColor(R.color.app_text))
            // Stored in epoch milliseconds. onClick requires this to be nonzero before it opens
            // the end picker.
            startTime = date.time
        })
                .addOnCancelClickListener(StartTimeCancelListener)
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setSubmitColor(appContext.getColor(R.color.app_gold))
                .setCancelColor(appContext.getColor(R.color.app_red))
                .setTextColorCenter(appContext.getColor(R.color.app_gold))
                .setCancelText("取消")
                .setRangDate(selectedDate, endDate).setDate(selectedDate).build()
    }

    /**
     * 填充活动数据
     */
    private fun fillEventDetail() {
        // Both type lists start loading here in create and edit mode alike, before the early
        // return below.
        loadCarTypes()
        loadActivityTypes()
        // A missing or null "data" argument means a new event. The method returns and every field
        // keeps its default, and the null eventDetail later routes submit to submitNewEvent.
        eventDetail = arguments?.getSerializable("data") as EventDetailBean?
        if (eventDetail == null) return
        // From here on the fragment is in edit mode, and each field and label is seeded from
        // eventDetail, so untouched inputs are submitted with their stored values.
        submitTv.text = "确认"
        nameEt.setText(eventDetail?.name)
        activityType = eventDetail?.activityType
        selectEventTv.text = eventDetail?.activityTypeName
        selectEventTv.setTextColor(appContext.getColor(R.color.app_blue))
        carType = eventDetail?.carType
        selectCarsTv.text = eventDetail?.carTypeName
        selectCarsTv.setTextColor(appContext.getColor(R.color.app_blue))

        // The address fields are copied as given. The picker does not exist yet and is not moved
        // to these positions when it is built.
        provinceName = eventDetail?.carProvinceName
        provinceId = eventDetail?.carProvinceId
        cityName = eventDetail?.carCityName
        cityId = eventDetail?.carCityId
        areaName = eventDetail?.carAreaName
        areaId = eventDetail?.carAreaId
        selectAddressTv.text = if (TextUtils.isEmpty(areaName)) "$provinceName $cityName" else "$provinceName $cityName $areaName"
        selectAddressTv.setTextColor(ContextCompat.getColor(appContext, R.color.app_blue))

        // Shows the stored car in place of the select-car prompt, in the same way onMessageEvent
        // shows a newly chosen car.
        selectEventCarsTv.visibility = View.GONE
        eventCarsLayout.visibility = View.VISIBLE
        eventCarsTv.text = "${eventDetail?.carSeriesName} ${eventDetail?.carModelName}"
        ImageLoader.loadUrl(eventDetail?.carImage, eventCarsIv)
        carId = eventDetail?.carId
        carImage = eventDetail?.carImage
        descriptionEt.setText(eventDetail?.description)

        startTimeTv.text = eventDetail?.startTime?.let { DateUtils2.formatChineseDateTime(it) }
        startTimeTv.setTextColor(appContext.getColor(R.color.app_text))
        // A nonzero startTime lets onClick open the end picker right away and makes both pickers
        // check against the stored times.
        startTime = eventDetail?.startTime!!
        endTimeTv.text = eventDetail?.endTime?.let { DateUtils2.formatChineseDateTime(it) }
        endTimeTv.setTextColor(appContext.getColor(R.color.app_text))
        endTime = eventDetail?.endTime!!
        selectOrderFlowTv.text = eventDetail?.orderFlowConfigName
        orderFlowConfigId = eventDetail?.orderFlowConfigId
        selectOrderFlowTv.setTextColor(appContext.getColor(R.color.app_blue))
        // depositTv takes the stored deposit as it is. It changes only if a different order-flow
        // template is chosen.
        depositTv.text = eventDetail?.deposit
        priceEt.setText(eventDetail?.price)
        //不限人数
        if (eventDetail?.peopleNumber == 0) {
            // peopleNumber 0 stands for unlimited, matching submit, which sends 0 when
            // unlimitedPeople is true.
            numIv.setImageResource(R.mipmap.icon_check_box_checked)
            numEtLayout.visibility = View.GONE
            unlimitedPeople = true
        } else {
            numIv.setImageResource(R.mipmap.icon_check_box_unchecked)
            numEtLayout.visibility = View.VISIBLE
            numEt.setText(eventDetail?.peopleNumber.toString())
            unlimitedPeople = false
        }
        //0代表不填不提交
        if (eventDetail?.pickUpCarDays != 0) {
            pickUpCarDaysEt.setText(eventDetail?.pickUpCarDays.toString())
        }
    }

    private fun initViews() {
        bindClickListener(backLayout)
        bindClickListener(selectEventLayout)
        bindClickListener(selectCarsLayout)
        bindClickListener(selectEventCarsLayout)
        bindClickListener(selectOrderFlowLayout)
        bindClickListener(selectAddressLayout)
        bindClickListener(startTimeTv)
        bindClickListener(endTimeTv)
        bindClickListener(numLayout)
        bindClickListener(submitTv)
        // Assigning filters replaces any set in the layout, so the MaxValueInputFilter built with
        // 10_000_000 becomes the price field's only filter.
        val inputFilters = arrayOf<InputFilter>(MaxValueInputFilter(10_000_000))
        priceEt.filters = inputFilters
    }

    private fun submitNewEvent() {

        // The count is checked only when a limit applies and the box is not empty. "0" or "00" is
        // refused, while an empty box passes and is sent as an empty string.
        val peopleNumStr = numEt.text.toString().trim()
        if (!unlimitedPeople && !TextUtils.isEmpty(peopleNumStr) && peopleNumStr.toInt() == 0) {
            ToastUtils.showShort("请输入正确的开团人数")
            return
        }
        // Besides the count, the template is the only choice checked here. Name, times, address
        // and price are sent as they stand.
        if (TextUtils.isEmpty(orderFlowConfigId)) {
            ToastUtils.showShort("请选择订单流程模板")
            return
        }
        // JSONObject.put with a null value removes that key, so unset fields such as a null carId
        // are absent from the body rather than null.
        val activityInfo = JSONObject()
            try {
                activityInfo.put("activityType", activityType)
                activityInfo.put("carProvinceId", provinceId)
                activityInfo.put("carProvinceName", provinceName)
                activityInfo.put("carCityName", cityName)
                activityInfo.put("carCityId", cityId)
                // Area keys go out only with a non-empty area name, so choosing the placeholder or
                // clearing the address leaves both keys out.
                if (!TextUtils.isEmpty(areaName)) {
                    activityInfo.put("carAreaId", areaId)
                    activityInfo.put("carAreaName", areaName)
                }
                activityInfo.put("carId", carId)
                activityInfo.put("carImage", carImage)
                activityInfo.put("carType", carType)
                activityInfo.put("name", nameEt.text.toString().trim())
                activityInfo.put("deposit", depositTv.text.toString().trim())
                activityInfo.put("description", descriptionEt.text.toString().trim())
                // Times are sent in epoch milliseconds, and a time never chosen is sent as 0.
                activityInfo.put("startTime", startTime)
                activityInfo.put("endTime", endTime)
                if (unlimitedPeople) {
                    // Unlimited is sent as the number 0, while a limited count is sent as the
                    // trimmed text, a string.
                    activityInfo.put("peopleNumber", 0)
                } else {
                    activityInfo.put("peopleNumber", numEt.text.toString().trim())
                }
                activityInfo.put("price", priceEt.text.toString().trim())
                val detailsInfo = pickUpCarDaysEt.text.toString().trim()
                // Pick-up days are added only when typed. An edit that loaded 0 left the box
                // blank, so the key is omitted.
                if (!TextUtils.isEmpty(detailsInfo)) {
                    activityInfo.put("pickUpCarDays", detailsInfo)
                }
                activityInfo.put("orderFlowConfigId", orderFlowConfigId)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // startProgress runs before the request and stopProgress in both callbacks.
            ProgressDialogUtils.startProgress()
            // Creates the event by POST. On success it posts a "com.event_refresh_list"
            // MessageEvent on the default EventBus and closes the host activity.
            OkGoUtil.post<BaseResponse<String>>("https://store-api.example/api/store/v1/store/activity/app")
                    .upJson(activityInfo)
                    .execute(object : JsonCallback<BaseResponse<String>>() {
                        override fun onSuccess(response: Response<BaseResponse<String>>) {
                            ProgressDialogUtils.stopProgress()
                            ToastUtils.showShort("发布成功")
                            EventBus.getDefault().post(MessageEvent("com.event_refresh_list"))
                            activity?.finish()
                        }

                        override fun onError(response: Response<BaseResponse<String>>) {
                            ProgressDialogUtils.stopProgress()
                            ErrorBackUtil.onErrorMsg(response)
                        }
                    })
    }

    private fun submitEditedEvent() {

            // Uses the same checks and payload as submitNewEvent; only the HTTP method, path and
            // follow-up message differ.
            val peopleNumStr = numEt.text.toString().trim()
            if (!unlimitedPeople && !TextUtils.isEmpty(peopleNumStr) && peopleNumStr.toInt() == 0) {
                ToastUtils.showShort("请输入正确的开团人数")
                return
            }
            if (TextUtils.isEmpty(orderFlowConfigId)) {
                ToastUtils.showShort("请选择订单流程模板")
                return
            }
            val activityInfo = JSONObject()
            try {
                activityInfo.put("activityType", activityType)
                activityInfo.put("carProvinceId", provinceId)
                activityInfo.put("carProvinceName", provinceName)
                activityInfo.put("carCityName", cityName)
                activityInfo.put("carCityId", cityId)
                if (!TextUtils.isEmpty(areaName)) {
                    activityInfo.put("carAreaId", areaId)
                    activityInfo.put("carAreaName", areaName)
                }
                activityInfo.put("carId", carId)
                activityInfo.put("carImage", carImage)
                activityInfo.put("carType", carType)

                activityInfo.put("name", nameEt.text.toString().trim())
                activityInfo.put("deposit", depositTv.text.toString().trim())
                activityInfo.put("description", descriptionEt.text.toString().trim())
                activityInfo.put("startTime", startTime)
                activityInfo.put("endTime", endTime)
                if (unlimitedPeople) {
                    activityInfo.put("peopleNumber", 0)
                } else {
                    activityInfo.put("peopleNumber", numEt.text.toString().trim())
                }
                activityInfo.put("price", priceEt.text.toString().trim())
                val detailsInfo = pickUpCarDaysEt.text.toString().trim()
                if (!TextUtils.isEmpty(detailsInfo)) {
                    activityInfo.put("pickUpCarDays", detailsInfo)
                }
                activityInfo.put("orderFlowConfigId", orderFlowConfigId)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            ProgressDialogUtils.startProgress()
            // Updates by PUT with eventDetail's productId appended to the path. onClick calls this
            // only when eventDetail is non-null.
            OkGoUtil.put<BaseResponse<String>>("https://store-api.example/api/store/v1/store/activity/app/" + eventDetail?.productId)
                    .upJson(activityInfo)
                    .execute(object : JsonCallback<BaseResponse<String>>() {
                        override fun onSuccess(response: Response<BaseResponse<String>>) {
                            ProgressDialogUtils.stopProgress()
                            ToastUtils.showShort("编辑成功")
                            // On success it posts "com.refresh_event_detail" instead of the
                            // list-refresh message, then closes the activity.
                            EventBus.getDefault().post(MessageEvent("com.refresh_event_detail"))
                            activity?.finish()
                        }

                        override fun onError(response: Response<BaseResponse<String>>) {
                            ProgressDialogUtils.stopProgress()
                            ErrorBackUtil.onErrorMsg(response)
                        }
                    })


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each menu dialog is null until its load succeeds, so a tap before then does nothing.
            R.id.selectEventLayout -> activityTypePicker?.show()
            R.id.selectCarsLayout -> carTypePicker?.show()
            R.id.selectOrderFlowLayout -> orderFlowPicker?.show()
            R.id.numLayout -> {
                // Flips unlimited mode. Checking the box hides the count input without clearing
                // it, and submit then ignores that text.
                numLimitToggled = !unlimitedPeople
                if (numLimitToggled) {
                    numIv.setImageResource(R.mipmap.icon_check_box_checked)
                    numEtLayout.visibility = View.GONE
                    unlimitedPeople = true
                } else {
                    numIv.setImageResource(R.mipmap.icon_check_box_unchecked)
                    numEtLayout.visibility = View.VISIBLE
                    unlimitedPeople = false
                }
            }
            R.id.selectAddressLayout -> {
                addressPicker?.let {
                    it.show()
                } ?: ToastUtils.showShort("正在加载地址数据，请稍后")
            }
            R.id.startTimeTv -> {
                (activity as BaseAppCompatActivity).hiddenSoftInputmethod(nameEt)
                // The cast above expects the host to be a BaseAppCompatActivity, and it hides the
                // keyboard tied to nameEt before the picker opens.
                startTimePicker?.show()
            }
            R.id.endTimeTv -> {
                (activity as BaseAppCompatActivity).hiddenSoftInputmethod(nameEt)
                // The end picker needs a start to bound it, so it opens only after a start is
                // chosen and is rebuilt on each tap to use the latest startCalendar.
                if (startTime != 0L) {
                    initEndTimePicker()
                endTimePicker?.show()
                } else {
                    ToastUtils.showShort("请先选择开始时间")
                }
            }
            R.id.submitTv -> {
               // eventDetail decides the mode: when fillEventDetail set it from the arguments,
               // submit edits by PUT, and when it is null, submit creates by POST.
               if(eventDetail != null){
                   submitEditedEvent()
               }else{
                   submitNewEvent()
               }
            }
            // No activity result is read here. The car fields change only through a
            // "com.select_event_car" message in onMessageEvent.
            R.id.selectEventCarsLayout -> startActivity(Intent(appContext, SelectEventCarsActivity::class.java))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating without a parent means the root's XML layout attributes are not resolved
        // against container.
        val rootView = LayoutInflater.from(appContext).inflate(R.layout.fragment_event_edit, null)
        // Registering happens in onCreateView but unregistering happens in onDestroy, so a second
        // onCreateView on the same instance finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView, and after this the fragment receives no
        // more events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the view updates below are allowed. Messages other than
     * "com.select_event_car" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "com.select_event_car" -> {
                selectEventCarsTv.visibility = View.GONE
                eventCarsLayout.visibility = View.VISIBLE
                eventCarsTv.text = event.msg
                ImageLoader.loadUrl(event.image, eventCarsIv)
                // Overwrites carId and carImage, including any values loaded for an edit, so
                // submit sends the newly chosen car.
                carId = event.id
                carImage = event.image
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in this order: fillEventDetail starts the type loads and seeds edit-mode fields,
        // initViews binds clicks, the start picker is built once, the template load starts, and
        // finally the address asset is parsed on the main thread and its picker is built.
        fillEventDetail()
        initViews()
        initStartTimePicker()
        loadOrderFlowConfigs()
        loadAddressData()
    }
}
