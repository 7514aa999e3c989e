/*
 * A form where a store enters a price quote for a car and posts it as JSON. The car's id, name and
 * price arrive as intent extras. onCreate sets up the views, reads a bundled address asset into
 * province and city lists for a two-level picker, and fills three fixed option lists for
 * bottom-menu dialogs. Picker and dialog callbacks, and four pairs of radio rows handled in
 * onClick, store the user's choices in fields. submitOffer validates the inputs in a fixed order,
 * converts both amounts to integers, adds optional fields only when chosen, and on success
 * broadcasts a refresh event over EventBus and closes the screen.
 */
package com.rendadex.store.business.zalletia

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.common.util.AssetReader
import app.common.util.KeyboardWatcher
import app.common.util.MaxValueInputFilter
import app.dialog.BottomMenuDialog
import app.dialog.ProgressDialogUtils
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.AddressAllBean
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import kotlinx.android.synthetic.main.activity_release_offer.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 寻车-报价
 */
class ReleaseOfferActivity : BaseAppCompatActivity() {

    /**
     * Null until initAddressPicker runs, which happens only at the end of loadAddressData.
     */
    private var addressPicker: OptionsPickerView<Any>? = null
    private var timeDialog: BottomMenuDialog? = null
    /**
     * Null until a validity option is picked; then holds that item's second value, such as "72"
     * for the three-day option. submitOffer refuses to send without it.
     */
    private var effectiveDate: String? = null
    private var distanceDialog: BottomMenuDialog? = null
    /**
     * Null until a distance is chosen; submitOffer adds it to the request only when non-empty.
     */
    private var selfLiftingDistance: String? = null
    private var insureDialog: BottomMenuDialog? = null
    /**
     * Holds the chosen insurance item's label text, such as "全部店保", and is sent only when
     * non-empty.
     */
    private var storeWarranty: String? = null
    /**
     * Set in readIntentExtras during onCreate and placed in every request as productId.
     */
    private lateinit var productId: String
    /**
     * Empty strings mean no location is chosen. The picker's clear button resets all four, and
     * submitOffer rejects an empty provinceId.
     */
    private var provinceName = ""
    private var cityName = ""
    private var provinceId = ""
    private var cityId = ""
    private lateinit var carName: String
    private lateinit var carPrice: String
    /**
     * 定义省市区数据
     */
    private var provinces = ArrayList<AddressAllBean>()
    /**
     * cities[i] lists the city labels under provinces[i], so the picker's indices map straight
     * back into provinces and its children.
     */
    private var cities = ArrayList<ArrayList<String>>()
    /**
     * Filled in the same loop as cities, with the same indexing one level deeper.
     */
    private var areas = ArrayList<ArrayList<ArrayList<String>>>()
    private val timeItems = ArrayList<BottomMenuDataBean>()
    private val distanceItems = ArrayList<BottomMenuDataBean>()
    private val insureItems = ArrayList<BottomMenuDataBean>()
    /**
     * Each of these four holds 1 or 2 for whichever row of its pair is selected; onClick keeps
     * them and the radio icons in step.
     */
    private var invoiceType = 0  //发票类型，0为未选择
    private var invoice = 0    //发票，0为未选择
    private var formalities = 0    //手续费用，0为未选择
    private var pickupCarDemand = 0    //上牌需求，0为未选择

    //初始化地址选择器数据
    private fun initAddressPicker() {
        // The picker is given two levels, so options1 indexes provinces and option2 indexes that
        // province's children, while options3 is not read. Choosing province "A" then city "B"
        // shows "A B", or just "A" when the city label is empty.
        addressPicker = OptionsPickerBuilder(mContext, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                provinceId = provinces[options1].id
                provinceName = provinces[options1].label
                cityId = provinces[options1].children[option2].id
                cityName = provinces[options1].children[option2].label
                addressTv.text = if (TextUtils.isEmpty(cityName)) provinceName else "$provinceName $cityName"
                addressTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333))
            }
        }).apply {
            // The cancel button is relabelled as clear, so it wipes the chosen location and
            // restores the grey placeholder text instead of only closing.
            addOnCancelClickListener(View.OnClickListener {
                addressTv.text = "请选择车源所在地"
                addressTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999))
                provinceId = ""
                cityId = ""
                provinceName = ""
                cityName = ""
            })
            setCancelText("清空")
            setSubmitColor(ContextCompat.getColor(mContext, R.color.c_1e6ff5))
            setCancelColor(ContextCompat.getColor(mContext, R.color.gray_777777))
            setTextColorCenter(ContextCompat.getColor(mContext, R.color.c_1e6ff5))
            isRestoreItem(true)
        }.build()
        // The picker receives these same list objects, so they must already be filled, which
        // loadAddressData ensures by calling this last.
        addressPicker?.setPicker(provinces as List<Any>, cities as List<List<Any>>)
    }

    //构造地址数据
    private fun loadAddressData() {
        //获取address.json的内容
        val addressJson = AssetReader.readAsset(this, "address.json")

        //使用fastjson解析出一级地址数据
        provinces.addAll(JSON.parseArray(addressJson, AddressAllBean::class.java))
        // Flattens the parsed tree into label lists indexed like provinces; a province with no
        // children yields an empty city list.
        for (i in provinces.indices) {
            val cityList = ArrayList<String>()
            val areaList = ArrayList<ArrayList<String>>() //该一级地址下各城市的三级地址列表
            for (c in provinces[i].children.indices) {
                cityList.add(provinces[i].children[c].label)
                val cityAreaList = ArrayList<String>()//该城市的所有三级地址列表
                for (d in provinces[i].children[c].children.indices) {
                    cityAreaList.add(provinces[i].children[c].children[d].label)
                }
                areaList.add(cityAreaList)
            }
            cities.add(cityList)
            areas.add(areaList)
        }
        initAddressPicker()
    }

    //初始化各个对话框
    private fun initDialogs() {
        // Each dialog gets its item list here, so initMenuData must fill the items first. A pick
        // copies the label to the row, stores the value and darkens the text from placeholder
        // grey.
        timeDialog = BottomMenuDialog(mContext, timeItems, object : BottomMenuDialog.OnItemSelectListener {
            override fun onItemSelected(position: Int) {
                timeTv.text = timeItems[position].msg
                effectiveDate = timeItems[position].id
                timeTv.setTextColor(getColor(R.color.c_333333))
            }
        })

        distanceDialog = BottomMenuDialog(mContext, distanceItems, object : BottomMenuDialog.OnItemSelectListener {
            override fun onItemSelected(position: Int) {
                distanceTv.text = distanceItems[position].msg
                selfLiftingDistance = distanceItems[position].id
                distanceTv.setTextColor(getColor(R.color.c_333333))
            }
        })

        insureDialog = BottomMenuDialog(mContext, insureItems, object : BottomMenuDialog.OnItemSelectListener {
            override fun onItemSelected(position: Int) {
                insureTv.text = insureItems[position].msg
                storeWarranty = insureItems[position].msg
                insureTv.setTextColor(getColor(R.color.c_333333))
            }
        })
    }

    /**
     * Order matters: setContentView must come before any synthetic view is touched, the address
     * lists are filled before the picker is built, and the menu items exist before the dialogs
     * take them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_offer)

        initTitle()
        readIntentExtras()
        bindClickListeners()
        loadAddressData()
        initMenuData()
        initDialogs()
    }

    //初始化底部菜单数据
    private fun initMenuData() {
        // The first value is shown and the second stored; for validity it is a count of hours, so
        // three days is "72".
        timeItems.add(BottomMenuDataBean("12小时", "12"))
        timeItems.add(BottomMenuDataBean("1天", "24"))
        timeItems.add(BottomMenuDataBean("3天", "72"))

        distanceItems.add(BottomMenuDataBean("100公里", "100"))
        distanceItems.add(BottomMenuDataBean("300公里", "300"))
        distanceItems.add(BottomMenuDataBean("500公里", "500"))

        // Options for the insurance dialog, whose callback stores the label rather than this
        // second value.
        insureItems.add(BottomMenuDataBean("不店保", "1"))
        insureItems.add(BottomMenuDataBean("到店交强险", "2"))
        insureItems.add(BottomMenuDataBean("到店商业险", "3"))
        insureItems.add(BottomMenuDataBean("全部店保", "4"))
    }

    private fun bindClickListeners() {
        setOnClickListener(backLayout)
        setOnClickListener(timeLayout)
        setOnClickListener(addressLayout)
        setOnClickListener(distanceLayout)
        setOnClickListener(insureLayout)
        setOnClickListener(submitTv)
        ticketTypeOneLayout.setOnClickListener(this)
        ticketTypeTwoLayout.setOnClickListener(this)
        ticketOneLayout.setOnClickListener(this)
        ticketTwoLayout.setOnClickListener(this)
        proceduresOneLayout.setOnClickListener(this)
        proceduresTwoLayout.setOnClickListener(this)
        pickCarOneLayout.setOnClickListener(this)
        pickCarTwoLayout.setOnClickListener(this)

        // keyboardView is made visible only while the soft keyboard is showing and is hidden again
        // when it closes.
        KeyboardWatcher.observe(this, object : KeyboardWatcher.KeyboardListener {
            override fun onKeyboardShown() {
                Log.e("=======", "键盘弹出")
                keyboardView.visibility = View.VISIBLE
            }

            override fun onKeyboardHidden() {
                Log.e("=======", "键盘收起")
                keyboardView.visibility = View.GONE
            }
        })

        //限制输入
        val filter1 = MaxValueInputFilter(1000);
        // The price field gets a filter built with 1000 and the deposit field one built with 99999
        // and 0. submitOffer still checks the 999.99 price limit itself.
        priceEt.filters = arrayOf(filter1)
        val filter2 = MaxValueInputFilter(99999, 0);
        moneyEt.filters = arrayOf(filter2)
    }

    //读取传值数据
    private fun readIntentExtras() {
        // Name and price are only displayed, while productId is kept for the request.
        productId = intent.getStringExtra("id")     //车辆id
        carName = intent.getStringExtra("name")     //车型名称
        carPrice = intent.getStringExtra("price")   //车型价格

        carNameTv.text = carName
        carPriceTv.text = carPrice
    }

    private fun initTitle() {
        titleTv.text = "报价"
    }

    //2131624005为选中图标，2131624006为未选中图标
    override fun onClick(v: View?) {
        // Every branch is chosen by the clicked view's id; a null view matches no branch and does
        // nothing.
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.submitTv -> {
                submitOffer()
            }
            R.id.timeLayout -> {
                //选择有效期
                timeDialog?.show()
            }
            R.id.addressLayout -> {
                //选择车源地址
                hiddenSoftInputmethod(priceEt)
                // The toast covers a tap that arrives while addressPicker is still null.
                if (addressPicker != null)
                    addressPicker!!.show() else ToastUtils.showShort("正在加载地址数据，请稍后")
            }
            R.id.distanceLayout -> {
                //选择自提距离
                distanceDialog?.show()
            }
            R.id.insureLayout -> {
                //选择车商保险
                insureDialog?.show()
            }
            // All four pairs work the same way. Tapping the selected row clears the field to 0 and
            // turns its icon off. Tapping the other row sets 1 or 2 and turns its sibling's icon
            // off. With invoiceType at 1, tapping the second row gives 2, and tapping it again
            // gives 0.
            R.id.ticketTypeOneLayout -> {
                if (invoiceType == 1) {
                    invoiceType = 0
                    ticketTypeOneIv.setImageResource(R.mipmap.ic_radio_off)
                } else {
                    invoiceType = 1
                    ticketTypeOneIv.setImageResource(R.mipmap.ic_radio_on)
                    ticketTypeTwoIv.setImageResource(R.mipmap.ic_radio_off)
                }
            }
            R.id.ticketTypeTwoLayout -> {
                if (invoiceType == 2) {
                    invoiceType = 0
                    ticketTypeTwoIv.setImageResource(R.mipmap.ic_radio_off)
                } else {
                    invoiceType = 2
                    ticketTypeTwoIv.setImageResource(R.mipmap.ic_radio_on)
                    ticketTypeOneIv.setImageResource(R.mipmap.ic_radio_off)
                }
            }
            R.id.ticketOneLayout -> {
                if (invoice == 1) {
                    invoice = 0
                    ticketOneIv.setImageResource(R.mipmap.ic_radio_off)
                } else {
                    invoice = 1
                    ticketOneIv.setImageResource(R.mipmap.ic_radio_on)
                    ticketTwoIv.setImageResource(R.mipmap.ic_radio_off)
                }
            }
            R.id.ticketTwoLayout -> {
                if (invoice == 2) {
                    invoice = 0
                    ticketTwoIv.setImageResource(R.mipmap.ic_radio_off)
                } else {
                    invoice = 2
                    ticketTwoIv.setImageResource(R.mipmap.ic_radio_on)
                    ticketOneIv.setImageResource(R.mipmap.ic_radio_off)
                }
            }
            R.id.proceduresOneLayout -> {
                if (formalities == 1) {
                    formalities = 0
                    proceduresOneIv.setImageResource(R.mipmap.ic_radio_off)
                } else {
                    formalities = 1
                    proceduresOneIv.setImageResource(R.mipmap.ic_radio_on)
                    proceduresTwoIv.setImageResource(R.mipmap.ic_radio_off)
                }
            }
            R.id.proceduresTwoLayout -> {
                if (formalities == 2) {
                    formalities = 0
                    proceduresTwoIv.setImageResource(R.mipmap.ic_radio_off)
                } else {
                    formalities = 2
                    proceduresTwoIv.setImageResource(R.mipmap.ic_radio_on)
                    proceduresOneIv.setImageResource(R.mipmap.ic_radio_off)
                }
            }
            R.id.pickCarOneLayout -> {
                if (pickupCarDemand == 1) {
                    pickupCarDemand = 0
                    pickCarOneIv.setImageResource(R.mipmap.ic_radio_off)
                } else {
                    pickupCarDemand = 1
                    pickCarOneIv.setImageResource(R.mipmap.ic_radio_on)
                    pickCarTwoIv.setImageResource(R.mipmap.ic_radio_off)
                }
            }
            R.id.pickCarTwoLayout -> {
                if (pickupCarDemand == 2) {
                    pickupCarDemand = 0
                    pickCarTwoIv.setImageResource(R.mipmap.ic_radio_off)
                } else {
                    pickupCarDemand = 2
                    pickCarTwoIv.setImageResource(R.mipmap.ic_radio_on)
                    pickCarOneIv.setImageResource(R.mipmap.ic_radio_off)
                }
            }
        }
    }

    /**
     * 提交报价
     */
    private fun submitOffer() {
        // Checks run in a fixed order: price present, numeric and within the limit, then deposit
        // present, validity chosen and location chosen. The first failure shows a toast and
        // returns, so no request is sent.
        val price = priceEt.text.toString().trim()
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort("请输入报价金额")
            return
        } else {
            // This check runs only after the empty check above, so the parse never sees an empty
            // string. Text that is not a number, such as a lone ".", is rejected here.
            val priceValue = price.toBigDecimalOrNull()
            if (priceValue == null) {
                ToastUtils.showShort("请输入报价金额")
                return
            }
            // The limit compares as a float: 999.99 passes, 1000 is rejected.
            if (priceValue.toFloat() > 999.99){
                ToastUtils.showShort("报价最多999.99万元")
                return
            }
        }

        val money = moneyEt.text.toString().trim()
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showShort("请输入订金")
            return
        }

        if (TextUtils.isEmpty(effectiveDate)) {
            ToastUtils.showShort("请选择报价有效期")
            return
        }

        if (TextUtils.isEmpty(provinceId)) {
            ToastUtils.showShort("请选择车源所在地")
            return
        }

        // Both amounts are entered in units of 10,000 yuan and sent as integers, so 1.5 becomes
        // 1,500,000. The decimal product is exact, so 16.05 becomes 16,050,000.
        val quotation = (priceEt.text.toString().trim().toBigDecimal() * 1000000.toBigDecimal()).toInt()
        // The quotation re-reads the text rather than using priceValue, and toInt drops any
        // fraction left after scaling, so 0.0000005 becomes 0. The deposit is parsed as a whole
        // number and multiplied by 100, so 5 becomes 500.
        val deposit = moneyEt.text.toString().trim().toInt() * 100

        val remarks = remarksEt.text.toString().trim()

        // Required fields are always put, and optional ones only when chosen, with 0 or empty
        // meaning leave the key out. A JSONException is only printed, and the request is still
        // sent with whatever was put before it.
        val requestObj = JSONObject()
        try {
            requestObj.put("productId", productId)  //车辆id
            requestObj.put("provinceId", provinceId)    //省id
            requestObj.put("cityId", cityId)    //市id
            requestObj.put("quotation", quotation)    //报价
            requestObj.put("deposit", deposit)    //订金
            requestObj.put("effectiveDate", effectiveDate)    //报价有效期
            if (!TextUtils.isEmpty(selfLiftingDistance)) {
                requestObj.put("selfLiftingDistance", selfLiftingDistance)    //自提距离
            }
            if (!TextUtils.isEmpty(storeWarranty)) {
                requestObj.put("storeWarrnty", storeWarranty)    //店保
            }
            if (invoiceType != 0) {
                requestObj.put("invoiceType", invoiceType)    //发票类型
            }
            if (invoice != 0) {
                requestObj.put("invoice", invoice)    //发票
            }
            if (formalities != 0) {
                requestObj.put("formalities", formalities)    //手续费用
            }
            if (pickupCarDemand != 0) {
                requestObj.put("pickupCarDemand", pickupCarDemand)    //上牌需求
            }
            if (!TextUtils.isEmpty(remarks)) {
                requestObj.put("remark", remarks)    //备注
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The progress dialog is stopped on both the error and the success path.
        ProgressDialogUtils.startProgress()
        OkGoUtil.post<BaseResponse<String>>("http://store-api.example/api/store/v1/store/findcar/quote")
            .upJson(requestObj)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    // Error display is handed to ErrorBackUtil; the screen stays open, so the form
                    // keeps its values for another try.
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ToastUtils.showShort("报价成功！")
                    // Listeners for this event string are notified before this screen finishes.
                    EventBus.getDefault().post(MessageEvent("com.offer_success_refresh"))
                    finish()
                }
            })
    }

}
