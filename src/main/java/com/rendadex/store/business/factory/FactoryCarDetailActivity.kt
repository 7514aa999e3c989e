/*
 * Shows one factory car's details, lets the user choose exterior and interior colours, optional
 * configuration items and a purchase city, then creates an order and opens the payment screen.
 * onCreate reads the car id, wires the clicks and the configuration list, starts the detail
 * request, and builds a province and city picker from a bundled address asset. The detail response
 * fills shared state (carDetail, carImages, configList and the colour dialogs), which onClick,
 * onConfigChanged and submitOrder read later. Money shown on screen is in yuan, got by multiplying
 * basisPrice, which is kept in units of ten thousand, by 10000. submitOrder posts only once both
 * colours and a province are chosen.
 */
package com.rendadex.store.business.factory

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.car.BannerImageAdapter
import app.factory.direct.FactoryCarConfigAdapter
import app.dialog.BottomMenuDialog
import app.common.util.AssetReader
import app.common.util.NumberFormatter
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.pay.PayActivity
import com.rendadex.store.entity.AddressAllBean
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.FactoryCarConfigBean
import com.rendadex.store.entity.FactoryCarDetailBean
import com.rendadex.store.entity.FactoryCarDetailSubmitBean
import com.rendadex.store.entity.OrderNumBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import java.math.BigDecimal

class FactoryCarDetailActivity : BaseAppCompatActivity(), OnPageChangeListener, FactoryCarConfigAdapter.ConfigCheckListener {
    /**
     * Assigned in initCarId, which must run before loadCarDetail builds the request path from it.
     */
    lateinit var carId: String
    val carImages = java.util.ArrayList<String>()
    var configList = java.util.ArrayList<FactoryCarConfigBean>()
    /**
     * Stays null until the detail request succeeds, and also if the response carries no data, so
     * later readers use safe calls.
     */
    var carDetail: FactoryCarDetailBean? = null
    var carAdapter: FactoryCarConfigAdapter? = null
    var outerColorDialog: BottomMenuDialog? = null
    var innerColorDialog: BottomMenuDialog? = null
    var outerColorItems = java.util.ArrayList<BottomMenuDataBean>()
    var innerColorItems = java.util.ArrayList<BottomMenuDataBean>()
    /**
     * Null until a choice is made in outerColorDialog; submitOrder refuses to continue while this
     * is empty.
     */
    var outerColor: String? = null
    var innerColor: String? = null
    /**
     * Empty until the city picker confirms a choice, and reset to empty by its clear button;
     * submitOrder requires it.
     */
    var province = ""
    var city = ""
    /**
     * Null until initAddressData has parsed the asset; onClick shows a waiting toast while it is
     * null.
     */
    var cityPicker: OptionsPickerView<Any>? = null

    var provinceId = ""
    var cityId = ""
    /**
     * These lists are parallel: index p in addressItems matches cityItems[p] and areaItems[p], so
     * picker positions map straight back to address beans.
     */
    var addressItems = java.util.ArrayList<AddressAllBean>()
    var cityItems = java.util.ArrayList<java.util.ArrayList<String>>()
    var areaItems = java.util.ArrayList<java.util.ArrayList<java.util.ArrayList<String>>>()
    /**
     * initRecyclerView runs before loadCarDetail, so the adapter already exists when the
     * asynchronous response arrives and calls notifyDataSetChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_factory_car_detail)
        initCarId()
        initView()
        initClickListeners()
        initRecyclerView()
        loadCarDetail()
        initAddressData()
    }

    private fun initCarId() {
        // Throws if the activity is started without an "id" string extra.
        carId = intent.getStringExtra("id")!!
    }

    fun initView() {
    }

    private fun initClickListeners() {
        setOnClickListener(findViewById(R.id.backIv));//返回
        setOnClickListener(findViewById(R.id.selectCityLayout));//选择城市
        setOnClickListener(findViewById(R.id.outerColorLayout));//选择外观颜色
        setOnClickListener(findViewById(R.id.innerColorLayout));//选择内饰颜色
        setOnClickListener(findViewById(R.id.submitTv));//提交
    }

    private fun initRecyclerView() {
        // The adapter holds the same configList instance, so filling that list and notifying is
        // enough; passing this makes onConfigChanged the check callback.
        carAdapter = FactoryCarConfigAdapter(mContext, configList, this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = carAdapter
    }

    private fun loadCarDetail() {
        progress.show()
        // The car id is appended to the request path, and client=store is sent as a query
        // parameter.
        OkGoUtil.get<BaseResponse<FactoryCarDetailBean>>("https://api.carstore.example/api/host-factory/v1/hostFactoryCarApp/select/car/details/" + carId).params("client", "store").execute(object : JsonCallback<BaseResponse<FactoryCarDetailBean>>() {
            override fun onSuccess(response: Response<BaseResponse<FactoryCarDetailBean>>) {
                progress.dismiss()
                carDetail = response.body().data
                //添加图片
                carImages.clear()
                // Images are copied only when the list is non-empty, so a null or empty carImage
                // leaves the banner with no pages.
                val clean = carDetail?.carImage
                if (!clean.isNullOrEmpty()) {
                    carImages.addAll(clean)
                }
                // The counter starts at "1/N" for the first page; onPageSelected keeps it current
                // while swiping.
                if (carImages.size != 0) {
                    findViewById<TextView>(R.id.bannerNumTv).visibility = View.VISIBLE;
                    findViewById<TextView>(R.id.bannerNumTv).text = ("1/" + carImages.size);
                } else {
                    findViewById<TextView>(R.id.bannerNumTv).visibility = View.GONE;
                }
                findViewById<Banner<String, BannerImageAdapter>>(R.id.mBanner).setAdapter(BannerImageAdapter(mContext, carImages))
                findViewById<Banner<String, BannerImageAdapter>>(R.id.mBanner).addBannerLifecycleObserver(this@FactoryCarDetailActivity)
                findViewById<Banner<String, BannerImageAdapter>>(R.id.mBanner).addOnPageChangeListener(this@FactoryCarDetailActivity)

                //车配置
                carDetail?.configurationList?.let {
                    // Entries are appended to the list the adapter already holds, so no new
                    // adapter is needed.
                    configList.addAll(it)
                }
                carAdapter?.notifyDataSetChanged()

                //颜色
                if (!carDetail?.carOuterColor.isNullOrEmpty()) {
                    carDetail?.carOuterColor?.forEach {
                        outerColorItems.add(BottomMenuDataBean(it))
                    }
                    outerColorDialog = BottomMenuDialog(mContext, outerColorItems, object : BottomMenuDialog.OnItemSelectListener {
                        override fun onItemSelected(position: Int) {
                            // Both the label and the field read by submitOrder are set from the
                            // same chosen item.
                            findViewById<TextView>(R.id.outerColorTv).text = (outerColorItems[position].msg);
                            outerColor = outerColorItems[position].msg
                        }

                    })
                }

                if (!carDetail?.carInnerColor.isNullOrEmpty()) {
                    carDetail?.carInnerColor?.forEach {
                        innerColorItems.add(BottomMenuDataBean(it))
                    }
                    innerColorDialog = BottomMenuDialog(mContext, innerColorItems, object : BottomMenuDialog.OnItemSelectListener {
                        override fun onItemSelected(position: Int) {
                            findViewById<TextView>(R.id.innerColorTv).text = (innerColorItems[position].msg);
                            innerColor = innerColorItems[position].msg
                        }

                    })
                }

                //车型名称
                findViewById<TextView>(R.id.carNameTv).text = ("${carDetail?.carSeries} ${carDetail?.carModel}")
                //厂商指导价
                findViewById<TextView>(R.id.priceTv).text = ("${carDetail?.basisPrice}万")
                //车辆摘要
                findViewById<TextView>(R.id.msgTv).text = (carDetail?.carRemark)
                //总价
                findViewById<TextView>(R.id.totalMoneyTv).text = ("总价：${carDetail?.basisPrice?.multiply(BigDecimal.valueOf(10000))}元")

                //定金
                when (carDetail?.amountType) {
                    "FIXED_VALUE" -> {
                        // For FIXED_VALUE, count itself is passed to the formatter as the deposit.
                        findViewById<TextView>(R.id.dingPrice).text = ("${carDetail?.let {
                            NumberFormatter.formatYuanFromInt(
                                it.count
                            )
                        }}元");
                    }
                    "BALANCE_PERCENT", "TOTAL_PERCENT" -> {
                        // For the percent types, the deposit comes from basisPrice × 10000 ×
                        // count; for example, basisPrice 12.5 and count 2 give 250000 before
                        // toInt. The !! operators throw if basisPrice or count is null, and any
                        // other amountType leaves the text unchanged.
                        findViewById<TextView>(R.id.dingPrice).text = ("${NumberFormatter.formatYuanFromInt(
                            carDetail?.basisPrice?.multiply(BigDecimal.valueOf(10000))?.multiply(BigDecimal.valueOf(carDetail?.count!!.toLong()))!!.toInt()
                        )}元");
                    }
                }

            }

            override fun onError(response: Response<BaseResponse<FactoryCarDetailBean>>) {
                // The progress dialog is dismissed on both paths so it never stays on screen.
                progress.dismiss()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.innerColorLayout -> {
                innerColorDialog?.show()
            }
            R.id.outerColorLayout -> {
                outerColorDialog?.show()
            }
            R.id.selectCityLayout -> {
                // The picker exists only after the address asset has been parsed and
                // initCityPicker has run.
                if (cityPicker != null) {
                    cityPicker?.show()
                } else {
                    ToastUtils.showShort("正在加载地址数据，请稍后")
                }
            }
            R.id.submitTv -> {
                submitOrder()
            }
            R.id.backIv -> {
                finish()
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // position is zero-based, so page index 2 of 5 images shows "3/5".
        findViewById<TextView>(R.id.bannerNumTv).text = (position + 1).toString() + "/" + carImages.size;
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * The total is rebuilt from scratch on every check change rather than adjusted. For example,
     * basisPrice 10 gives 100000; with checked items priced 3000 and 2000, allMoney is 105000.
     */
    override fun onConfigChanged() {
        var configMoney = BigDecimal.ZERO;
        configList.forEach {
            if (it.isCheck) {
                configMoney = configMoney.add(it.configurationPrice);
            }
        }
        val basicMoney = (carDetail?.basisPrice?.multiply(BigDecimal.valueOf(10000)))
        val allMoney = basicMoney?.add(configMoney)
        findViewById<TextView>(R.id.totalMoneyTv).text = ("总价：${allMoney}元")

        //定金
        when (carDetail?.amountType) {
            "FIXED_VALUE" -> {
            }
            "BALANCE_PERCENT", "TOTAL_PERCENT" -> {
                // The percent deposit follows the new total, for example 105000 × count; it throws
                // if count is null or allMoney is null.
                findViewById<TextView>(R.id.dingPrice).text = ("${NumberFormatter.formatYuanFromInt(
                    allMoney?.multiply(BigDecimal.valueOf(carDetail?.count!!.toLong()))!!.toInt()
                )}元");
            }
        }
    }

    private fun submitOrder() {
        // The checks run in this order and stop at the first failure: exterior colour, interior
        // colour, then province. City is not required, because the picker can store an empty city
        // label.
        if (TextUtils.isEmpty(outerColor)) {
            ToastUtils.showShort("请选择外观颜色");
            return;
        }

        if (TextUtils.isEmpty(innerColor)) {
            ToastUtils.showShort("请选择内饰颜色");
            return;
        }

        if (TextUtils.isEmpty(province)) {
            ToastUtils.showShort("请选择购车城市");
            return;
        }
        val mOrderBean = FactoryCarDetailSubmitBean()
        mOrderBean.carInnerColor = innerColor;
        mOrderBean.carOuterColor = outerColor;
        // Only checked configuration items go into the order; the list is cleared first so it
        // holds nothing else.
        if (configList.isNotEmpty()) {
            mOrderBean.configurationList.clear();
            configList.forEach {
                if (it.isCheck) {
                    mOrderBean.configurationList.add(it);
                }
            }
        }
        // Each order is for a single car, tagged with the store source.
        mOrderBean.num = 1
        mOrderBean.productId = carDetail?.productId
        mOrderBean.snapshotId = carDetail?.snapshotId
        mOrderBean.sourceType = "store";
        mOrderBean.province = province;
        mOrderBean.provinceId = provinceId;
        mOrderBean.city = city;
        mOrderBean.cityId = cityId;

        progress.show()
        OkGoUtil.post<BaseResponse<OrderNumBean>>("https://api.carstore.example/api/host-factory/v1/hostFactoryCarOrder/create").upJson(JSON.toJSONString(mOrderBean)).execute(object : JsonCallback<BaseResponse<OrderNumBean>>() {
            override fun onSuccess(response: Response<BaseResponse<OrderNumBean>>) {
                progress.dismiss()
                val orderNumBean = response.body().data
                val intent = Intent(mContext, PayActivity::class.java)
                // firstPayAmount is scaled by 100 before it is passed as "price", so 5000.5
                // becomes 500050. A null amount gives a null extra.
                intent.putExtra("price", orderNumBean.firstPayAmount?.times(100)?.toLong());
                intent.putExtra("id", orderNumBean.orderNo);
                // This activity is not finished, so returning from payment lands back here with
                // the selections kept.
                mContext.startActivity(intent);
            }

            override fun onError(response: Response<BaseResponse<OrderNumBean>>) {
                progress.dismiss()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    private fun initCityPicker() {
        // options1 indexes addressItems and option2 indexes that province's children; the third
        // index is not used.
        cityPicker = OptionsPickerBuilder(
            mContext,
            OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->
                provinceId = addressItems[options1].id;
                province = addressItems[options1].label;
                cityId = (addressItems[options1].children[option2] as AddressAllBean.CityBean).id;
                city = (addressItems[options1].children[option2] as AddressAllBean.CityBean).label;
                // When the city label is empty, only the province is shown.
                findViewById<TextView>(R.id.cityTv).text = (if (TextUtils.isEmpty(city)) {
                    province
                } else {
                    "$province $city"
                });
                findViewById<TextView>(R.id.cityTv).setTextColor(ContextCompat.getColor(mContext, R.color.color2e2e2e));
            })
            .addOnCancelClickListener(View.OnClickListener {
                findViewById<TextView>(R.id.cityTv).text = ("请选择购车城市");
                findViewById<TextView>(R.id.cityTv).setTextColor(ContextCompat.getColor(mContext, R.color.colorB4B4B4));
                provinceId = ""
                cityId = ""
                province = ""
                city = "";
            })
            .setCancelText("清空")
            .setSubmitColor(ContextCompat.getColor(mContext, R.color.color_ea5404))
            .setCancelColor(ContextCompat.getColor(mContext, R.color.color_BDBDBD))
            .setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_ea5404))
            .isRestoreItem(true)
            .build()
        // The picker gets two levels: the province beans, and one list of city-name strings per
        // province, cast to the picker's generic types.
        cityPicker?.setPicker(addressItems as List<Any>, cityItems as List<List<Any>>)
    }

    private fun initAddressData() {
        // The asset is read and parsed synchronously on the calling thread, before the picker is
        // built.
        val addressData = AssetReader.readAsset(this, "address.json");
        val provinces = JSON.parseArray(addressData, AddressAllBean::class.java)
        addressItems.addAll(provinces)
        // For each province p, its city names go into cityItems[p] and its area names into
        // areaItems[p][c], both in the same order as the beans, so picker indices line up with
        // addressItems.
        for (province in provinces.indices) { //遍历省份
            val cityList = ArrayList<String>() //该省的城市列表（第二级）
            val province_AreaList = java.util.ArrayList<java.util.ArrayList<String>>()
            for (c in provinces[province].children.indices) {
                val cityName = (provinces[province].children[c] as AddressAllBean.CityBean).label
                //添加城市
                cityList.add(cityName)
                val city_AreaList = ArrayList<String>() //该城市的所有地区列表

                for (d in 0 until (provinces[province].children[c] as AddressAllBean.CityBean).children.size) { //该城市对应地区所有数据
                    val areaName = (provinces[province].children[c].children[d] as AddressAllBean.CityBean.AreaBean).label
                    city_AreaList.add(areaName)
                }
                province_AreaList.add(city_AreaList)
            }
            /**
             * 添加城市数据
             */
            cityItems.add(cityList)

            /**
             * 添加地区数据
             */
            areaItems.add(province_AreaList)
        }
        // The picker is built only after the lists are filled, which is what makes cityPicker
        // non-null for onClick.
        initCityPicker()
    }
}
