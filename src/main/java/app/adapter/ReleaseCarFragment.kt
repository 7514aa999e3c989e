/*
 * Drives a form that publishes a new car source, or edits an existing one when an "id" argument is
 * passed, and then sends the result to the server with OkGo. onViewCreated wires listeners, builds
 * the address picker from a bundled asset and starts requests for colors, source types, order
 * flows and the B-flow config; each success creates its own picker. Other screens report picks
 * back through EventBus string messages, and the fragment reacts in onMessageEvent. On submit,
 * requestOssToken builds an OSS client and starts uploadPicture, which walks picList one picture
 * at a time. When every upload finishes, the handler calls publishCar (POST) or updateCar (PUT),
 * choosing by carId. picIndex and uploadedUrls hold the upload progress and are reset before each
 * run and after failed submits.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.rendadex.store.R
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.pay.PayActivity
import com.rendadex.store.business.release.AddTagActivity
import com.rendadex.store.business.release.VersionConfigActivity
import com.rendadex.store.business.release.selectcar.SelectCarActivity
import com.rendadex.store.entity.AddressAllBean
import com.rendadex.store.entity.BOrderFlowBean
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.CarColorBean
import com.rendadex.store.entity.CarsDetailBean
import com.rendadex.store.entity.ColorBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.OrderFlowBean
import com.rendadex.store.entity.PicBean
import com.rendadex.store.entity.ReleaseCarsBean
import com.rendadex.store.entity.SelectCarBean
import com.rendadex.store.entity.StoreDialogTypeBean
import com.rendadex.store.entity.VersionBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import app.base.BaseFragment
import app.adapter.car.PicAdapter
import app.dialog.BottomMenuDialog
import app.dialog.CarColorDialog
import app.dialog.ProgressDialogUtils
import app.common.util.AssetReader
import app.common.util.BottomOffsetAdapterDecoration
import app.common.util.CacheProviderFactory
import app.common.util.DateUtils
import app.common.util.DateUtils2
import app.common.util.DensityUtil
import app.common.util.ImageEngineFactory
import app.common.util.KeyboardWatcher
import app.common.util.MaxValueInputFilter
import app.common.util.NumberFormatter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.PostRequest
import com.lzy.okgo.request.PutRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 车辆发布 Fragment
 * 车辆基本信息、版本配置、标签管理、价格设置、OSS图片上传
 */
class ReleaseCarFragment : BaseFragment(), PicAdapter.PicActionListener, TagAdapter.TagRemoveListener,
    VersionAdapter.VersionActionListener {

    /**
     * Keeps the deposit label, the B-flow amount label and the price-zone selector in step with
     * the store price field; attached in bindClickListeners, so it also fires when fillCarDetail
     * fills the field.
     */
    private val priceWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Amounts are computed from the field text first; then the text may be cut to two
        // decimals. Because setText calls this watcher again, the second pass handles the
        // shortened text, and the early return skips the zone logic on the first pass.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val storePriceEt: EditText = requireView().findViewById(R.id.storePriceEt)

            // Runs only after an order flow has been picked whose type is a percentage. Its tips
            // string must parse as an Int, because it is the percentage used below.
            if (selectedOrderFlow != null && ("TOTAL_PERCENT" == selectedOrderFlow!!.type || "BALANCE_PERCENT" == selectedOrderFlow!!.type)) {

                // Empty or non-numeric text such as "" or "." leaves price at 0.0, so the label
                // then shows "0.0".
                var price = 0.0
                try {
                    price = storePriceEt.text.toString().trim().toDouble()
                } catch (ex: Exception) {

                }

                // Worked example: price 2.5 and tips "30" give 2.5*10000*30/100 = 75000.0, which
                // is shown as "75000.0" with no unit suffix.
                requireView().findViewById<TextView>(R.id.priceTv).text = ((price * 10000 * (selectedOrderFlow!!.tips!!.toInt())) / 100).toString()
            }

            // Runs whether or not the B flow is switched on, so bPriceTv always holds a current
            // amount, even while it is hidden.
            if (orderFlowBean != null) {
                if ("TOTAL_PERCENT" == orderFlowBean!!.amountType || "BALANCE_PERCENT" == orderFlowBean!!.amountType) {

                    var price = 0.0
                    try {
                        price = storePriceEt.text.toString().trim().toDouble()
                    } catch (ex: Exception) {

                    }
                    // Example: price 3 and firstPayAmount "10" give 3*10000*10/100 = 3000.0, so
                    // the label reads "3000.0元".
                    requireView().findViewById<TextView>(R.id.bPriceTv).text = ((price * 10000 * (orderFlowBean!!.firstPayAmount!!.toInt())) / 100).toString() + "元"
                }
            }

            // Keeps at most two digits after the first dot. For "12.345" the dot index is 2; 2+3 =
            // 5 is less than 6, so the text becomes "12.34" and the cursor moves to its end.
            val s1 = s.toString()
            if (s1.contains(".")) {
                if (s1.indexOf(".", 0) + 3 < s1.length) {
                    val substring = s1.substring(0, s1.indexOf(".", 0) + 3)
                    storePriceEt.setText(substring)
                    storePriceEt.setSelection(substring.length)
                    return
                }
            }

            // The zone selector appears only for prices from 1.5 to 5.5 inclusive, with both ends
            // allowed.
            val zoneLayout: LinearLayout = requireView().findViewById(R.id.ZoneLayout)
            val twoZoneTv: TextView = requireView().findViewById(R.id.twoZoneTv)
            val fiveZoneTv: TextView = requireView().findViewById(R.id.fiveZoneTv)
            val versionLayout: LinearLayout = requireView().findViewById(R.id.versionLayout)
            try {
                val price: Double = storePriceEt.text.toString().trim().toDouble()
                if (price >= 1.5 && price <= 5.5) {
                    zoneLayout.visibility = View.VISIBLE
                } else {
                    // Outside the range, both zone options go back to normal style and
                    // priceSection is cleared. The version section is shown again, because the
                    // payload sends versions only when priceSection is empty.
                    zoneLayout.visibility = View.GONE
                    twoZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                    fiveZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                    twoZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                    fiveZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                    priceSection = null
                    versionLayout.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // Unparsable text, such as an empty field, resets the zone the same way an
                // out-of-range price does.
                zoneLayout.visibility = View.GONE
                twoZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                fiveZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                twoZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                fiveZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                priceSection = null
                versionLayout.visibility = View.VISIBLE
            }

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * Only limits the commission field to two decimals; unlike priceWatcher it derives no other
     * values.
     */
    private val commissionWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Example: "100.129" becomes "100.12". No return is needed, because nothing else runs
        // after the truncation.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val s1 = s.toString()
            if (s1.contains(".")) {
                if (s1.indexOf(".", 0) + 3 < s1.length) {
                    val substring = s1.substring(0, s1.indexOf(".", 0) + 3)
                    val commissionEt: EditText = requireView().findViewById(R.id.commissionEt)
                    commissionEt.setText(substring)
                    commissionEt.setSelection(substring.length)
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * Exterior-color dialog, created only when loadCarColors succeeds; until then, taps on its row
     * do nothing.
     */
    private var outerColorPicker: CarColorDialog? = null
    private var innerColorPicker: CarColorDialog? = null
    /**
     * Created in initRecyclerViews around versionList.
     */
    private var versionAdapter: VersionAdapter? = null
    /**
     * Source-type menu, created once the dictionary request returns a non-null list.
     */
    private var carTypePicker: BottomMenuDialog? = null
    /**
     * Source-type id sent in the payload, set by the source-type menu or by fillCarDetail.
     */
    private var carSourceTypeId: String? = null
    /**
     * Order-flow menu, built when loadOrderFlowTypes succeeds.
     */
    private var orderFlowPicker: BottomMenuDialog? = null
    /**
     * Order-flow config id; publishCar and updateCar refuse to send while it is empty.
     */
    private var orderFlowConfigId: String? = null
    /**
     * The order-flow entry picked in the menu, built in loadOrderFlowTypes from each flow's title,
     * id, first-pay amount (or "0") and amount type. priceWatcher reads its type and tips.
     */
    private var selectedOrderFlow: BottomMenuDataBean? = null
    /**
     * Date picker built by initTimePicker.
     */
    private var timePicker: TimePickerView? = null
    /**
     * Reused by the date-picker callback to split the picked Date into fields.
     */
    private var calendar = Calendar.getInstance()
    /**超时时间*/
    private var entrustEndTime: Long = 0
    /**
     * Guide price text shown next to the model and copied into the payload.
     */
    private var guidePrice: String? = null
    /**判断是否开启B流程的标志*/
    private var borderFlowOpen: Boolean = false
    /**提点区间*/
    private var priceSection: String? = null
    /**
     * B-flow config loaded once by loadOrderFlowConfig. While it is null or has an empty id, taps
     * on the B-flow toggle are ignored.
     */
    private var orderFlowBean: BOrderFlowBean? = null

    /**
     * Rebuilds outerColorBuffer from the confirmed list. Each label is appended with a comma and
     * the last comma is then deleted, so picks A and B give "A,B". An empty list leaves the buffer
     * empty and restores the grey placeholder.
     */
    private val outerColorCallback = object : CarColorDialog.OnColorConfirmListener {
        override fun onColorsConfirmed(colors: List<CarColorBean>) {
            outerColorBuffer.delete(0, outerColorBuffer.length)
            if (colors.isNotEmpty()) {
                for (i in colors.indices) {
                    outerColorBuffer.append(colors[i].label).append(",")
                }
                outerColorBuffer.deleteCharAt(outerColorBuffer.length - 1)
            }
            // The buffer is what gets sent as carOuterColor, and when editing loadCarColors splits
            // it on "," to re-tick colors, so labels must not contain commas.
            val outerColorTv: TextView = requireView().findViewById<TextView>(R.id.outerColorTv)
            if (outerColorBuffer.isEmpty()) {
                outerColorTv.text = "请选择外观颜色"
                outerColorTv.setTextColor(mContext.getColor(R.color.color_CCCCCC))
            } else {
                outerColorTv.text = outerColorBuffer
                outerColorTv.setTextColor(mContext.getColor(R.color.color_333333))
            }
        }
    }


    /**
     * Interior-color counterpart of outerColorCallback, filling innerColorBuffer, which is sent as
     * carInnerColor.
     */
    private val innerColorCallback = object : CarColorDialog.OnColorConfirmListener {
        override fun onColorsConfirmed(colors: List<CarColorBean>) {
            innerColorBuffer.delete(0, innerColorBuffer.length)
            if (colors.isNotEmpty()) {
                for (i in colors.indices) {
                    innerColorBuffer.append(colors[i].label).append(",")
                }
                innerColorBuffer.deleteCharAt(innerColorBuffer.length - 1)
            }
            val innerColorTv: TextView = requireView().findViewById<TextView>(R.id.innerColorTv)
            if (innerColorBuffer.isEmpty()) {
                innerColorTv.text = "请选择内饰颜色"
                innerColorTv.setTextColor(mContext.getColor(R.color.color_CCCCCC))
            } else {
                innerColorTv.text = innerColorBuffer
                innerColorTv.setTextColor(mContext.getColor(R.color.color_333333))
            }
        }
    }
    /**
     * Written by the color callbacks and by fillCarDetail, and read when the payload is built.
     * They are cleared only at the start of each color confirmation.
     */
    private val outerColorBuffer: StringBuffer = StringBuffer()
    private val innerColorBuffer: StringBuffer = StringBuffer()
    /**
     * Shared by reference with VersionAdapter, so the lists here and in the adapter stay the same
     * object; onMessageEvent and fillCarDetail add entries and then notify the adapter.
     */
    private val versionList: ArrayList<VersionBean> = ArrayList()
    /**
     * Menu entries built from the source-type dictionary.
     */
    private val carTypeList: ArrayList<BottomMenuDataBean> = ArrayList()
    /**
     * Menu entries built from the order-flow list; the menu's position indexes into this list.
     */
    private val orderFlowList: ArrayList<BottomMenuDataBean> = ArrayList()
    /**
     * Id of the car source being edited. It is null or empty for a new listing, which makes the
     * handler call publishCar instead of updateCar.
     */
    private var carId: String? = null
    /**
     * Saved car source passed in as the "data" argument, used to prefill the form.
     */
    private var carDetail: CarsDetailBean? = null
    /**
     * STS token and bucket data from the latest token request, used by uploadPicture to build
     * object keys.
     */
    private var ossConfig: OSSBean? = null
    /**
     * Rebuilt on every submit from fresh credentials.
     */
    private var ossClient: OSS? = null
    /**
     * Pictures in display and upload order. Entries are local paths from the picker or, when
     * editing, existing remote URLs.
     */
    private val picList: ArrayList<PicBean> = ArrayList()
    /**
     * Index of the next picture to upload; uploadPicture increments it before it works on the
     * current one.
     */
    private var picIndex: Int = 0
    /**上传到OSS成功后的URL列表*/
    private val uploadedUrls: ArrayList<String> = ArrayList()
    private var picAdapter: PicAdapter? = null
    private var selectedCar: SelectCarBean? = null
    /**省级名称*/
    private var provinceName: String? = ""
    /**城市名称*/
    private var cityName: String? = ""
    /**省级id*/
    private var provinceId: String? = ""
    /**城市id*/
    private var cityId: String? = ""
    /**
     * Built at the end of loadAddressData; it stays null only if that never ran.
     */
    private var addressPicker: OptionsPickerView<Any>? = null
    /**地址列表（省份）*/
    private val addressList: ArrayList<AddressAllBean> = ArrayList()
    /**城市名称列表*/
    private val cityNames: ArrayList<ArrayList<String>> = ArrayList()
    /**地区名称列表*/
    private val areaNames: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()
    /**车源标签列表*/
    private val tagList: ArrayList<String> = ArrayList()
    /**外观颜色列表*/
    private val outerColors: ArrayList<CarColorBean> = ArrayList()
    /**内饰颜色列表*/
    private val innerColors: ArrayList<CarColorBean> = ArrayList()
    /**
     * Created in initRecyclerViews around tagList.
     */
    private var tagAdapter: TagAdapter? = null

    /**
     * Created during construction, so it runs on the looper of the thread that builds the
     * fragment. The OSS upload callbacks post here to continue on that thread. The progress dialog
     * opened in requestOssToken stops for every message.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ProgressDialogUtils.stopProgress()
            when (msg.what) {
                // what 1 means every picture has been uploaded or reused. Edit mode, with a
                // non-empty carId, sends a PUT; otherwise a POST.
                1 -> if (TextUtils.isEmpty(carId)) publishCar() else updateCar()
                // what 2 is sent by a failed upload; the chain stops and the form stays as it is.
                2 -> ToastUtils.showShort("网络连接异常")
            }
        }
    }

    /**
     * Runs only after the upload chain, so uploadedUrls already holds the final picture URLs.
     * Builds a ReleaseCarsBean from the fields and form, then posts it as JSON.
     */
    fun publishCar() {
        if (uploadedUrls.isEmpty()) {
            ToastUtils.showShort("请上传车型照片")
            return
        }

        // Clearing the upload state here means the next submit re-uploads every picture rather
        // than appending duplicate URLs.
        if (TextUtils.isEmpty(orderFlowConfigId)) {
            ToastUtils.showShort("请选择订单流程模板")
            uploadedUrls.clear()
            picIndex = 0
            return
        }


        val bean = ReleaseCarsBean()
        // The B-flow amount comes from the fetched B-flow config, not from what bPriceTv shows.
        if (borderFlowOpen) {
            bean.borderFlowConfigId = orderFlowBean?.id
            bean.orderFlowAmount = orderFlowBean?.firstPayAmount!!
        }
        bean.brandId = selectedCar?.brandId
        bean.carSeriesId = selectedCar?.seriesId
        bean.carModelId = selectedCar?.modelId
        bean.guidePrice = guidePrice
        bean.carInnerColor = innerColorBuffer.toString()
        bean.carOuterColor = outerColorBuffer.toString()
        bean.carModelPicture.addAll(uploadedUrls)
        bean.carRemark = requireView().findViewById<EditText>(R.id.carRemarksEt).text.toString().trim()
        bean.carTag.addAll(tagList)
        // Address fields go out only when a province is set; the picker's clear button resets
        // provinceId to "" so they are left out.
        if (!TextUtils.isEmpty(provinceId)) {
            bean.province = provinceName
            bean.provinceId = provinceId
            bean.city = cityName
            bean.cityId = cityId
        }
        bean.commission = requireView().findViewById<EditText>(R.id.commissionEt).text.toString().trim()
        bean.storePrice = requireView().findViewById<EditText>(R.id.storePriceEt).text.toString().trim()
        // Sends whatever priceTv currently shows, whether it came from priceWatcher, the
        // order-flow menu or the saved detail.
        bean.subscription = requireView().findViewById<TextView>(R.id.priceTv).text.toString().trim()
        bean.carSourceTypeId = carSourceTypeId
        bean.orderFlowConfigId = orderFlowConfigId
        bean.commissionRequirements = "上传真实购车发票"
        bean.entrustDeadLine = entrustEndTime.toString()
        bean.openBorderFlow = if (borderFlowOpen) 1 else 0
        // Price zone and version list exclude each other in the payload; with a zone chosen, the
        // version configs are left out.
        if (!TextUtils.isEmpty(priceSection)) {
            bean.priceSection = priceSection
        } else {
            bean.configEditionDTOList.addAll(versionList)
        }

        ProgressDialogUtils.startProgress()

        val request: PostRequest<BaseResponse<String>> = OkGoUtil.post("https://api.example/api/store/v1/store/carSource/publishCar")
        // Serialized with fastjson; the request goes out through OkGo.
        request.upJson(JSON.toJSONString(bean))
        request.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
                // Resets the upload state so the next submit starts over from the first picture.
                uploadedUrls.clear()
                picIndex = 0
            }

            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                val orderNo = response.body().data
                // The commission is read from the field when the response arrives and handed to
                // the pay screen as "money".
                val money = requireView().findViewById<EditText>(R.id.commissionEt).text.toString().trim()
                // A returned order number means payment is still due, so the pay screen opens with
                // the commission as the amount and the release screen closes. Otherwise the screen closes.
                if (!TextUtils.isEmpty(orderNo)) {
                    val intent = Intent(activity, PayActivity::class.java)
                    intent.putExtra("money", money)
                    intent.putExtra("id", orderNo)
                    startActivity(intent)
                    // The fragment also receives this event in onMessageEvent and finishes its
                    // activity there.
                    EventBus.getDefault().post(MessageEvent("com.finish_release_car"))
                } else {
                    activity?.finish()
                }
                // Tells other screens to reload; updateCar posts a different event.
                EventBus.getDefault().post(MessageEvent("com.refresh_first_list"))
            }
        })
    }

    /**
     * 版本配置删除回调
     */
    override fun onVersionDelete(position: Int) {
        // Only updates visibility; the entry has already been removed from versionList. Five
        // entries (size > 4) hide the add row, so at most five configs can be added.
        val versionRecyclerView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.versionRecyclerView)
        versionRecyclerView.visibility = if (versionList.size == 0) View.GONE else View.VISIBLE
        val addVersionLayout: LinearLayout = requireView().findViewById<LinearLayout>(R.id.addVersionLayout)
        addVersionLayout.visibility = if (versionList.size > 4) View.GONE else View.VISIBLE
    }

    /**
     * 车型照片添加按钮点击回调
     */
    override fun onAddClick() {
        // Caps the gallery at 20 pictures; at 20, the tap does nothing.
        if (picList.size < 20) {
            openPicSelector()
        }
    }

    /**
     * Builds a two-level province/city picker; the third index from the picker is ignored. The
     * indexes map straight into addressList and its children, so the picker data must stay
     * parallel to addressList.
     */
    private fun showAddressPicker() {
        addressPicker = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {

                provinceId = addressList[options1].id
                provinceName = addressList[options1].label

                cityId = addressList[options1].children[option2].id
                cityName = addressList[options1].children[option2].label

                // With an empty city label only the province is shown; otherwise "province city".
                requireView().findViewById<TextView>(R.id.selectAddressTv).text = if (TextUtils.isEmpty(cityName)) provinceName else "$provinceName $cityName"
                requireView().findViewById<TextView>(R.id.selectAddressTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
            }
        })
            .addOnCancelClickListener(object : View.OnClickListener {
                // The cancel button, labelled as clear, empties all four address fields, so the
                // payload then leaves the address out.
                override fun onClick(v: View?) {
                    requireView().findViewById<TextView>(R.id.selectAddressTv).text = "请选择车源所在地"
                    requireView().findViewById<TextView>(R.id.selectAddressTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_CCCCCC))
                    provinceId = ""
                    cityId = ""
                    provinceName = ""
                    cityName = ""
                }
            })
            .setCancelText("清空")
            .setSubmitColor(ContextCompat.getColor(mContext, R.color.color_FF553F))
            .setCancelColor(ContextCompat.getColor(mContext, R.color.color_picker_cancel))
            .setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_FF553F))
            .isRestoreItem(true)
            .build()

        // The first column takes the province beans and the second takes cityNames; both casts
        // only widen the lists for the picker's generic signature.
        addressPicker?.setPicker(addressList as List<Any>, cityNames as List<List<Any>>)
    }

    /**
     * Same checks and payload as publishCar, sent with PUT to the car-source path ending in carId.
     * Success shows a toast and posts the refresh event for the edited list.
     */
    fun updateCar() {
        if (uploadedUrls.isEmpty()) {
            ToastUtils.showShort("请上传车型照片")
            return
        }

        // As in publishCar, clearing the upload state makes the next submit re-upload from the
        // first picture.
        if (TextUtils.isEmpty(orderFlowConfigId)) {
            ToastUtils.showShort("请选择订单流程模板")
            uploadedUrls.clear()
            picIndex = 0
            return
        }

        val bean = ReleaseCarsBean()
        if (borderFlowOpen) {
            bean.borderFlowConfigId = orderFlowBean?.id
            bean.orderFlowAmount = orderFlowBean?.firstPayAmount!!
        }
        bean.brandId = selectedCar?.brandId
        bean.carSeriesId = selectedCar?.seriesId
        bean.carModelId = selectedCar?.modelId
        bean.guidePrice = guidePrice
        bean.carInnerColor = innerColorBuffer.toString()
        bean.carOuterColor = outerColorBuffer.toString()
        bean.carModelPicture.addAll(uploadedUrls)
        bean.carRemark = requireView().findViewById<EditText>(R.id.carRemarksEt).text.toString().trim()
        bean.carTag.addAll(tagList)
        if (!TextUtils.isEmpty(provinceId)) {
            bean.province = provinceName
            bean.provinceId = provinceId
            bean.city = cityName
            bean.cityId = cityId
        }
        bean.commission = requireView().findViewById<EditText>(R.id.commissionEt).text.toString().trim()
        bean.storePrice = requireView().findViewById<EditText>(R.id.storePriceEt).text.toString().trim()
        bean.subscription = requireView().findViewById<TextView>(R.id.priceTv).text.toString().trim()
        bean.carSourceTypeId = carSourceTypeId
        bean.orderFlowConfigId = orderFlowConfigId
        bean.commissionRequirements = "上传真实购车发票"
        bean.entrustDeadLine = entrustEndTime.toString()
        bean.openBorderFlow = if (borderFlowOpen) 1 else 0
        if (!TextUtils.isEmpty(priceSection)) {
            bean.priceSection = priceSection
        } else {
            bean.configEditionDTOList.addAll(versionList)
        }

        ProgressDialogUtils.startProgress()

        // carId is appended directly to the path; it is non-empty here because the handler only
        // calls this in edit mode.
        val request: PutRequest<BaseResponse<String>> = OkGoUtil.put("https://api.example/api/store/v1/store/carSource/" + carId)
        request.upJson(JSON.toJSONString(bean))
        request.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
                // Same reset as publishCar, so a retry uploads again from scratch.
                uploadedUrls.clear()
                picIndex = 0
            }

            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                ToastUtils.showShort("修改成功")
                val orderNo = response.body().data
                val money = requireView().findViewById<EditText>(R.id.commissionEt).text.toString().trim()
                if (!TextUtils.isEmpty(orderNo)) {
                    val intent = Intent(activity, PayActivity::class.java)
                    intent.putExtra("money", money)
                    intent.putExtra("id", orderNo)
                    startActivity(intent)
                    EventBus.getDefault().post(MessageEvent("com.finish_release_car"))
                } else {
                    activity?.finish()
                }
                // Differs from publishCar's refresh event, so a different list reloads after an
                // edit.
                EventBus.getDefault().post(MessageEvent("com.down_cars_refresh_list"))
            }
        })
    }

    /**
     * Reads and parses the bundled address JSON on the calling thread, then builds the two label
     * tables the picker needs. Example: a province with two cities of three districts each adds
     * two names to cityNames and two three-item lists to areaNames.
     */
    private fun loadAddressData() {
        val json: String = AssetReader.readAsset(activity, "address.json")
        // The local list shadows the field; the explicit "this." below targets the field, which
        // keeps the parsed provinces.
        val addressList = JSON.parseArray(json, AddressAllBean::class.java)
        this.addressList.addAll(addressList)

        for (i in this.addressList.indices) {
            val list = ArrayList<String>()
            val areaList = ArrayList<ArrayList<String>>()
            for (j in this.addressList[i].children.indices) {
                list.add(this.addressList[i].children[j].label)
                val list1 = ArrayList<String>()
                for (k in this.addressList[i].children[j].children.indices) {
                    list1.add(this.addressList[i].children[j].children[k].label)
                }
                areaList.add(list1)
            }
            cityNames.add(list)
            areaNames.add(areaList)
        }
        // The picker exists only after the tables are filled, which is why the address row warns
        // while addressPicker is still null.
        showAddressPicker()
    }

    /**
     * Handles the gallery result started by openPicSelector; the request code must match its
     * forResult value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 188) {
            // 图片选择结果回调
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)

            // Each picked file becomes a PicBean appended after the existing pictures, so upload
            // order follows pick order.
            for (local in selectList) {
                val bean = PicBean()
                bean.name = local.fileName
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android Q 及以上使用沙盒路径
                    bean.path = local.androidQToPath
                } else {
                    // The compressed copy is used when compression produced one; otherwise the
                    // original path is kept.
                    bean.path = if (TextUtils.isEmpty(local.compressPath)) local.path else local.compressPath
                }
                picList.add(bean)
            }
            // picAdapter is set in initRecyclerViews, before any picker can be opened.
            picAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Dispatches taps on the views registered in bindClickListeners by id.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.selectCarLayout -> { // 跳转选择车型
                startActivity(Intent(activity, SelectCarActivity::class.java))
            }

            // The two zone options act as an optional single choice. Tapping the selected option
            // clears it and shows versions again; tapping the other selects it and hides versions.
            // For example, with "TWO" selected, tapping five switches to "FIVE".
            R.id.twoZoneTv -> {
                val twoZoneTv: TextView = requireView().findViewById(R.id.twoZoneTv)
                val fiveZoneTv: TextView = requireView().findViewById(R.id.fiveZoneTv)
                if (priceSection == "TWO") {
                    twoZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                    fiveZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                    twoZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                    fiveZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                    priceSection = null
                    requireView().findViewById<LinearLayout>(R.id.versionLayout).visibility = View.VISIBLE
                } else {
                    twoZoneTv.setTextColor(mContext.getColor(R.color.color_FF553F))
                    fiveZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                    twoZoneTv.setBackgroundResource(R.drawable.version_option_selected)
                    fiveZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                    priceSection = "TWO"
                    requireView().findViewById<LinearLayout>(R.id.versionLayout).visibility = View.GONE
                }
            }

            R.id.fiveZoneTv -> {
                val twoZoneTv: TextView = requireView().findViewById(R.id.twoZoneTv)
                val fiveZoneTv: TextView = requireView().findViewById(R.id.fiveZoneTv)
                if (priceSection == "FIVE") {
                    twoZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                    fiveZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                    twoZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                    fiveZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                    priceSection = null
                    requireView().findViewById<LinearLayout>(R.id.versionLayout).visibility = View.VISIBLE
                } else {
                    twoZoneTv.setTextColor(mContext.getColor(R.color.color_333333))
                    fiveZoneTv.setTextColor(mContext.getColor(R.color.color_FF553F))
                    twoZoneTv.setBackgroundResource(R.drawable.version_option_normal)
                    fiveZoneTv.setBackgroundResource(R.drawable.version_option_selected)
                    priceSection = "FIVE"
                    requireView().findViewById<LinearLayout>(R.id.versionLayout).visibility = View.GONE
                }
            }

            R.id.addVersionLayout -> {
                startActivity(Intent(activity, VersionConfigActivity::class.java))
            }

            R.id.addTagLayout -> {
                startActivity(Intent(activity, AddTagActivity::class.java))
            }

            // Hides the keyboard first, so the picker is not covered.
            R.id.selectAddressLayout -> {
                (activity as BaseAppCompatActivity).hiddenSoftInputmethod(requireView().findViewById<EditText>(R.id.carRemarksEt))
                if (addressPicker != null) {
                    addressPicker!!.show()
                } else {
                    ToastUtils.showShort("正在加载地址数据，请稍后")
                }
            }

            // Both color dialogs exist only after loadCarColors succeeds; earlier taps are
            // ignored.
            R.id.appearanceColorLayout -> {
                outerColorPicker?.show()
            }

            R.id.interiorColorLayout -> {
                innerColorPicker?.show()
            }

            R.id.carsTypeLayout -> {
                carTypePicker?.show()
            }

            R.id.orderFlowTypeLayout -> {
                orderFlowPicker?.show()
            }

            // Does nothing until the B-flow config with an id has arrived. Each tap flips
            // borderFlowOpen and updates the check icon and amount label.
            R.id.openBLayout -> {
                if (orderFlowBean == null || TextUtils.isEmpty(orderFlowBean?.id)) return
                borderFlowOpen = !borderFlowOpen
                if (borderFlowOpen) {
                    requireView().findViewById<ImageView>(R.id.openBIv).setImageResource(R.mipmap.icon_box_selected)
                    val bPriceTv: TextView = requireView().findViewById(R.id.bPriceTv)
                    bPriceTv.visibility = View.VISIBLE
                    // The amount label is refreshed only for the three known amount types; any
                    // other type leaves its previous text.
                    when (orderFlowBean?.amountType) {
                        "TOTAL_PERCENT", "BALANCE_PERCENT" -> {
                            var price = 0.0
                            try {
                                price = requireView().findViewById<EditText>(R.id.storePriceEt).text.toString().trim().toDouble()
                            } catch (ex: Exception) {

                            }
                            // Same formula as priceWatcher. Example: price 2 and firstPayAmount
                            // "20" give 2*10000*20/100 = 4000.0, shown as "4000.0元".
                            bPriceTv.text = ((price * 10000 * (orderFlowBean?.firstPayAmount!!.toInt())) / 100).toString() + "元"
                        }

                        "FIXED_VALUE" -> {
                            bPriceTv.text = orderFlowBean?.let { NumberFormatter.formatYuan(it.firstPayAmount) + "元" }
                        }
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.openBIv).setImageResource(R.mipmap.icon_box_normal)
                    requireView().findViewById<TextView>(R.id.bPriceTv).visibility = View.GONE
                }
            }

            // Hides the keyboard for nameEt before showing the date picker.
            R.id.entrustEndTimeTv -> {
                (activity as BaseAppCompatActivity).hiddenSoftInputmethod(requireView().findViewById<EditText>(R.id.nameEt))
                timePicker?.show()
            }

            // Only the model and at least one picture are checked here. The order-flow and URL
            // checks run in publishCar and updateCar after all uploads have finished.
            R.id.submitTv -> {
                if (selectedCar == null) {
                    ToastUtils.showShort("请选择品牌车型")
                    return
                }
                if (picList.size == 0) {
                    ToastUtils.showShort("请选择车型图片")
                    return
                }
                // Starts the token request, which in turn starts the upload chain.
                requestOssToken()
            }
        }
    }

    /**
     * Inflates with no parent. The isRegistered guard stops a second EventBus registration if the
     * view is created again for the same instance, since EventBus rejects duplicate registration.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = LayoutInflater.from(activity).inflate(R.layout.fragment_release_cars, null)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy matches the single registration, which stays in place across
        // view re-creation.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Several screens report back through shared string messages, and
     * each block below reacts to one of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.select_car_model" == event.message) {
            // A model picked on the model screen replaces the previous choice; the guide price is
            // formatted from its price.
            selectedCar = event.selectCar
            val selectCarTv: TextView = requireView().findViewById<TextView>(R.id.selectCarTv)
            selectCarTv.text = selectedCar?.brandName + " " + selectedCar?.seriesName + " " + selectedCar?.modelName
            selectCarTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
            guidePrice = selectedCar?.price?.let { NumberFormatter.formatFloatCount(it) }
            requireView().findViewById<TextView>(R.id.moneyTv).text = "厂商指导价：$guidePrice" + "万元"
        }

        // Null tag texts are skipped, but the list is still refreshed and shown. The add row hides
        // at three tags.
        if ("com.add_tag" == event.message) {
            val msg = event.msg
            if (null != msg) {
                tagList.add(msg)
            }
            tagAdapter?.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.tagRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.addTagLayout).visibility = if (tagList.size > 2) View.GONE else View.VISIBLE
        }

        // Appends the config built on the version screen; the add row hides once five exist.
        if ("com.add_version_config" == event.message) {
            val versionConfig = event.versionConfig
            if (null != versionConfig) {
                versionList.add(versionConfig)
            }
            versionAdapter?.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.versionRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.addVersionLayout).visibility = if (versionList.size > 4) View.GONE else View.VISIBLE
        }

        // Posted by publishCar or updateCar after the pay screen opens, so this screen closes
        // behind it.
        if ("com.finish_release_car" == event.message) {
            activity?.finish()
        }
    }

    /**
     * Order matters: listeners and watchers are bound before fillCarDetail sets field text, and
     * the adapters exist before fillCarDetail notifies them. The requests started here return
     * later, after carId and carDetail are set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        loadAddressData()
        initRecyclerViews()
        loadCarColors()
        fillCarDetail()
        loadCarTypes()
        loadOrderFlowTypes()
        //初始化时间选择器
        initTimePicker()
        loadOrderFlowConfig()
    }

    /** 获取B流程配置 */
    private fun loadOrderFlowConfig() {
        OkGoUtil.get<BaseResponse<BOrderFlowBean>>("https://api.example/api/order-flow/v1/order-flow-config/store")
            .execute(object : JsonCallback<BaseResponse<BOrderFlowBean>>() {
                override fun onError(response: Response<BaseResponse<BOrderFlowBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<BOrderFlowBean>>) {
                    orderFlowBean = response.body().data
                }
            })
    }

    /** 获取车辆颜色列表 */
    private fun loadCarColors() {
        OkGoUtil.get<BaseResponse<ColorBean>>("https://api.example/api/store/v1/store/carSource/carColor")
            .execute(object : JsonCallback<BaseResponse<ColorBean>>() {
                override fun onError(response: Response<BaseResponse<ColorBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ColorBean>>) {
                    outerColors.addAll(response.body().data.carOuterColor)
                    innerColors.addAll(response.body().data.carInnerColor)

                    //编辑车源时，勾选已选的颜色
                    if (!TextUtils.isEmpty(carId)) {
                        val outerColorList: ArrayList<String> = ArrayList()
                        if (carDetail != null && carDetail?.carOuterColor != null) {
                            outerColorList.addAll(carDetail?.carOuterColor!!.split(","))
                        }
                        for (value in outerColors) {
                            for (checkedColor in outerColorList) {
                                if (value.label == checkedColor) {
                                    value.isCheck = true
                                }
                            }
                        }

                        val innerColorList: ArrayList<String> = ArrayList()
                        if (carDetail != null && carDetail?.carInnerColor != null) {
                            innerColorList.addAll(carDetail?.carInnerColor!!.split(","))
                        }
                        for (value1 in innerColors) {
                            for (element1 in innerColorList) {
                                if (value1.label == element1) {
                                    value1.isCheck = true
                                }
                            }
                        }
                    }

                    // Dialogs are created only here, so a failed request leaves the color rows
                    // inert.
                    outerColorPicker = CarColorDialog(requireActivity(), outerColors, outerColorCallback)
                    innerColorPicker = CarColorDialog(requireActivity(), innerColors, innerColorCallback)
                }
            })
    }

    /**获取车源类型*/
    private fun loadCarTypes() {
        OkGoUtil.get<BaseResponse<List<StoreDialogTypeBean>>>("https://api.example/api/store/v1/dictionary/type/CAR_SOURCE")
            .execute(object : JsonCallback<BaseResponse<List<StoreDialogTypeBean>>>() {
                override fun onError(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                    val listBean: List<StoreDialogTypeBean>? = response.body().data
                    if (listBean != null) {
                        for (bean in listBean) {
                            carTypeList.add(BottomMenuDataBean(bean.value, bean.id))
                        }
                        carTypePicker = BottomMenuDialog(activity, carTypeList, object : BottomMenuDialog.OnItemSelectListener {
                            override fun onItemSelected(position: Int) {
                                val carsTypeTv: TextView = requireView().findViewById<TextView>(R.id.carsTypeTv)
                                carsTypeTv.text = carTypeList[position].msg
                                carSourceTypeId = carTypeList[position].id
                                carsTypeTv.setTextColor(mContext.getColor(R.color.color_333333))
                            }
                        })
                    }
                }
            })
    }

    /** 获取订单流程类型 */
    private fun loadOrderFlowTypes() {
        OkGoUtil.get<BaseResponse<List<OrderFlowBean>>>("https://api.example/api/order-flow/v1/order-flow-config/autocomplete")
            .execute(object : JsonCallback<BaseResponse<List<OrderFlowBean>>>() {
                override fun onError(response: Response<BaseResponse<List<OrderFlowBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<OrderFlowBean>>>) {
                    for (bean in response.body().data) {
                        orderFlowList.add(
                            BottomMenuDataBean(
                                bean.title,
                                bean.id,
                                if (TextUtils.isEmpty(bean.firstPayAmount)) "0" else bean.firstPayAmount,
                                bean.amountType
                            )
                        )
                    }
                    orderFlowPicker = BottomMenuDialog(activity, orderFlowList, object : BottomMenuDialog.OnItemSelectListener {
                        override fun onItemSelected(position: Int) {
                            // Picking a flow sets the config id and recomputes priceTv from the
                            // current store price.
                            selectedOrderFlow = orderFlowList[position]
                            val orderFlowTypeTv: TextView = requireView().findViewById<TextView>(R.id.orderFlowTypeTv)
                            orderFlowTypeTv.text = selectedOrderFlow?.msg
                            orderFlowConfigId = selectedOrderFlow?.id
                            orderFlowTypeTv.setTextColor(mContext.getColor(R.color.color_333333))

                            var price = 0.0
                            try {
                                price = requireView().findViewById<EditText>(R.id.storePriceEt).text.toString().trim().toDouble()
                            } catch (ex: Exception) {

                            }

                            val type = selectedOrderFlow?.type
                            if ("TOTAL_PERCENT" == type || "BALANCE_PERCENT" == type) {
                                // Example: price 1.5 and tips "20" give 1.5*10000*20/100 = 3000.0.
                                requireView().findViewById<TextView>(R.id.priceTv).text = ((price * 10000 * (Integer.parseInt(selectedOrderFlow?.tips!!))) / 100).toString()
                            } else if ("FIXED_VALUE" == type) {
                                // Fixed-value flows show the formatted amount itself and ignore
                                // the store price; other types leave priceTv unchanged.
                                requireView().findViewById<TextView>(R.id.priceTv).text = NumberFormatter.formatYuanRounded(selectedOrderFlow?.tips)
                            }
                        }
                    })
                }
            })
    }

    /** 申请OSS上传凭证 */
    private fun requestOssToken() {
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<OSSBean>>("https://api.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossConfig = response.body().data
                    val credentialProvider = OSSStsTokenCredentialProvider(
                        ossConfig?.accessKeyId,
                        ossConfig?.accessKeySecret,
                        ossConfig?.securityToken
                    )
                    val conf = ClientConfiguration()
                    // 15-second connect and socket timeouts, up to 10 parallel requests and 2
                    // retries per failed request.
                    conf.connectionTimeout = 15 * 1000 // 连接超时时间
                    conf.socketTimeout = 15 * 1000 // socket超时
                    conf.maxConcurrentRequest = 10 // 最大并发请求数
                    conf.maxErrorRetry = 2 // 失败后最大重试次数
                    ossClient = OSSClient(
                        StoreApplication.instance().applicationContext,
                        ossConfig?.endpoint,
                        credentialProvider,
                        conf
                    )
                    // Resets the shared upload state so this run collects URLs from scratch;
                    // picList is non-empty because onClick checked it.
                    uploadedUrls.clear()
                    picIndex = 0
                    uploadPicture(picList[0])
                }
            })
    }

    /**
     * Date-only picker whose range runs from the end of tomorrow to roughly a year later.
     */
    private fun initTimePicker() {
        val currentDate = Calendar.getInstance()
        // Calendar rolls the day past month end, so on a month's last day this moves to the first
        // of the next month.
        currentDate.set(Calendar.DAY_OF_MONTH, currentDate.get(Calendar.DAY_OF_MONTH) + 1)
        val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
        currentDate.set(Calendar.HOUR_OF_DAY, 23)
        currentDate.set(Calendar.MINUTE, 59)
        currentDate.set(Calendar.SECOND, 59)
        val endDate = Calendar.getInstance()
        // endDate keeps today's month and day but takes currentDate's year plus one. If today is
        // the last day of the year, currentDate has already rolled into the next year, so the end
        // lands two years ahead.
        endDate.set(Calendar.YEAR, currentDate.get(Calendar.YEAR) + 1)
        timePicker = TimePickerBuilder(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                calendar.setTime(date)
                val year: Int = calendar.get(Calendar.YEAR)
                val month: Int = calendar.get(Calendar.MONTH)
                val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
                val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
                val minute: Int = calendar.get(Calendar.MINUTE)
                val second: Int = calendar.get(Calendar.SECOND)

                // Calendar.MONTH is zero-based, hence the +1; month and day are zero-padded to two
                // digits.
                val endTimeStr: String = year.toString() + "年" + DateUtils2.padTwoDigits(1 + month) + "月" + DateUtils2.padTwoDigits(day) + "日"
                val entrustEndTimeTv: TextView = requireView().findViewById(R.id.entrustEndTimeTv)
                entrustEndTimeTv.text = endTimeStr
                entrustEndTimeTv.setTextColor(mContext.getColor(R.color.color_FF9718))
                // Stores the picked instant in milliseconds; it is sent as a string in the
                // payload.
                entrustEndTime = date.time
            }
        })
            .addOnCancelClickListener { }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setSubmitColor(mContext.getColor(R.color.color_FF553F))
            .setCancelColor(mContext.getColor(R.color.color_picker_cancel))
            .setTextColorCenter(mContext.getColor(R.color.color_FF553F))
            .setCancelText("取消")
            .setRangDate(currentDate, endDate)
            .setDate(currentDate)
            .build()
    }

    /**
     * Prefills the form from the "id" and "data" arguments and returns at once when there is no
     * id. It runs after initRecyclerViews, so adapter refreshes reach live adapters.
     */
    private fun fillCarDetail() {
        // 编辑车源时从参数读取车源数据并回显
        carId = arguments?.getString("id")
        carDetail = arguments?.getSerializable("data") as CarsDetailBean?
        if (TextUtils.isEmpty(carId)) return

        // The model choice is rebuilt from the saved detail; without a detail it stays null and
        // submit asks for a model.
        selectedCar = if (null != carDetail) {
            SelectCarBean(
                carDetail!!.brandId,
                carDetail!!.carBrandName,
                carDetail!!.carSeriesId,
                carDetail!!.carSeriesName,
                carDetail!!.carModelId,
                carDetail!!.carModelName,
                carDetail!!.guidePrice
            )
        } else {
            null
        }

        // Uses the raw price text, while a model picked later through onMessageEvent is formatted.
        guidePrice = selectedCar?.price?.toString()
        requireView().findViewById<TextView>(R.id.selectCarTv).text =
            selectedCar?.brandName + " " + selectedCar?.seriesName + " " + selectedCar?.modelName
        requireView().findViewById<TextView>(R.id.selectCarTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
        requireView().findViewById<TextView>(R.id.moneyTv).text = "厂商指导价：$guidePrice" + "万元"

        // Saved pictures keep their remote URLs as paths. uploadPicture sees the file-host prefix
        // and reuses them without uploading.
        if (carDetail?.carModelPicture != null && carDetail?.carModelPicture!!.isNotEmpty()) {
            for (pic in carDetail?.carModelPicture!!) {
                val bean = PicBean()
                bean.path = pic
                picList.add(bean)
            }
            picAdapter?.notifyDataSetChanged()
        }

        requireView().findViewById<TextView>(R.id.outerColorTv).text = carDetail?.carOuterColor
        // The buffers start with the saved comma-joined labels, so an unchanged color still goes
        // out on submit.
        outerColorBuffer.append(carDetail?.carOuterColor ?: "")
        activity?.let { requireView().findViewById<TextView>(R.id.outerColorTv).setTextColor(it.getColor(R.color.color_333333)) }
        requireView().findViewById<TextView>(R.id.innerColorTv).text = carDetail?.carInnerColor
        innerColorBuffer.append(carDetail?.carInnerColor ?: "")
        activity?.let { requireView().findViewById<TextView>(R.id.innerColorTv).setTextColor(it.getColor(R.color.color_333333)) }
        requireView().findViewById<EditText>(R.id.carRemarksEt).setText(carDetail?.carRemark)
        // setText fires priceWatcher, which sets the zone row's visibility from the price and can
        // clear priceSection. The saved priceSection is applied further down, after this.
        requireView().findViewById<EditText>(R.id.storePriceEt).setText(carDetail?.storePrice)
        requireView().findViewById<TextView>(R.id.priceTv).text = carDetail?.subscription

        if (carDetail?.carTagList != null) {
            tagList.addAll(carDetail?.carTagList!!)
        }
        tagAdapter?.notifyDataSetChanged()

        if (tagList.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.tagRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.addTagLayout).visibility = if (tagList.size > 2) View.GONE else View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.tagRecyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.addTagLayout).visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(carDetail?.provinceId)) {
            provinceId = carDetail?.provinceId
            provinceName = carDetail?.province
            cityId = carDetail?.cityId
            cityName = carDetail?.city
            requireView().findViewById<TextView>(R.id.selectAddressTv).text = if (TextUtils.isEmpty(cityName)) provinceName else "$provinceName $cityName"
            requireView().findViewById<TextView>(R.id.selectAddressTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
        }

        // 佣金不为空且不为0时回显，并禁止修改
        if (!TextUtils.isEmpty(carDetail?.commission) && (carDetail?.commission == null || carDetail?.commission!!.toFloat() != 0F)) {
            requireView().findViewById<EditText>(R.id.commissionEt).setText(carDetail?.commission)
            requireView().findViewById<EditText>(R.id.commissionEt).isEnabled = false
        }

        requireView().findViewById<TextView>(R.id.carsTypeTv).text = carDetail?.carSourceTypeName
        carSourceTypeId = carDetail?.carSourceTypeId
        activity?.let { requireView().findViewById<TextView>(R.id.carsTypeTv).setTextColor(it.getColor(R.color.color_333333)) }
        requireView().findViewById<TextView>(R.id.orderFlowTypeTv).text = carDetail?.orderFlowConfig
        orderFlowConfigId = carDetail?.orderFlowConfigId
        activity?.let { requireView().findViewById<TextView>(R.id.orderFlowTypeTv).setTextColor(it.getColor(R.color.color_333333)) }
        requireView().findViewById<TextView>(R.id.priceTv).text = carDetail?.subscription
        // B-flow state comes from the saved record, and the amount shown is the saved
        // orderFlowAmount.
        if (carDetail != null && carDetail!!.openBorderFlow == 1) {
            borderFlowOpen = true
            requireView().findViewById<ImageView>(R.id.openBIv).setImageResource(R.mipmap.icon_box_selected)
            requireView().findViewById<TextView>(R.id.bPriceTv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.bPriceTv).text =
                carDetail?.let { NumberFormatter.formatYuan(it.orderFlowAmount) + "元" }
        } else {
            borderFlowOpen = false
            requireView().findViewById<ImageView>(R.id.openBIv).setImageResource(R.mipmap.icon_box_normal)
            requireView().findViewById<TextView>(R.id.bPriceTv).visibility = View.GONE
        }

        // Restores the zone choice after priceWatcher has run; any value other than "TWO" or
        // "FIVE" resets to no zone with versions visible.
        when (carDetail?.priceSection) {
            "TWO" -> {
                activity?.let { requireView().findViewById<TextView>(R.id.twoZoneTv).setTextColor(it.getColor(R.color.color_FF553F)) }
                activity?.let { requireView().findViewById<TextView>(R.id.fiveZoneTv).setTextColor(it.getColor(R.color.color_333333)) }
                requireView().findViewById<TextView>(R.id.twoZoneTv).setBackgroundResource(R.drawable.version_option_selected)
                requireView().findViewById<TextView>(R.id.fiveZoneTv).setBackgroundResource(R.drawable.version_option_normal)
                priceSection = "TWO"
                requireView().findViewById<LinearLayout>(R.id.versionLayout).visibility = View.GONE
            }

            "FIVE" -> {
                activity?.let { requireView().findViewById<TextView>(R.id.twoZoneTv).setTextColor(it.getColor(R.color.color_333333)) }
                activity?.let { requireView().findViewById<TextView>(R.id.fiveZoneTv).setTextColor(it.getColor(R.color.color_FF553F)) }
                requireView().findViewById<TextView>(R.id.twoZoneTv).setBackgroundResource(R.drawable.version_option_normal)
                requireView().findViewById<TextView>(R.id.fiveZoneTv).setBackgroundResource(R.drawable.version_option_selected)
                priceSection = "FIVE"
                requireView().findViewById<LinearLayout>(R.id.versionLayout).visibility = View.GONE
            }

            else -> {
                activity?.let { requireView().findViewById<TextView>(R.id.twoZoneTv).setTextColor(it.getColor(R.color.color_333333)) }
                activity?.let { requireView().findViewById<TextView>(R.id.fiveZoneTv).setTextColor(it.getColor(R.color.color_333333)) }
                requireView().findViewById<TextView>(R.id.twoZoneTv).setBackgroundResource(R.drawable.version_option_normal)
                requireView().findViewById<TextView>(R.id.fiveZoneTv).setBackgroundResource(R.drawable.version_option_normal)
                priceSection = null
                requireView().findViewById<LinearLayout>(R.id.versionLayout).visibility = View.VISIBLE
            }
        }

        // Saved configs are appended to versionList; without any, the version list stays hidden.
        if (carDetail?.configEditionDTOList != null && carDetail?.configEditionDTOList!!.isNotEmpty()) {
            versionList.addAll(carDetail?.configEditionDTOList!!)
            versionAdapter?.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.versionRecyclerView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.versionRecyclerView).visibility = View.GONE
        }
        // Five or more configs hide the add row, the same limit used in onMessageEvent.
        requireView().findViewById<LinearLayout>(R.id.addVersionLayout).visibility = if (versionList.size > 4) View.GONE else View.VISIBLE

        // The saved deadline must be a millisecond number; it is kept for the payload and shown as
        // a formatted date.
        if (!TextUtils.isEmpty(carDetail?.entrustDeadLine)) {
            entrustEndTime = carDetail?.entrustDeadLine!!.toLong()
            val entrustEndTimeTv: TextView = requireView().findViewById(R.id.entrustEndTimeTv)
            entrustEndTimeTv.text = DateUtils2.formatChineseDate(entrustEndTime)
            activity?.let { entrustEndTimeTv.setTextColor(it.getColor(R.color.color_FF9718)) }
        }
    }

    /**
     * Registers each tappable view so that onClick can dispatch by id. It then attaches the two
     * watchers and assigns the input filters.
     */
    private fun bindClickListeners() {
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.backLayout))
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.selectCarLayout))
        bindClickListener(requireView().findViewById<TextView>(R.id.twoZoneTv))
        bindClickListener(requireView().findViewById<TextView>(R.id.fiveZoneTv))
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.addVersionLayout))
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.addTagLayout))
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.selectAddressLayout))
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.appearanceColorLayout))
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.interiorColorLayout))
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.openBLayout))
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.carsTypeLayout))
        bindClickListener(requireView().findViewById<LinearLayout>(R.id.orderFlowTypeLayout))
        bindClickListener(requireView().findViewById<TextView>(R.id.entrustEndTimeTv))
        bindClickListener(requireView().findViewById<TextView>(R.id.submitTv))
        requireView().findViewById<EditText>(R.id.storePriceEt).addTextChangedListener(priceWatcher)
        requireView().findViewById<EditText>(R.id.commissionEt).addTextChangedListener(commissionWatcher)

        // Assigning filters replaces any filters set on these fields in the layout.
        requireView().findViewById<EditText>(R.id.storePriceEt).filters = arrayOf<InputFilter>(MaxValueInputFilter(10000))
        requireView().findViewById<EditText>(R.id.commissionEt).filters = arrayOf<InputFilter>(MaxValueInputFilter(100000))

        // Shows keyboardView while the soft keyboard is up and hides it when the keyboard closes.
        KeyboardWatcher.observe(activity, object : KeyboardWatcher.KeyboardListener {
            override fun onKeyboardHidden() {
                Log.e("=======", "键盘收起")
                requireView().findViewById<View>(R.id.keyboardView).visibility = View.GONE
            }

            override fun onKeyboardShown() {
                Log.e("=======", "键盘弹出")
                requireView().findViewById<View>(R.id.keyboardView).visibility = View.VISIBLE
            }
        })
    }

    /**标签删除回调*/
    override fun onTagClosed(position: Int) {
        // Only refreshes visibility; the add row returns once fewer than three tags remain.
        requireView().findViewById<RecyclerView>(R.id.tagRecyclerView).visibility = if (tagList.size == 0) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.addTagLayout).visibility = if (tagList.size > 2) View.GONE else View.VISIBLE
    }

    /**
     * The three adapters share picList, versionList and tagList by reference, so later changes to
     * those lists need only a notify call.
     */
    private fun initRecyclerViews() {
        picAdapter = PicAdapter(mContext, picList, this)
        val mRecyclerView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // Pictures sit in a four-column grid with a 5dp bottom gap; versions are a vertical list
        // with 8dp gaps.
        mRecyclerView.layoutManager = GridLayoutManager(activity, 4)
        mRecyclerView.addItemDecoration(BottomOffsetAdapterDecoration(DensityUtil.dp2px(activity, 5f)))
        mRecyclerView.adapter = picAdapter

        versionAdapter = VersionAdapter(mContext, versionList, this)
        val versionRecyclerView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.versionRecyclerView)
        versionRecyclerView.layoutManager = MyLinearLayoutManager(activity)
        versionRecyclerView.addItemDecoration(BottomOffsetAdapterDecoration(DensityUtil.dp2px(activity, 8f)))
        versionRecyclerView.adapter = versionAdapter

        tagAdapter = TagAdapter(mContext, tagList, this)
        val tagRecyclerView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.tagRecyclerView)
        tagRecyclerView.layoutManager = MyLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        tagRecyclerView.adapter = tagAdapter
    }

    /** 上传图片到OSS */
    private fun uploadPicture(picBean: PicBean) {
        picIndex++
        // 已经是OSS URL，直接添加并继续下一张
        if (picBean.path?.contains("https://files.example/")!!) {
            uploadedUrls.add(picBean.path!!)
            if (picIndex <= picList.size - 1) {
                uploadPicture(picList[picIndex])
            } else {
                handler.sendMessage(Message().apply { what = 1 })
            }
            return
        }

        // The object key is the token's dir, the current date and the millisecond time, ending in
        // .png; two uploads in the same millisecond would get the same key.
        val picName = ossConfig!!.dir.toString() + "/" + DateUtils.currentDate() + "/" + System.currentTimeMillis() + ".png"
        val put = PutObjectRequest(ossConfig!!.bucketName, picName, picBean.path)
        put.setProgressCallback(UploadProgressCallback)
        ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                handler.sendMessage(Message().apply { what = 2 })
                clientExcepion?.printStackTrace()
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }

            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The stored URL is the file-host prefix plus the key captured when the request
                // was built.
                uploadedUrls.add("https://files.example/" + picName)
                if (picIndex <= picList.size - 1) {
                    uploadPicture(picList[picIndex])
                } else {
                    handler.sendMessage(Message().apply { what = 1 })
                }
            }
        })
    }

    /** 打开图片选择器 */
    private fun openPicSelector() {
        // One device maker on API level 29 also gets a cache-resource callback; otherwise both
        // branches are identical. The selectable count is 20 minus the pictures already held.
        if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT == 29) {
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .loadCacheResourcesCallback(CacheProviderFactory.create())
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(false)
                .theme(R.style.MyItemSelectTheme)
                .maxSelectNum(20 - picList.size)
                .imageSpanCount(3)
                .forResult(188)
        } else {
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(false)
                .theme(R.style.MyItemSelectTheme)
                .maxSelectNum(20 - picList.size)
                .imageSpanCount(3)
                .forResult(188)
        }
    }

    /**
     * Required by PicActionListener; tapping a picture does nothing here.
     */
    override fun onItemClick(position: Int) {

    }
}
