/*
 * Runs a form screen where the user picks a car model, interior and exterior colours, a validity
 * period and a registration region, optionally taps remark tags, and posts the result to the
 * server as JSON. The model arrives through EventBus from SelectCarActivity, and its arrival
 * starts two GET requests whose answers replace the colour lists and rebuild the colour dialogs.
 * The region picker is filled once in onCreate from the bundled address.json asset. Each choice is
 * kept in a field, and submitRelease checks those fields before posting. On success it broadcasts
 * a refresh event, may open PayActivity, and then closes.
 */
package com.rendadex.store.business.zalletia

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.dialog.BottomMenuDialog
import app.dialog.ProgressDialogUtils
import app.common.util.AssetReader
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.pay.PayActivity
import com.rendadex.store.business.release.selectcar.SelectCarActivity
import com.rendadex.store.entity.AddressAllBean
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.SelectCarBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import kotlinx.android.synthetic.main.activity_release_seek_car.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds every form selection in mutable fields and shows the chosen values in views from the
 * activity_release_seek_car layout.
 */
class ReleaseZalleTiaActivity : BaseAppCompatActivity() {

    /**
     * Set only by onMessageEvent; while null, the colour pickers refuse to open and submitRelease
     * stops at its first check.
     */
    private var selectedCar: SelectCarBean? = null
    private var addressPicker: OptionsPickerView<Any>? = null
    /**
     * Stays null until loadOuterColors gets a successful response, so a tap before that calls show
     * on null and nothing appears.
     */
    private var outerColorPicker: BottomMenuDialog? = null
    /**
     * Holds the msg text of the chosen item and is sent unchanged as carOuterColor.
     */
    private var outerColor: String? = null
    /**
     * Like outerColorPicker, this exists only after loadInteriorColors succeeds.
     */
    private var interiorColorPicker: BottomMenuDialog? = null
    private var interiorColor: String? = null
    private var timePicker: BottomMenuDialog? = null
    /**
     * Holds the item id, not its label, so picking "3天" stores "3".
     */
    private var effectiveDate: String? = null
    private var payChecked: Boolean = false
    /**
     * -1 means no remark tag is highlighted; 1, 2 or 3 names the one highlighted tag, and at most
     * one is highlighted at a time.
     */
    private var remarkIndex = -1
    /**
     * These four region fields stay empty until the address picker confirms, and its clear button
     * empties them again; submitRelease checks only provinceId.
     */
    private var provinceName = ""
    private var cityName = ""
    private var provinceId = ""
    private var cityId = ""

    /**
     * Parsed address tree; indexes chosen in the picker point back into this list to read ids and
     * labels.
     */
    private var provinces = ArrayList<AddressAllBean>()
    /**
     * cities[i] holds the city labels of provinces[i], in the same order as its children.
     */
    private var cities = ArrayList<ArrayList<String>>()
    /**
     * areas[i][j] holds the area labels of city j in province i; it is filled but not passed to
     * the picker.
     */
    private var areas = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Cleared and refilled on each exterior colour response; the dialog's select callback indexes
     * into this same list.
     */
    private var outerColorItems = ArrayList<BottomMenuDataBean>()
    private var innerColorItems = ArrayList<BottomMenuDataBean>()
    /**
     * Fallback lists, copied in when the server returns no colours for a model.
     */
    private val defaultOuterColors = ArrayList<BottomMenuDataBean>()
    private val defaultInnerColors = ArrayList<BottomMenuDataBean>()
    private var timeItems = ArrayList<BottomMenuDataBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_seek_car)
        // Registration is paired with the unregister in onDestroy, and it must be active before
        // SelectCarActivity posts its selection.
        EventBus.getDefault().register(this)
        initTitle()
        initListener()
        // Fills timeItems before initTimePicker builds its dialog from that list.
        initTimeData()
        initColorData()
        initTimePicker()
        // Reads and parses the asset on the calling thread, then builds the address picker from
        // the finished lists.
        initAddressData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Reacts only to this message string and ignores every other event.
        if ("com.select_car_model" == event.message) {
            selectedCar = event.selectCar
            // Shows brand, series and model joined by single spaces.
            selectCarTv.text = "${selectedCar?.brandName} ${selectedCar?.seriesName} ${selectedCar?.modelName}"
            selectCarTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333))

            // Both requests start at once, and each rebuilds only its own dialog when its answer
            // comes back; earlier colour choices stay in their fields.
            val modelId = selectedCar?.modelId
            if (modelId != null) {
                loadInteriorColors(modelId)
                loadOuterColors(modelId)
            }
        }
    }

    /**
     * The label is shown to the user and the id (the day count as a string) is submitted as
     * effectiveDate.
     */
    fun initTimeData() {
        timeItems.add(BottomMenuDataBean("1天", "1"))
        timeItems.add(BottomMenuDataBean("3天", "3"))
        timeItems.add(BottomMenuDataBean("7天", "7"))
    }

    /**
     * These items carry only a label; a colour is submitted by that label text.
     */
    fun initColorData() {
        defaultOuterColors.add(BottomMenuDataBean("红色"))
        defaultOuterColors.add(BottomMenuDataBean("黑色"))
        defaultOuterColors.add(BottomMenuDataBean("白色"))
        defaultOuterColors.add(BottomMenuDataBean("棕色"))
        defaultOuterColors.add(BottomMenuDataBean("灰色"))
        defaultOuterColors.add(BottomMenuDataBean("绿色"))
        defaultOuterColors.add(BottomMenuDataBean("蓝色"))
        defaultOuterColors.add(BottomMenuDataBean("银色"))

        defaultInnerColors.add(BottomMenuDataBean("红色"))
        defaultInnerColors.add(BottomMenuDataBean("黑色"))
        defaultInnerColors.add(BottomMenuDataBean("棕色"))
        defaultInnerColors.add(BottomMenuDataBean("米色"))
    }

    fun initTimePicker() {
        // The position indexes timeItems: the label goes to the view and the id to effectiveDate.
        timePicker = BottomMenuDialog(mContext, timeItems, BottomMenuDialog.OnItemSelectListener { position ->
            selectTimeTv.text = timeItems[position].msg
            effectiveDate = timeItems[position].id
            selectTimeTv.setTextColor(getColor(R.color.c_333333))
        })
    }

    /**
     * Most views go through the base class's setOnClickListener; the three remark tags use this
     * Activity as their listener, so they also land in onClick.
     */
    fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(selectCarLayout)
        setOnClickListener(appearanceColorLayout)
        setOnClickListener(interiorColorLayout)
        setOnClickListener(selectTimeLayout)
        setOnClickListener(selectAddressLayout)
        setOnClickListener(payLayout)
        setOnClickListener(submitTv)

        remarksOneTv.setOnClickListener(this)
        remarksTwoTv.setOnClickListener(this)
        remarksThreeTv.setOnClickListener(this)
    }

    /**
     * Dispatches on the clicked view's id; a null view matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }

            R.id.selectCarLayout -> {
                startActivity(Intent(mContext, SelectCarActivity::class.java))
            }

            R.id.appearanceColorLayout -> {
                // Colour lists depend on the model, so a toast asks for a model first.
                if (selectedCar == null) {
                    ToastUtils.showShort("请选择品牌车型")
                    return
                }
                outerColorPicker?.show()
            }

            R.id.interiorColorLayout -> {
                if (selectedCar == null) {
                    ToastUtils.showShort("请选择品牌车型")
                    return
                }

                // Calls show on null if the interior colour response has not arrived yet.
                interiorColorPicker?.show()
            }

            R.id.selectTimeLayout -> {
                timePicker?.show()
            }

            R.id.selectAddressLayout -> {
                // Hides the keyboard opened by remarksEt so it does not cover the picker.
                hiddenSoftInputmethod(remarksEt)
                if (addressPicker != null) {
                    addressPicker?.show()
                } else {
                    // Shown only while addressPicker is still null.
                    ToastUtils.showShort("正在加载地址数据，请稍后")
                }
            }

            R.id.payLayout -> {
                // Toggles the flag and its check icon; the flag is read only after a successful
                // submit.
                if (payChecked) {
                    payChecked = false
                    payIv.setImageResource(R.mipmap.ic_check_off)
                } else {
                    payChecked = true
                    payIv.setImageResource(R.mipmap.ic_check_on)
                }
            }

            // Tapping the highlighted tag clears the highlight but keeps its appended text;
            // tapping it when not highlighted selects it and appends "分期户" to the remarks.
            // Example: with remarkIndex 2, a tap here sets 1, appends the text, and the lines
            // below reset tag two to the grey style.
            R.id.remarksOneTv -> {
                if (remarkIndex == 1) {
                    remarkIndex = -1
                    remarksOneTv.setTextColor(getColor(R.color.c_333333))
                    remarksOneTv.setBackgroundResource(R.drawable.shape_gray_e9edf0_5_bg)
                } else {
                    remarkIndex = 1
                    remarksOneTv.setTextColor(getColor(R.color.c_1e6ff5))
                    remarksOneTv.setBackgroundResource(R.drawable.shape_light_blue_5_bg)
                    remarksEt.setText("${remarksEt.text.toString()}分期户")
                }
                // The other two tags always go back to the grey style, so only one tag ever looks
                // selected.
                remarksTwoTv.setTextColor(getColor(R.color.c_333333))
                remarksTwoTv.setBackgroundResource(R.drawable.shape_gray_e9edf0_5_bg)
                remarksThreeTv.setTextColor(getColor(R.color.c_333333))
                remarksThreeTv.setBackgroundResource(R.drawable.shape_gray_e9edf0_5_bg)
            }

            // Same toggle as the first tag, with index 2 and the text "需高开".
            R.id.remarksTwoTv -> {
                if (remarkIndex == 2) {
                    remarkIndex = -1
                    remarksTwoTv.setTextColor(getColor(R.color.c_333333))
                    remarksTwoTv.setBackgroundResource(R.drawable.shape_gray_e9edf0_5_bg)
                } else {
                    remarkIndex = 2
                    remarksTwoTv.setTextColor(getColor(R.color.c_1e6ff5))
                    remarksTwoTv.setBackgroundResource(R.drawable.shape_light_blue_5_bg)
                    remarksEt.setText("${remarksEt.text.toString()}需高开")
                }
                remarksOneTv.setTextColor(getColor(R.color.c_333333))
                remarksOneTv.setBackgroundResource(R.drawable.shape_gray_e9edf0_5_bg)
                remarksThreeTv.setTextColor(getColor(R.color.c_333333))
                remarksThreeTv.setBackgroundResource(R.drawable.shape_gray_e9edf0_5_bg)
            }

            // Same toggle with index 3 and the text "3天内提车".
            R.id.remarksThreeTv -> {
                if (remarkIndex == 3) {
                    remarkIndex = -1
                    remarksThreeTv.setTextColor(getColor(R.color.c_333333))
                    remarksThreeTv.setBackgroundResource(R.drawable.shape_gray_e9edf0_5_bg)
                } else {
                    remarkIndex = 3
                    remarksThreeTv.setTextColor(getColor(R.color.c_1e6ff5))
                    remarksThreeTv.setBackgroundResource(R.drawable.shape_light_blue_5_bg)
                    remarksEt.setText("${remarksEt.text.toString()}3天内提车")
                }
                remarksOneTv.setTextColor(getColor(R.color.c_333333))
                remarksOneTv.setBackgroundResource(R.drawable.shape_gray_e9edf0_5_bg)
                remarksTwoTv.setTextColor(getColor(R.color.c_333333))
                remarksTwoTv.setBackgroundResource(R.drawable.shape_gray_e9edf0_5_bg)
            }

            // All checks and the request happen in submitRelease.
            R.id.submitTv -> {
                submitRelease()
            }
        }
    }

    fun initAddressData() {
        val jsonStr = AssetReader.readAsset(this, "address.json")
        // fastjson maps each array element to AddressAllBean; each province's children are cities,
        // and each city's children are areas.
        val parse = JSON.parseArray(jsonStr, AddressAllBean::class.java)
        provinces.addAll(parse)

        // Builds the lists the cascading picker needs. Example: a province with two cities of
        // three areas each adds a two-label list to cities and the lists [3 labels, 3 labels] to
        // areas.
        for (provinceIndex in provinces.indices) {
            val options2Items = ArrayList<String>()
            val options3Items = ArrayList<ArrayList<String>>()
            for (cityIndex in provinces[provinceIndex].children.indices) {
                options2Items.add(provinces[provinceIndex].children[cityIndex].label)
                val options3Items1 = ArrayList<String>()
                for (areaIndex in provinces[provinceIndex].children[cityIndex].children.indices) {
                    options3Items1.add(provinces[provinceIndex].children[cityIndex].children[areaIndex].label)
                }
                options3Items.add(options3Items1)
            }
            cities.add(options2Items)
            areas.add(options3Items)
        }
        // Runs only after all three lists are complete, so the picker never gets partial data.
        showAddressPicker()
    }

    fun loadInteriorColors(modelId: String) {
        val url = "https://store-api.example/api/car/v1/model/interiorModelColor"
        // GET with modelId as a query parameter; the body's data is expected to be a list of
        // colour names.
        OkGoUtil.get<BaseResponse<List<String>>>(url)
                .params("modelId", modelId)
                .execute(object : JsonCallback<BaseResponse<List<String>>>() {
                    override fun onError(response: Response<BaseResponse<List<String>>>) {
                        // On failure the previous list and dialog, if any, stay in place.
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<List<String>>>) {
                        val baseData = response.body()
                        val result = baseData.data

                        // Cleared first so colours from an earlier model do not mix with the new
                        // ones.
                        innerColorItems.clear()
                        // A null or empty data list falls back to the built-in colours, so the
                        // picker always has entries.
                        if (result == null || result.isEmpty()) {
                            innerColorItems.addAll(defaultInnerColors)
                        } else {
                            for (resultBean in result) {
                                innerColorItems.add(BottomMenuDataBean(resultBean))
                            }
                        }
                        // A new dialog replaces any earlier one each time a response succeeds.
                        interiorColorPicker = BottomMenuDialog(mContext, innerColorItems,
                                BottomMenuDialog.OnItemSelectListener { position ->
                                    innerColorTv.text = innerColorItems[position].msg
                                    interiorColor = innerColorItems[position].msg
                                    innerColorTv.setTextColor(getColor(R.color.c_333333))
                                })
                    }
                })
    }

    fun loadOuterColors(modelId: String) {
        // Same flow as loadInteriorColors, using the exterior colour endpoint and lists.
        val url = "https://store-api.example/api/car/v1/model/modelColor"
        OkGoUtil.get<BaseResponse<List<String>>>(url)
                .params("modelId", modelId)
                .execute(object : JsonCallback<BaseResponse<List<String>>>() {
                    override fun onError(response: Response<BaseResponse<List<String>>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<List<String>>>) {
                        val baseData = response.body()
                        val result = baseData.data

                        outerColorItems.clear()
                        if (result == null || result.isEmpty()) {
                            outerColorItems.addAll(defaultOuterColors)
                        } else {
                            for (resultBean in result) {
                                outerColorItems.add(BottomMenuDataBean(resultBean))
                            }
                        }

                        outerColorPicker = BottomMenuDialog(mContext, outerColorItems,
                                BottomMenuDialog.OnItemSelectListener { position ->
                                    outerColorTv.text = outerColorItems[position].msg
                                    outerColor = outerColorItems[position].msg
                                    outerColorTv.setTextColor(getColor(R.color.c_333333))
                                })
                    }
                })

    }

    fun initTitle() {
        titleTv.text = "发布寻车"
    }

    fun showAddressPicker() {
        // options1 indexes provinces and option2 indexes that province's children; options3 is
        // ignored because only two columns are supplied.
        addressPicker = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, option2, options3, v ->
            provinceId = provinces[options1].id
            provinceName = provinces[options1].label
            cityId = provinces[options1].children[option2].id
            cityName = provinces[options1].children[option2].label

            // A city with an empty label shows the province name alone instead of a trailing
            // space.
            selectAddressTv.text =
                    if (TextUtils.isEmpty(cityName)) {
                        provinceName
                    } else {
                        "$provinceName $cityName"
                    }
            selectAddressTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333))
        })
                .addOnCancelClickListener(object : View.OnClickListener {
                    // The cancel button, labelled "清空", resets every region field and the
                    // placeholder text, so a later submit stops at the region check.
                    override fun onClick(v: View?) {
                        selectAddressTv.text = "请选择上牌地区"
                        selectAddressTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999))
                        provinceId = ""
                        cityId = ""
                        provinceName = ""
                        cityName = ""
                    }
                })
                .setCancelText("清空")
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.c_1e6ff5))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.gray_777777))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.c_1e6ff5))
                .isRestoreItem(true)
                .build<Any>()
        // 设置数据
        addressPicker?.setPicker(provinces as List<Any>, cities as List<List<Any>>)
    }

    /**
     * Checks run in a fixed order (model, interior colour, exterior colour, region, period), and
     * the first one missing shows a toast and returns. cityId may be empty.
     */
    fun submitRelease() {
        if (selectedCar == null) {
            ToastUtils.showShort("请选择品牌车型")
            return
        }

        if (TextUtils.isEmpty(interiorColor)) {
            ToastUtils.showShort("请选择内饰颜色")
            return
        }

        if (TextUtils.isEmpty(outerColor)) {
            ToastUtils.showShort("请选择外观颜色")
            return
        }

        if (TextUtils.isEmpty(provinceId)) {
            ToastUtils.showShort("请选择上牌地区")
            return
        }

        if (TextUtils.isEmpty(effectiveDate)) {
            ToastUtils.showShort("请选择有效期")
            return
        }

        // Ids come straight from the selected car and the region fields; colours are sent by their
        // label text.
        val jsonParams = JSONObject()
        try {
            jsonParams.put("carInnerColor", interiorColor)
            jsonParams.put("carOuterColor", outerColor)
            jsonParams.put("provinceId", provinceId)
            jsonParams.put("cityId", cityId)
            jsonParams.put("effectiveDate", effectiveDate)
            jsonParams.put("brandId", selectedCar?.brandId)
            jsonParams.put("modelId", selectedCar?.modelId)
            jsonParams.put("seriesId", selectedCar?.seriesId)
            // Trimmed, and added only when not blank, so an empty remarks field sends no remark
            // key.
            val remark = remarksEt.text.toString().trim()
            if (!TextUtils.isEmpty(remark)) {
                jsonParams.put("remark", remark)
            }

        } catch (e: JSONException) {
            // The exception is only printed, and the request is still sent with whatever keys were
            // already put.
            e.printStackTrace()
        }
        // The progress dialog is stopped in both callbacks, so it closes whether the request
        // succeeds or fails.
        ProgressDialogUtils.startProgress()

        val url = "https://store-api.example/api/store/v1/store/findcar/add"
        OkGoUtil.post<BaseResponse<String>>(url)
                .upJson(jsonParams)
                .execute(object : JsonCallback<BaseResponse<String>>() {
                    override fun onError(response: Response<BaseResponse<String>>) {
                        ProgressDialogUtils.stopProgress()
                        // On error the screen stays open with every selection kept, so the user
                        // can submit again.
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<String>>) {
                        ProgressDialogUtils.stopProgress()
                        ToastUtils.showShort("发布寻车成功")
                        // Tells other subscribers the list of searches needs refreshing.
                        EventBus.getDefault().post(MessageEvent("com.release_seek_car_success_refresh"))

                        // Only when the pay box is ticked: the response data is passed on as
                        // productId, together with the fixed Long 10000 as price.
                        if (payChecked) {
                            val intent = Intent(mContext, PayActivity::class.java)
                            intent.putExtra("productId", response.body().data)
                            intent.putExtra("price", 1_00_00L)
                            startActivity(intent)
                        }
                        // Closes after every successful submit, with or without opening the pay
                        // screen.
                        finish()
                    }
                })
    }
}
