/*
 * Collects a store's registration details (name, four images, three dictionary-backed choices,
 * region, address, landline, contact, bank data) and hands them on as a StoreStateBean to
 * StoreDepositInfoApplyActivity. When the intent carries a "data" bean, the form is prefilled from
 * it and, for two examine states, mostly locked; without it the bean is assembled from the form
 * alone. Each picked image is previewed locally, then a fresh upload token is fetched, an OSS
 * client is built and the file is uploaded, and the resulting URL replaces the slot's stored URL.
 * A main-thread handler closes the progress dialog afterwards. The region fields, the located flag
 * and the coordinates are shared by the address picker, the location callback and both submit
 * paths, and located decides whether coordinates or region ids are sent.
 */
package com.rendadex.store.business.register

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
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
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.store.R
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.AddressAllBean
import com.rendadex.store.entity.BankSearchInfo
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.StoreDialogTypeBean
import com.rendadex.store.entity.StoreStateBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import app.dialog.BottomMenuDialog
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogUtils
import app.common.util.AppConfig
import app.common.util.AssetReader
import app.common.util.DateUtils
import app.common.util.ImageEngineFactory
import app.common.util.ImageLoader
import app.store.common.util.LocationHelper
import app.login.onRequestPermissionsResult
import app.login.requestLocationWithPermissionCheck
import app.common.util.LocationUtils
import kotlinx.android.synthetic.main.activity_store_apply.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * The requestLocationWithPermissionCheck and onRequestPermissionsResult helpers imported above
 * drive the permission-annotated location methods near the end of the class.
 */
@RuntimePermissions
class StoreApplyActivity : BaseAppCompatActivity() {

    /**
     * Stays null until loadAddressData has parsed the asset and built the picker; onClick checks
     * for null and shows a loading toast instead.
     */
    private var addressPicker: com.bigkoo.pickerview.view.OptionsPickerView<Any>? = null

    /**
     * Only the location callback writes a real value here; a picker choice resets it to 0.0, and
     * it is sent only while located is true.
     */
    private var latitude = 0.00

    private var longitude = 0.00

    /**
     * True only after a successful location fix, and set back to false by a picker confirm or
     * clear. Both submit paths use it to send either latitude/longitude or the three region ids,
     * never both.
     */
    private var located = false

    /**
     * The bean from the "data" extra. Null means a new application, so the submit button goes to
     * navigateToDepositInfo instead of submitStoreInfo.
     */
    private var storeState: StoreStateBean? = null

    /**
     * Prefilled from the bean and replaced by queryBankCode when a lookup succeeds; a failed
     * lookup clears only the label, not this value.
     */
    private var bankCode: String? = null
    /**
     * Prefilled from the bean and replaced by whatever queryBankRelateNo returns, null included.
     */
    private var bankRelateNo: String? = null

    /**
     * Given to LocationHelper in requestLocation; it fills the region names, the street text and
     * the coordinates from one fix.
     */
    private val locationListener = object : LocationHelper.OnLocationListener {
        @SuppressLint("SetTextI18n")
        override fun onLocated(amapLocation: AMapLocation) {
            // A fix supplies names only, so ids left from an earlier picker choice are blanked
            // rather than kept next to names they may not match.
            provinceId = ""
            cityId = ""
            areaId = ""

            province = amapLocation.province
            city = amapLocation.city
            area = amapLocation.district

            // Unlike the picker, this always appends the district, even when it is empty, and
            // leaves the text colour as it was.
            selectAddressTv.text = "$province $city $area"

            // The street and the street number are joined with no separator.
            addressEt.setText(amapLocation.street + amapLocation.streetNum)

            latitude = amapLocation.latitude

            longitude = amapLocation.longitude

            // From here on, submission sends these coordinates in place of the blanked ids.
            located = true
        }

        // Every error code gives the same toast, and the fields keep their earlier values.
        override fun onError(code: Int) {
            ToastUtils.showShort("定位失败，请重试")
        }

    }

    /**
     * Local file paths of the last image picked for each of the four slots, set in
     * onActivityResult and read by fetchOssToken to start that slot's upload.
     */
    private var headPath: String? = null

    private var storeHeadPath: String? = null

    private var licensePath: String? = null

    private var empowerPath: String? = null

    /**
     * Remote URLs for the four slots. They are prefilled from the bean and overwritten in
     * uploadFile's success callback, and these URLs, not the local paths, are what both submit
     * paths send. A failed upload leaves the previous URL in place.
     */
    private var headUrl: String? = null

    private var photographUrl: String? = null

    private var licenseUrl: String? = null

    private var empowerUrl: String? = null

    /**
     * Credentials, endpoint, bucket and directory from the most recent token response; each image
     * pick replaces them.
     */
    private var ossBean: OSSBean? = null

    /**
     * Rebuilt from the new token on every fetchOssToken success and used by uploadFile.
     */
    private var ossClient: OSS? = null

    /**
     * Filled from the STORETYPE dictionary response; a dialog position indexes straight into this
     * list.
     */
    private var storeTypes = ArrayList<BottomMenuDataBean>()

    /**
     * Built only when the dictionary response arrives, so tapping the row before then does nothing
     * because of the safe call in onClick.
     */
    private var storeTypePicker: BottomMenuDialog? = null

    /**
     * Set from the bean or from a picker choice and sent as storeTypeId.
     */
    private var storeTypeId: String? = null

    /**
     * Options from the RESOURCETYPE dictionary, indexed by dialog position like storeTypes.
     */
    private var resourceTypes = ArrayList<BottomMenuDataBean>()

    private var resourceTypePicker: BottomMenuDialog? = null

    private var resourceTypeId: String? = null

    /**
     * Options from the MYROLE dictionary; the chosen id becomes roleId.
     */
    private var roles = ArrayList<BottomMenuDataBean>()

    private var rolePicker: BottomMenuDialog? = null

    private var roleId: String? = null

    /**
     * Region names start as empty strings, but they can become null when copied from the bean or
     * from a location fix.
     */
    private var province: String? = ""

    private var city: String? = ""

    private var area: String? = ""

    /**
     * Region ids come only from the picker or the bean; a location fix sets them to empty strings.
     */
    private var provinceId: String? = ""

    private var cityId: String? = ""

    private var areaId: String? = ""

    /**
     * The parsed province tree; the two lists below are label-only projections of it with matching
     * indices.
     */
    private val addressItems = ArrayList<AddressAllBean>()

    /**
     * One list of city labels per province, so cityItems[i][c] is
     * addressItems[i].children[c].label.
     */
    private val cityItems = ArrayList<ArrayList<String>>()

    /**
     * One list per province of per-city area labels, so areaItems[i][c][d] is
     * addressItems[i].children[c].children[d].label.
     */
    private val areaItems = ArrayList<ArrayList<ArrayList<String>>>()

    /**
     * 创建省市区地址选择器
     */
    private fun showAddressPicker() {
        // The callback gets the three wheel indices and reads ids and labels from the tree. For
        // example, a selection of (2, 0, 5) takes the province from addressItems[2], the city from
        // its children[0] and the area from that city's children[5].
        val pvOptions = com.bigkoo.pickerview.builder.OptionsPickerBuilder(
            mContext
        ) { options1, options2, options3, _ ->
            provinceId = addressItems[options1].id

            province = addressItems[options1].label

            cityId = addressItems[options1].children[options2].id

            city = addressItems[options1].children[options2].label

            areaId = addressItems[options1].children[options2].children[options3].id

            area = addressItems[options1].children[options2].children[options3].label

            // An empty area label gives two parts, for example "P C" instead of "P C A".
            selectAddressTv.text = if (TextUtils.isEmpty(area)) {
                "$province $city"
            } else {
                "$province $city $area"
            }

            selectAddressTv.setTextColor(ContextCompat.getColor(mContext, R.color.textEnableColor))

            // A manual choice drops any earlier fix, so submission sends the ids just chosen.
            latitude = 0.00

            longitude = 0.00

            located = false
        }.apply {
            // The cancel button, relabelled "清空", clears the whole selection, restores the
            // placeholder text and hint colour, and resets located. The coordinates are left
            // alone, but they are not sent while located is false.
            addOnCancelClickListener {
                selectAddressTv.text = "请选择车源所在地"

                selectAddressTv.setTextColor(ContextCompat.getColor(mContext, R.color.textHintColor))

                provinceId = ""

                cityId = ""

                areaId = ""

                province = ""

                city = ""

                area = ""

                located = false
            }

            setCancelText("清空")
            setSubmitColor(ContextCompat.getColor(mContext, R.color.secondTextColor))
            setCancelColor(ContextCompat.getColor(mContext, R.color.pageColor))
            setTextColorCenter(ContextCompat.getColor(mContext, R.color.secondTextColor))

            // With restore on, changing an outer wheel resets the inner wheels to their first
            // item, so the three indices always form a valid path through the tree.
            isRestoreItem(true)
        }

        addressPicker = pvOptions.build()

        // The three lists have to stay parallel to addressItems, or the callback indices point at
        // the wrong node.
        addressPicker?.setPicker(addressItems as List<Any>, cityItems as List<List<Any>>, areaItems as List<List<List<Any>>>)
    }

    /**
     * 提交门店信息
     */
    private fun submitStoreInfo() {
        // The phone number is checked first; a malformed number returns before the bean or the
        // JSON is touched.
        val phone = phoneEt.text.toString().trim()

        if (!com.blankj.utilcode.util.RegexUtils.isMobileExact(phone)) {

            ToastUtils.showShort("请输入正确的手机号")

            return

        }

        val jsonObject = JSONObject()

        try {

            // Inside apply, plain names such as area refer to the bean's properties, so activity
            // values are reached through this@StoreApplyActivity.
            storeState?.apply {

                area = this@StoreApplyActivity.area

                city = this@StoreApplyActivity.city

                province = this@StoreApplyActivity.province

                // With a fix, only the coordinates are copied and the bean keeps the ids it came
                // with. Without one, only the ids are copied and the bean's coordinates are left
                // as they were.
                if (located) {

                    latitude = this@StoreApplyActivity.latitude

                    longitude = this@StoreApplyActivity.longitude

                } else {

                    areaId = this@StoreApplyActivity.areaId

                    cityId = this@StoreApplyActivity.cityId

                    provinceId = this@StoreApplyActivity.provinceId

                }

                brandLicensing = empowerUrl

                businessLicense = licenseUrl

                // Detail address, landline, name, role, phone, photograph, explanation, type ids
                // and uid are all copied from the form into the bean here.
                detailaddress = addressEt.text.toString().trim()

                headSculpture = headUrl

                jsonObject.put("storeId", storeId)

                jsonObject.put("area", area)

                jsonObject.put("city", city)

                jsonObject.put("province", province)

                if (located) {

                    jsonObject.put("latitude", latitude)

                    jsonObject.put("longitude", longitude)

                } else {

                    jsonObject.put("areaId", areaId)

                    jsonObject.put("cityId", cityId)

                    jsonObject.put("provinceId", provinceId)

                }

                jsonObject.put("brandLicensing", empowerUrl)

                jsonObject.put("businessLicense", licenseUrl)

                jsonObject.put("detailaddress", detailaddress)

                jsonObject.put("headSculpture", headUrl)

                val areaCode = areaCodeEt.text.toString().trim()

                val number = numberEt.text.toString().trim()

                // A landline is stored only when both parts are filled, for example "010" and
                // "12345678" give "010-12345678". If either part is empty, the bean's landline
                // becomes the empty string.
                if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(number)) {

                    jsonObject.put("landline", "$areaCode-$number")

                    landline = "$areaCode-$number"

                } else {

                    jsonObject.put("landline", "")

                    landline = ""

                }

                jsonObject.put("myName", nameEt.text.toString().trim())

                jsonObject.put("myRoleId", roleId)

                jsonObject.put("phone", phone)

                jsonObject.put("photograph", photographUrl)

                myName = nameEt.text.toString().trim()

                myRoleId = roleId

                this.phone = phone

                this.photograph = photographUrl

                val explainContent = explainEt.text.toString().trim()

                // An empty explanation sets policyPublish to the empty string rather than keeping
                // the bean's old text.
                if (!TextUtils.isEmpty(explainContent)) {

                    jsonObject.put("policyPublish", explainContent)

                    policyPublish = explainContent

                } else {

                    jsonObject.put("policyPublish", "")

                    policyPublish = ""

                }

                jsonObject.put("resourceTypeId", this@StoreApplyActivity.resourceTypeId)

                val storeName = storeNameEt.text.toString().trim()

                jsonObject.put("storeName", storeName)

                jsonObject.put("storeTypeId", this@StoreApplyActivity.storeTypeId)

                // The uid comes from mSp on each submission, not from the incoming bean.
                jsonObject.put("uid", mSp.getUid())

                resourceTypeId = this@StoreApplyActivity.resourceTypeId

                this.storeName = storeName

                storeTypeId = this@StoreApplyActivity.storeTypeId

                uid = mSp.getUid()

                /*银行信息*/
                jsonObject.put("bankInstitutionsCode", bankCode)
                jsonObject.put("bankLineNumbers", bankRelateNo)
                jsonObject.put("bankName", et_store_apply_bank_name.text.toString().trim())
                jsonObject.put("cardName", et_store_apply_bank_card_name.text.toString().trim())
                jsonObject.put("cardNo", et_store_apply_bank_card_no.text.toString().trim())

            }
        } catch (e: JSONException) {

            e.printStackTrace()
        }

        // This check runs after the bean has been updated, so a rejected submit still leaves the
        // new values in storeState. A null province from the bean counts as empty, just like ""
        // after a clear.
        if (TextUtils.isEmpty(storeState?.area) ||
            TextUtils.isEmpty(storeState?.city) ||

            TextUtils.isEmpty(storeState?.province)) {

            ToastUtils.showShort("请填写省市区地址")

            return

        }

        // The bean is marked as edited before it goes on to the next screen.
        storeState?.apply { isEdit = true }

        // The "type" extra, defaulting to 0, is passed through unchanged.
        storeState?.let {
            StoreDepositInfoApplyActivity.start(
                this,
                storeState!!,
                intent.getIntExtra("type", 0)
            )
        }
    }

    /**
     * 加载地址数据
     */
    private fun loadAddressData() {
        // The asset is read and parsed synchronously during onCreate, so the picker exists before
        // the first frame, unless parsing fails.
        val addressDataJson = AssetReader.readAsset(
            this,
            "address.json"
        )

        val parseArray = JSON.parseArray(
            addressDataJson,
            AddressAllBean::class.java
        )

        addressItems.addAll(parseArray)

        // Each province gets one city list and one list of per-city area lists, appended in the
        // same order so that all three structures share indices.
        for (i in addressItems.indices) {
            val cityList: ArrayList<String> = ArrayList()

            val provinceList: ArrayList<ArrayList<String>> = ArrayList()

            for (c in addressItems[i].children.indices) {
                val cityName = addressItems[i].children[c].label

                cityList.add(cityName)

                val areaList: ArrayList<String> = ArrayList()

                for (d in addressItems[i].children[c].children.indices) {
                    areaList.add(addressItems[i].children[c].children[d].label)

                }

                provinceList.add(areaList)

            }

            cityItems.add(cityList)

            areaItems.add(provinceList)

        }

        // The picker is created only after the lists are complete; setPicker reads them right
        // away.
        showAddressPicker()
    }

    /**
     * Maps one of the three companion constants to a dictionary key, requests that dictionary and,
     * on success, fills the matching option list and builds its dialog.
     */
    private fun loadDictionary(type: Int) {
        val dictionaryType = when (type) {

            REQUEST_STORE_TYPE -> {
                "STORETYPE"
            }

            REQUEST_RESOURCE_TYPE -> {
                "RESOURCETYPE"
            }

            REQUEST_ROLE_TYPE -> {
                "MYROLE"
            }

            else -> null
        }

        OkGoUtil.get<BaseResponse<List<StoreDialogTypeBean>>>("https://api.example/api/store/v1/dictionary/type/$dictionaryType")

            .execute(object : JsonCallback<BaseResponse<List<StoreDialogTypeBean>>>() {
                override fun onError(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {

                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                    // A response with null data adds nothing and builds no dialog, so that row
                    // stays inert.
                    val body = response.body() as BaseResponse<*>

                    val data = body.data as List<StoreDialogTypeBean>?

                    if (data != null) {

                        // Entries are appended, not replaced; each type is requested once, from
                        // fillStoreInfo.
                        data.forEach {
                            when (type) {
                                REQUEST_STORE_TYPE -> {
                                    storeTypes.add(
                                        BottomMenuDataBean(
                                            it.value,
                                            it.id
                                        )
                                    )
                                }

                                REQUEST_RESOURCE_TYPE -> {
                                    resourceTypes.add(
                                        BottomMenuDataBean(
                                            it.value,
                                            it.id
                                        )
                                    )
                                }

                                REQUEST_ROLE_TYPE -> {
                                    roles.add(
                                        BottomMenuDataBean(
                                            it.value,
                                            it.id
                                        )
                                    )
                                }
                            }
                        }

                        // The dialog is built after the list is filled and reads from the same
                        // list when an item is chosen.
                        showPicker(type)

                    }
                }
            })
    }

    /**
     * 获取Token
     */
    private fun fetchOssToken(type: Int) {
        // Called once per picked image: it gets a fresh upload token, builds a client from it and
        // starts the upload for the slot named by type.
        OkGoUtil.get<BaseResponse<OSSBean>>("https://api.example/api/file/v1/oss/upload-token?businessCode=zero")

            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onError(response: Response<BaseResponse<OSSBean>>) {

                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossBean = response.body().data

                    val credentialProvider = OSSStsTokenCredentialProvider(
                        ossBean?.accessKeyId,
                        ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )

                    val conf = ClientConfiguration()

                    // The client uses 15-second connection and socket timeouts, up to 10
                    // concurrent requests and at most 2 retries after an error.
                    conf.connectionTimeout = 15000

                    conf.socketTimeout = 15000

                    conf.maxConcurrentRequest = 10

                    conf.maxErrorRetry = 2

                    ossClient = OSSClient(
                        StoreApplication.instance().applicationContext,
                        ossBean?.endpoint,
                        credentialProvider,
                        conf
                    )

                    // The progress dialog opened here is closed by NetworkErrorHandler when
                    // uploadFile's callback posts its message.
                    ProgressDialogUtils.startProgress()

                    // The type decides which stored local path is uploaded, and uploadFile later
                    // writes the URL into the same slot.
                    if (type == AppConfig.REQUEST_HEAD) {
                        headPath?.let { uploadFile(it, type) }
                    } else if (type == AppConfig.REQUEST_STORE_HEAD) {
                        storeHeadPath?.let { uploadFile(it, type) }
                    } else if (type == AppConfig.REQUEST_LICENSE) {
                        licensePath?.let { uploadFile(it, type) }
                    } else if (type == AppConfig.REQUEST_EMPOWER) {
                        empowerPath?.let { uploadFile(it, type) }
                    }
                }

            })
    }

    /**
     * Builds the bottom dialog for one category. Its callback uses the tapped position to set the
     * row's label, id and enabled colour.
     */
    private fun showPicker(type: Int) {
        if (type == REQUEST_STORE_TYPE) {
            storeTypePicker =
                BottomMenuDialog(mContext, storeTypes) { position ->
                    storeTypeTv.text = storeTypes[position].msg

                    storeTypeId = storeTypes[position].id

                    storeTypeTv.setTextColor(getColor(R.color.textEnableColor))
                }
        } else if (type == REQUEST_RESOURCE_TYPE) {
            resourceTypePicker =
                BottomMenuDialog(mContext, resourceTypes) { position ->
                    resourceTypeTv.text = resourceTypes[position].msg

                    resourceTypeId = resourceTypes[position].id

                    resourceTypeTv.setTextColor(getColor(R.color.textEnableColor))
                }
        } else if (type == REQUEST_ROLE_TYPE) {

            rolePicker =
                BottomMenuDialog(mContext, roles) { position ->
                    roleTypeTv.text = roles[position].msg

                    roleId = roles[position].id

                    roleTypeTv.setTextColor(getColor(R.color.textEnableColor))
                }
        }
    }

    /**
     * 填入门店信息
     */
    @SuppressLint("SetTextI18n")
    private fun fillStoreInfo() {
        // The three dictionary requests start before the extra is checked, so new applications get
        // pickers too. They are asynchronous, and their responses can arrive in any order.
        loadDictionary(REQUEST_STORE_TYPE)

        loadDictionary(REQUEST_RESOURCE_TYPE)

        loadDictionary(REQUEST_ROLE_TYPE)

        // Without a bean the form stays empty and editable, and none of the locking below applies.
        storeState = intent.getSerializableExtra("data") as StoreStateBean?

        if (storeState == null) {
            return
        }

        storeNameEt.setText(storeState?.storeName)

        // Each existing image URL is kept, so resubmitting without picking a new image sends the
        // old URL.
        headUrl = storeState?.headSculpture

        ImageLoader.loadUrl(
            storeState?.headSculpture,
            headIv
        )

        photographUrl = storeState?.photograph

        ImageLoader.loadUrl(
            storeState?.photograph,
            storeHeadIv
        )

        storeTypeId = storeState?.storeTypeId

        storeTypeTv.text = storeState?.storeType

        storeTypeTv.setTextColor(getColor(R.color.textEnableColor))

        resourceTypeId = storeState?.resourceTypeId

        resourceTypeTv.text = storeState?.resourceType

        resourceTypeTv.setTextColor(getColor(R.color.textEnableColor))

        nameEt.setText(storeState?.myName)

        roleId = storeState?.myRoleId

        roleTypeTv.text = storeState?.myRole

        roleTypeTv.setTextColor(getColor(R.color.textEnableColor))

        licenseUrl = storeState?.businessLicense

        ImageLoader.loadUrl(
            storeState?.businessLicense,
            licenseIv
        )

        empowerUrl = storeState?.brandLicensing

        ImageLoader.loadUrl(
            storeState?.brandLicensing,
            empowerIv
        )

        phoneEt.setText(storeState?.phone)

        // The stored landline is split on "-": "010-12345678" fills both fields. A value with no
        // dash fills neither, and parts after the second are dropped.
        val landline = storeState?.landline

        if (!TextUtils.isEmpty(landline)) {

            val areaCode = landline?.split("-")

            if (areaCode != null && areaCode.size > 1) {
                areaCodeEt.setText(areaCode[0])

                numberEt.setText(areaCode[1])
            }
        }

        // The region comes back as ids plus names with located still false, so an unchanged
        // submission sends these ids.
        provinceId = storeState?.provinceId

        province = storeState?.province

        cityId = storeState?.cityId

        city = storeState?.city

        areaId = storeState?.areaId

        area = storeState?.area

        // The label uses the same two-part or three-part format as the picker callback.
        selectAddressTv.text = if (TextUtils.isEmpty(area)) {
            "$province $city"
        } else {
            "$province $city $area"
        }

        selectAddressTv.setTextColor(ContextCompat.getColor(mContext, R.color.textEnableColor))

        addressEt.setText(storeState?.detailaddress)

        // 银行信息
        bankRelateNo = storeState?.bankLineNumbers
        // The bank code and line number are shown as read-only labels; only name, card holder and
        // card number are editable fields.
        bankCode = storeState?.bankInstitutionsCode

        tv_store_apply_bank_code.text = bankCode
        tv_store_apply_bank_relate_no.text = bankRelateNo

        et_store_apply_bank_name.setText(storeState?.bankName)
        et_store_apply_bank_card_name.setText(storeState?.cardName)
        et_store_apply_bank_card_no.setText(storeState?.cardNo)


        val explainContent = storeState?.policyPublish

        if (!TextUtils.isEmpty(explainContent)) {
            explainEt.setText(explainContent)
        }

        // Only "THROUGH" and "REVIEWREVIEW" lead to locking; any other value, null included,
        // returns with every field editable.
        val type = storeState?.examineType

        if (type != "THROUGH" && type != "REVIEWREVIEW") {
            return
        }

        /*已通过或审核中，锁定不可修改的信息*/
        storeNameEt.isEnabled = false

        // Locked fields also switch to the hint colour, so they look disabled.
        storeNameEt.setTextColor(getColor(R.color.textHintColor))

        headIv.isEnabled = false

        storeHeadIv.isEnabled = false

        licenseIv.isEnabled = false

        empowerIv.isEnabled = false

        // The store type and resource type rows are disabled and their arrows hidden. The name and
        // role rows are never locked here.
        storeTypeLayout.isEnabled = false

        storeTypeTv.setTextColor(getColor(R.color.textHintColor))

        storeTypeIv.visibility = View.GONE

        resourceTypeLayout.isEnabled = false

        resourceTypeTv.setTextColor(getColor(R.color.textHintColor))

        resourceTypeIv.visibility = View.GONE

        selectAddressLayout.isEnabled = false

        selectAddressTv.setTextColor(getColor(R.color.textHintColor))

        locationLayout.isEnabled = false

        // With the location row hidden and the region row disabled, the region cannot change in a
        // locked state.
        locationLayout.visibility = View.GONE

        phoneEt.isEnabled = false

        phoneEt.setTextColor(getColor(R.color.textHintColor))

        addressEt.isEnabled = false

        addressEt.setTextColor(getColor(R.color.textHintColor))

        areaCodeEt.isEnabled = false

        numberEt.isEnabled = false

        explainEt.isEnabled = false

        // A "type" extra of 1 unlocks a subset again: landline, detail address, explanation and
        // location, while the region picker row stays disabled.
        if (intent.getIntExtra("type", 0) == 1) {

            areaCodeEt.isEnabled = true
            numberEt.isEnabled = true
            addressEt.isEnabled = true
            addressEt.setTextColor(getColor(R.color.textEnableColor))
            explainEt.isEnabled = true
            locationLayout.isEnabled = true
            locationLayout.visibility = View.VISIBLE
        }


    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // All of these clicks go through onClick, matched by view id.
        setOnClickListener(backLayout)

        setOnClickListener(headIv)

        setOnClickListener(storeHeadIv)

        setOnClickListener(licenseIv)

        setOnClickListener(empowerIv)

        setOnClickListener(storeTypeLayout)

        setOnClickListener(resourceTypeLayout)

        setOnClickListener(roleTypeLayout)

        setOnClickListener(selectAddressLayout)

        setOnClickListener(locationLayout)

        setOnClickListener(submitTv)
        // The bank lookups run on focus loss, not on click.
        bindBankFocusListeners()
    }

    /**
     * 银行卡号、银行名称输入框失去焦点时查询银行信息
     */
    private fun bindBankFocusListeners() {
        // Leaving the card number field starts a bank-code lookup; an empty or blank number starts
        // nothing.
        et_store_apply_bank_card_no.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val bankNo = et_store_apply_bank_card_no.text.toString().trim()
                if (bankNo.isNotEmpty()) {
                    queryBankCode(bankNo)
                }
            }
        }

        // Leaving the bank name field starts a line-number lookup, again only when it is not
        // blank.
        et_store_apply_bank_name.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val bankName = et_store_apply_bank_name.text.toString().trim()
                if (bankName.isNotEmpty()) {
                    queryBankRelateNo(bankName)
                }
            }
        }

    }

    private fun initTitle() {
        titleTv.text = "门店入驻"

    }

    /**
     * Routes each bound view to its action; the four image views share openImagePicker and differ
     * only in request code.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }

            R.id.headIv -> {
                openImagePicker(AppConfig.REQUEST_HEAD)
            }

            R.id.storeHeadIv -> {
                openImagePicker(AppConfig.REQUEST_STORE_HEAD)
            }

            R.id.licenseIv -> {
                openImagePicker(AppConfig.REQUEST_LICENSE)
            }

            R.id.empowerIv -> {
                openImagePicker(AppConfig.REQUEST_EMPOWER)
            }

            R.id.storeTypeLayout -> {
                // The safe call makes a tap do nothing until the dictionary response has built the
                // dialog.
                storeTypePicker?.show()
            }

            R.id.resourceTypeLayout -> {
                resourceTypePicker?.show()
            }

            R.id.roleTypeLayout -> {
                rolePicker?.show()
            }

            R.id.selectAddressLayout -> {
                // The keyboard is hidden first so it does not cover the picker.
                hiddenSoftInputmethod(addressEt)

                if (addressPicker != null) {
                    addressPicker?.show()
                } else {
                    ToastUtils.showShort("正在加载地址数据，请稍后")
                }
            }

            R.id.locationLayout -> {
                requestLocationWithPermissionCheck()
            }

            R.id.submitTv -> {
                // Unless the bean's type is "BINDING", clearing focus from the bank fields can
                // fire their focus listeners and start lookups. Those lookups are asynchronous, so
                // their results arrive after the submission below has read the fields.
                if (storeState?.type != "BINDING") {
                    et_store_apply_bank_name.clearFocus()
                    et_store_apply_bank_card_no.clearFocus()
                }

                submitTv.requestFocus()

                // A new application has no bean to update, so the bean is assembled from the form
                // instead.
                if (storeState == null) {
                    navigateToDepositInfo()
                } else {
                    submitStoreInfo()
                }

            }
        }
    }

    /**
     * The order matters: the content view must exist before the synthetic view references are
     * used, and fillStoreInfo reads the intent before the address picker is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_apply)

        // Registered so that a "com.create_store" event can close this screen; onDestroy
        // unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        // The ll_content block starts hidden.
        findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE

        initTitle()

        fillStoreInfo()

        bindClickListeners()

        loadAddressData()
    }

    /**
     * Clears the bean held statically by StoreDepositInfoApplyActivity, so it does not outlive
     * this screen.
     */
    override fun onDestroy() {
        StoreDepositInfoApplyActivity.storeState = null

        super.onDestroy()

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; any other message text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (("com.create_store" == messageEvent.message)) {
            finish()
        }
    }

    /**
     * Passes the result to the permission helper, which then calls requestLocation or one of the
     * denial handlers below.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    /**
     * 访问定位权限
     */
    @NeedsPermission(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
    fun requestLocation() {
        if (LocationUtils.isLocationEnabled(mContext)) {
            LocationHelper.getInstance().start()

            LocationHelper.getInstance().locate(locationListener)

        } else {
            ConfirmDialog(
                mContext, "提示", "定位服务未开启", "去开启", "取消"
            ) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }.show()
        }
    }

    /**
     * The request continues at once, without showing any rationale UI.
     */
    @OnShowRationale(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
    fun onLocationRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * A plain denial is ignored, so nothing is shown and no fix is requested.
     */
    @OnPermissionDenied(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
    fun onLocationPermissionDenied() {

    }

    /**
     * After a permanent denial, the dialog's confirm button opens this app's settings page through
     * CancelClickListener.
     */
    @OnNeverAskAgain(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
    fun onLocationNeverAskAgain() {
        ConfirmDialog(
            mContext, "去开启定位权限", "门店APP需要使用您的定位权限", "去开启", "拒绝", CancelClickListener
        ).show()
    }

    /**
     * A singleton whose onConfirm opens the app details settings; being an object, it holds no
     * reference to the activity.
     */
    object CancelClickListener : ConfirmDialog.OnConfirmListener {

        override fun onConfirm() {
            com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings()
        }

    }

    /**
     * A result other than RESULT_OK leaves all paths and images unchanged. Otherwise the matching
     * slot's path is set, its preview loaded and its upload started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On API 29 and above the transformed path is used. Below that, the compressed path is
        // used when present and the original path otherwise.
        val q = Build.VERSION.SDK_INT

        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != RESULT_OK) {
            return
        }

        if (requestCode == AppConfig.REQUEST_HEAD) {

            // The loop keeps the last entry, and since the picker allows one image, that is the
            // only one.
            val pictureList = PictureSelector.obtainMultipleResult(data)

            for (media in pictureList) {

                headPath = if (q >= 29) {

                    media.androidQToPath

                } else {

                    if (TextUtils.isEmpty(media.compressPath)) { // 判断是否经过压缩

                        media.path /*原图地址*/

                    } else {

                        media.compressPath /*压缩后地址*/

                    }
                }
            }

            ImageLoader.loadUrl(
                headPath,
                headIv
            )

            // Each pick gets its own token and client before the upload.
            fetchOssToken(AppConfig.REQUEST_HEAD)

        } else if (requestCode == AppConfig.REQUEST_STORE_HEAD) {

            val pictureList = PictureSelector.obtainMultipleResult(data)

            for (media in pictureList) {

                storeHeadPath = if (q >= 29) {

                    media.androidQToPath

                } else {

                    if (TextUtils.isEmpty(media.compressPath)) { // 判断是否经过压缩

                        media.path /*原图地址*/

                    } else {

                        media.compressPath  /*压缩后地址*/

                    }
                }
            }

            ImageLoader.loadUrl(
                storeHeadPath,
                storeHeadIv
            )

            fetchOssToken(AppConfig.REQUEST_STORE_HEAD)

        } else if (requestCode == AppConfig.REQUEST_LICENSE) {

            val pictureList = PictureSelector.obtainMultipleResult(data)

            for (media in pictureList) {

                licensePath = if (q >= 29) {

                    media.androidQToPath

                } else {

                    if (TextUtils.isEmpty(media.compressPath)) { // 判断是否经过压缩

                        media.path /*原图地址*/

                    } else {

                        media.compressPath  /*压缩后地址*/

                    }

                }
            }

            ImageLoader.loadUrl(
                licensePath,
                licenseIv
            )

            fetchOssToken(AppConfig.REQUEST_LICENSE)

        } else if (requestCode == AppConfig.REQUEST_EMPOWER) {

            val pictureList = PictureSelector.obtainMultipleResult(data)

            for (media in pictureList) {

                empowerPath = if (q >= 29) {

                    media.androidQToPath

                } else {

                    if (TextUtils.isEmpty(media.compressPath)) { // 判断是否经过压缩

                        media.path /*原图地址*/

                    } else {

                        media.compressPath  /*压缩后地址*/

                    }

                }
            }

            ImageLoader.loadUrl(
                empowerPath,
                empowerIv
            )

            fetchOssToken(AppConfig.REQUEST_EMPOWER)
        }
    }

    /**
     * Uploads one local file under the key "<dir>/store/<current date>/<current millis>". The
     * millisecond suffix keeps two uploads on the same day under different keys.
     */
    private fun uploadFile(path: String, type: Int) {
        val ossPath =
            "${ossBean?.dir}/store/${DateUtils.currentDate()}/${System.currentTimeMillis()}"

        val putObjectRequest = PutObjectRequest(ossBean?.bucketName, ossPath, path)

        ossClient?.asyncPutObject(putObjectRequest,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                // On success the public URL is the fixed host plus the same key, written into the
                // slot chosen by type before the handler closes the progress dialog.
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    Log.d("PutObject", "UploadSuccess")
                    Log.d("ETag", result.eTag)
                    Log.d("RequestId", result.requestId)

                    if (type == AppConfig.REQUEST_HEAD) {
                        headUrl = "https://oss.example/$ossPath"

                    } else if (type == AppConfig.REQUEST_STORE_HEAD) {
                        photographUrl = "https://oss.example/$ossPath"

                    } else if (type == AppConfig.REQUEST_LICENSE) {
                        licenseUrl = "https://oss.example/$ossPath"

                    } else if (type == AppConfig.REQUEST_EMPOWER) {
                        empowerUrl = "https://oss.example/$ossPath"

                    }

                    // The callback posts to the handler instead of touching views directly;
                    // message 1 means success.
                    val message = Message()

                    message.what = 1

                    handler.sendMessage(message)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // Message 2 makes the handler show the network-error toast as well as closing
                    // the progress dialog.
                    val message = Message()

                    message.what = 2

                    handler.sendMessage(message)

                    clientExcepion?.printStackTrace()
                    if (serviceException != null) {
                        Log.e("ErrorCode", serviceException.errorCode)
                        Log.e("RequestId", serviceException.requestId)
                        Log.e("HostId", serviceException.hostId)
                        Log.e("RawMessage", serviceException.rawMessage)
                    }
                }
            })


    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * runs handleMessage on the main looper.
     */
    @SuppressLint("HandlerLeak")

    private val handler: Handler = NetworkErrorHandler()

    /**
     * A nested class with no reference to the activity. It closes the progress dialog for every
     * message and adds a toast only for what == 2.
     */
    class NetworkErrorHandler : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            ProgressDialogUtils.stopProgress()

            if (msg.what == 2) {
                ToastUtils.showShort("网络连接异常")

            }
        }
    }

    /**
     * Opens a single-image gallery with no camera, with compression and preview on. The slot
     * constant is the request code, so onActivityResult knows which slot to fill.
     */
    private fun openImagePicker(type: Int) {
        val manufacturer = Build.MANUFACTURER
        // Only a manufacturer equal to "huawei" (ignoring case) on API 29 adds
        // isAndroidQTransform(false); apart from that, the two builder chains are identical.
        if(manufacturer.equals("huawei", ignoreCase = true) && android.os.Build.VERSION.SDK_INT == 29) {
            PictureSelector.create(this@StoreApplyActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isAndroidQTransform(false)
                .forResult(type)
        }else{
            PictureSelector.create(this@StoreApplyActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .forResult(type)

        }

    }

    /**
     * Dictionary category keys used only by loadDictionary and showPicker; they are separate from
     * the AppConfig image request codes.
     */
    companion object {

        private const val REQUEST_STORE_TYPE = 0

        private const val REQUEST_RESOURCE_TYPE = 1

        private const val REQUEST_ROLE_TYPE = 2

    }

/************************************银行字段处理************************************/

    /**
     * 用银行卡号查询银行code
     */
    private fun queryBankCode(mBankNo: String) {
        // The progress dialog is closed in both callbacks, so a lookup never leaves it open.
        ProgressDialogUtils.startProgress()

        // The card number is placed in the URL path as entered, trimmed.
        OkGoUtil.get<BaseResponse<BankSearchInfo>>("https://api.example/api/store/v1/store/select/bankcard/$mBankNo")
            .execute(object : JsonCallback<BaseResponse<BankSearchInfo>>() {
                override fun onSuccess(response: Response<BaseResponse<BankSearchInfo>>) {
                    ProgressDialogUtils.stopProgress()
                    val body = response.body().data

                    // Success needs a non-null body with error_code "0". Otherwise the reason is
                    // toasted and the label cleared, but bankCode keeps its previous value.
                    if (body != null && body.error_code == "0") {
                        val result = body.result
                        bankCode = result?.bankInstitutionsCode

                        tv_store_apply_bank_code.text = bankCode
                    } else {
                        ToastUtils.showShort(body?.reason)
                        tv_store_apply_bank_code.text = ""
                    }
                }

                override fun onError(response: Response<BaseResponse<BankSearchInfo>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)

                }
            })
    }

    private fun queryBankRelateNo(mBankName: String) {
        ProgressDialogUtils.startProgress()

        // The bank name goes as a query parameter rather than in the path.
        val request = OkGoUtil.get<BaseResponse<String>>("https://api.example/api/store/v1/store/select/LineNumbers/bankName")
        request.params("bankName", mBankName)
        request.execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    val body = response.body().data
                    // Whatever data comes back, null included, replaces the line number and its
                    // label.
                    bankRelateNo = body
                    tv_store_apply_bank_relate_no.text = bankRelateNo
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)

                }
            })
    }

    /**
     * Assembles a bean from the form alone through JSON and Gson, so each key must match a
     * StoreStateBean property name. Unlike submitStoreInfo, it checks neither the phone number nor
     * the region.
     */
    private fun navigateToDepositInfo() {
        val jsonObject = JSONObject()

        try {
            // storeState为空，直接用页面上填写的内容组装数据

            jsonObject.put("area", area)

            jsonObject.put("city", city)

            jsonObject.put("province", province)

            // The same rule as submitStoreInfo applies: coordinates when located, region ids
            // otherwise.
            if (located) {

                jsonObject.put("latitude", latitude)

                jsonObject.put("longitude", longitude)

            } else {

                jsonObject.put("areaId", areaId)

                jsonObject.put("cityId", cityId)

                jsonObject.put("provinceId", provinceId)

            }

            jsonObject.put("brandLicensing", empowerUrl)

            jsonObject.put("businessLicense", licenseUrl)

            jsonObject.put("detailaddress", addressEt.text.toString().trim())

            jsonObject.put("headSculpture", headUrl)

            val areaCode = areaCodeEt.text.toString().trim()

            val number = numberEt.text.toString().trim()

            // A landline or explanation is added only when present, so an empty value leaves that
            // bean field at Gson's default instead of "".
            if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(number)) {

                jsonObject.put("landline", "$areaCode-$number")

            }

            jsonObject.put("myName", nameEt.text.toString().trim())

            jsonObject.put("myRoleId", roleId)

            jsonObject.put("photograph", photographUrl)

            val explainContent = explainEt.text.toString().trim()

            if (!TextUtils.isEmpty(explainContent)) {

                jsonObject.put("policyPublish", explainContent)

            }

            jsonObject.put("resourceTypeId", resourceTypeId)

            jsonObject.put("storeName", storeNameEt.text.toString().trim())

            jsonObject.put("storeTypeId", storeTypeId)

            jsonObject.put("uid", mSp.getUid())

            // 银行信息
            jsonObject.put("bankInstitutionsCode", bankCode)
            jsonObject.put("bankLineNumbers", bankRelateNo)
            jsonObject.put("bankName", et_store_apply_bank_name.text.toString().trim())
            jsonObject.put("cardName", et_store_apply_bank_card_name.text.toString().trim())
            jsonObject.put("cardNo", et_store_apply_bank_card_no.text.toString().trim())

        } catch (e: JSONException) {

            e.printStackTrace()
        }
        // If a put throws, the exception is printed and the partly built object is still converted
        // and sent on.
        val storeStateBean = com.blankj.utilcode.util.GsonUtils.fromJson(jsonObject.toString(), StoreStateBean::class.java)

        StoreDepositInfoApplyActivity.start(
            this,
            storeStateBean,
            intent.getIntExtra("type", 0)
        )

    }
}
