/*
 * Drives a form that collects a store's business-licence, legal-representative, bank-account and
 * contact data and sends it to the store API as JSON. The companion `storeState` holds every
 * field: it persists across instances of the screen, is merged with the intent extras on open,
 * filled from the views and from picker, dictionary, upload and EventBus callbacks, and is cleared
 * after a successful submit. Option dialogs are built only once their dictionary request returns.
 * Picked images are checked, shown locally, then uploaded to OSS with a freshly fetched STS token.
 * The uploaded file URL is written back into `storeState` before submit. Submit chooses a POST to
 * add or a PUT to update from `storeState.isEdit`.
 */
package com.rendadex.store.business.register

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.rendadex.store.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.store.R.id
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.PicBean
import com.rendadex.store.entity.StoreDialogTypeBean
import com.rendadex.store.entity.StoreStateBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.StatusBarUtil
import coil.request.ImageRequest
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils
import com.lzy.okgo.model.Response
import app.binding.ProfileFormBinding
import app.dialog.BottomMenuDialog
import app.dialog.ProgressDialogUtils
import app.common.util.AppConfig
import app.common.util.CacheProviderFactory
import app.common.util.DateUtils
import app.common.util.DateUtils2
import app.common.util.ImageEngineFactory
import app.common.util.ImageLoader
import app.common.util.SendCodeTimer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import java.util.Calendar
import java.util.Date

class StoreDepositInfoApplyActivity : BaseAppCompatActivity() {
    companion object {
        /**
         * Lives in the companion, so it outlives this activity: `onBackPressed` copies the form
         * into it, `restoreStoreState` reuses it on the next open, and only a successful submit
         * resets it to null.
         */
        var storeState: StoreStateBean? = null
        /**
         * Puts `smsParams` under "params" and `type` under "type". `restoreStoreState` reads both:
         * "type" equal to 1 only matters when the form is locked, where it shows the submit button
         * and forces update mode.
         */
        fun start(mContext: Context, smsParams: StoreStateBean, type: Int) {
            val intent = Intent(mContext, StoreDepositInfoApplyActivity::class.java)
            intent.putExtra("params", smsParams)
            intent.putExtra("type", type)
            mContext.startActivity(intent)
        }
    }

    private lateinit var binding: ProfileFormBinding
    /**
     * Each list is filled by `loadDictionary` with one entry per dictionary item, holding the
     * display value and the code. The list is passed to its `BottomMenuDialog` by reference in
     * `showOptionPicker`.
     */
    private val mainBodyOptions = ArrayList<BottomMenuDataBean?>()
    private val bankOptions = ArrayList<BottomMenuDataBean?>()
    private val certOptions = ArrayList<BottomMenuDataBean?>()

    // 填写证件有效期
    private val infoCalendar = Calendar.getInstance()

    //主体证照信息有效期
    private val storeIdCalendar = Calendar.getInstance()

    //选择的字符串日期
    private var selectedDate: String = ""

    //倒计时总时间
    private val countdownMillis = 61000

    //倒计时间隔
    private val countdownInterval = 1000
    /**
     * Shared by both photo dialogs. `initPhotoPickers` adds the camera entry first and the gallery
     * entry second, which is why both listeners treat index 0 as camera and any other index as
     * gallery.
     */
    private val photoOptions = ArrayList<BottomMenuDataBean?>()
    /**
     * Used by `firstPhotoPicker`, which the `frameTwo` click opens. Whether the camera or the
     * gallery is picked, the result comes back with request code 909, which `onActivityResult`
     * routes to `imageTwo`, `localPic2Path` and `TYPE_CORPRATE_PIC2`.
     */
    private val galleryListener: BottomMenuDialog.OnItemSelectListener =
            object : BottomMenuDialog.OnItemSelectListener {
                override fun onItemSelected(i: Int) {
                    if (i == 0) {
                        //启动拍照
                        PictureSelector.create(this@StoreDepositInfoApplyActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .isCompress(true)
                                .minimumCompressSize(100)
                                .forResult(909)
                    } else {
                        // 从相册选择
                        if ("huawei".equals(Build.MANUFACTURER, true)
                                && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            // On Huawei devices running exactly API 29 (Q), this gallery call also
                            // sets a cache-resource callback. Every other option matches the
                            // branch below.
                            PictureSelector.create(this@StoreDepositInfoApplyActivity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(ImageEngineFactory.create()) // 图片加载引擎
                                    .isCamera(false)
                                    .isPageStrategy(true, true)//分页策略
                                    .loadCacheResourcesCallback(CacheProviderFactory.create())//加载缓存资源回调
                                    .theme(R.style.picture_default_style)//主题样式设置
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .imageSpanCount(3)// 每行显示个数 int
                                    .isCompress(true)// 是否压缩 true or false
                                    .minimumCompressSize(100)// 图片压缩后小于指定大小，不压缩
                                    .forResult(909)//结果回调onActivityResult code
                        } else {
                            PictureSelector.create(this@StoreDepositInfoApplyActivity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(ImageEngineFactory.create())// 图片加载引擎
                                    .isCamera(false)
                                    .isPageStrategy(true, true)//分页策略
                                    .theme(R.style.picture_default_style)//主题样式设置
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .imageSpanCount(3)// 每行显示个数 int
                                    .isCompress(true)// 是否压缩 true or false
                                    .minimumCompressSize(100)// 图片压缩后小于指定大小，不压缩
                                    .forResult(909)//结果回调onActivityResult code
                        }
                    }
                }
            }
    /**
     * Used by `secondPhotoPicker`, which the `frameOne` click opens. Both choices return request
     * code 999, which `onActivityResult` routes to `imageOne`, `localPic1Path` and
     * `TYPE_CORPRATE_PIC1`. Unlike `galleryListener`, it has no Huawei-specific branch and no page
     * strategy.
     */
    private val cameraListener: BottomMenuDialog.OnItemSelectListener =
            object : BottomMenuDialog.OnItemSelectListener {
                override fun onItemSelected(i: Int) {
                    if (i == 0) {
                        //启动拍照
                        PictureSelector.create(this@StoreDepositInfoApplyActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .isCompress(true)
                                .minimumCompressSize(100)
                                .forResult(999)
                    } else {
                        // 从相册选择
                        PictureSelector.create(this@StoreDepositInfoApplyActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(ImageEngineFactory.create())
                                .isCamera(false)
                                .theme(R.style.picture_default_style)//主题样式设置
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .imageSpanCount(3)// 每行显示个数 int
                                .isCompress(true)// 是否压缩 true or false
                                .minimumCompressSize(100)// 图片压缩后小于指定大小，不压缩
                                .forResult(999)//结果回调onActivityResult code
                    }
                }
            }

    // 上传结果消息：1 成功，2 失败
    private val handler: Handler = StoreDepositInfoApplyNetworkHandler()
    /**
     * Created in `initCodeTimer` from `countdownMillis` and `countdownInterval`. It is started
     * only after the send-code request succeeds, and it is cancelled on request failure and in
     * `onDestroy`.
     */
    private var codeTimer: SendCodeTimer? = null
    /**
     * Both photo dialogs are built in `initPhotoPickers` and differ only in their listener, and so
     * in the request code their result carries.
     */
    private var firstPhotoPicker: BottomMenuDialog? = null
    private var secondPhotoPicker: BottomMenuDialog? = null
    /**
     * Null until the matching dictionary response arrives. The click handlers call `show()`
     * through `?.`, so tapping the field before the options load does nothing.
     */
    private var customerTypePicker: BottomMenuDialog? = null
    private var legalCertPicker: BottomMenuDialog? = null
    private var infoStartTimePicker: TimePickerView? = null
    private var infoEndTimePicker: TimePickerView? = null
    private var storeIdStartTimePicker: TimePickerView? = null
    private var storeIdEndTimePicker: TimePickerView? = null
    /**
     * Replaced on every upload: `fetchOssTokenAndUpload` builds a new client from the STS
     * credentials it has just received, and `uploadFileToOss` uses whatever client and `ossBean`
     * are current.
     */
    private var ossClient: OSS? = null
    private var ossBean: OSSBean? = null
    /**
     * Codes of the chosen dictionary entries. Each is set together with the matching `storeState`
     * field, and the submit JSON is built from `storeState`.
     */
    private var mainBodyId: String? = null
    private var bankAccountTypeId: String? = null
    private var certTypeId: String? = null
    /**
     * Local file paths chosen in `onActivityResult`. `fetchOssTokenAndUpload` reads them once the
     * token arrives, and skips the upload when the path for the requested type is null.
     */
    private var businessLicenseLocalPath: String? = null
    private var localPic2Path: String? = null
    private var localPic1Path: String? = null
    /**
     * Public file URLs built in `uploadFileToOss` after a successful put. Each is also copied into
     * `storeState` (`businessLicense`, `corpratePic2`, `corpratePic1`).
     */
    private var businessLicenseUrl: String? = null
    private var pic2Url: String? = null
    private var pic1Url: String? = null
    /**
     * Scratch values shared by all four date pickers. Each `onTimeSelect` overwrites them before
     * it formats `selectedDate`, so they only hold the last picked date.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0


    /**
     * 获取字典数据
     */
    private fun loadDictionary(b: Int) {
        // Maps the selector to a dictionary type name: 0 is main body, 1 is bank account type, 2
        // is certificate type. The same `b` later chooses which option list to fill and which
        // dialog to build.
        var typeName: String? = null
        when (b) {
            0 -> {
                typeName = "MAIN_BODY"
            }
            1 -> {
                typeName = "BANK_ACCOUNT_TYPE"
            }
            2 -> {
                typeName = "CERTIFICATE_TYPE"
            }
        }
        // The three dictionary requests run independently, so they can finish in any order. This
        // matters for the main-body dialog, which looks up entries in `bankOptions` when an item
        // is picked.
        OkGoUtil.get<BaseResponse<List<StoreDialogTypeBean>>>("https://app-api.example/api/store/v1/dictionary/type/" + typeName)
                .execute(object : JsonCallback<BaseResponse<List<StoreDialogTypeBean>>>() {
                    override fun onError(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    // Appends to the list rather than replacing it. Each type is loaded once, from
                    // `restoreStoreState`. A null `data` leaves the list empty and builds no
                    // dialog.
                    override fun onSuccess(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                        val bb: BaseResponse<*> = (response.body()) as BaseResponse<*>
                        val cc = (bb.data as List<StoreDialogTypeBean>?)
                        if (null != cc) {
                            for (bean in cc) {
                                when (b) {
                                    0 -> mainBodyOptions.add(BottomMenuDataBean(bean.value, bean.code))
                                    1 -> bankOptions.add(BottomMenuDataBean(bean.value, bean.code))
                                    2 -> certOptions.add(BottomMenuDataBean(bean.value, bean.code))
                                }
                            }
                            // The dialog is created only here, after its list is filled, so each
                            // option picker exists only once its dictionary has loaded.
                            showOptionPicker(b)
                        }
                    }
                })
    }

    /**
     * 获取OSS上传token
     */
    private fun fetchOssTokenAndUpload(b: Int) {
        // Fetches fresh STS credentials for every upload, then builds the OSS client. `b` picks
        // which stored local path is sent, so that path must be set before this call, as
        // `onActivityResult` does.
        OkGoUtil.get<BaseResponse<OSSBean>>("https://app-api.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                    override fun onError(response: Response<BaseResponse<OSSBean>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                        ossBean = response.body().data
                        val stsTokenCredentialProvider = OSSStsTokenCredentialProvider(ossBean?.accessKeyId, ossBean?.accessKeySecret, ossBean?.securityToken)
                        val conf = ClientConfiguration()
                        conf.connectionTimeout = 15 * 1000 // 连接超时
                        conf.socketTimeout = 15 * 1000 // Socket超时
                        conf.maxConcurrentRequest = 10 // 最大并发请求数
                        conf.maxErrorRetry = 2 // 失败后最大重试次数
                        ossClient = OSSClient(StoreApplication.instance().applicationContext, ossBean?.endpoint, stsTokenCredentialProvider, conf)
                        // The progress dialog starts before the upload branch runs. The upload
                        // result is passed to `handler` from the OSS callbacks.
                        ProgressDialogUtils.startProgress()
                        // Each type constant selects its own local path. A type matching none of
                        // the three constants, or a null path, starts no upload.
                        if (b == AppConfig.TYPE_BUSINESS_LICENSE) {
                            if (null != businessLicenseLocalPath) {
                                uploadFileToOss(businessLicenseLocalPath!!, b)
                            }
                        } else if (b == AppConfig.TYPE_CORPRATE_PIC2) {
                            if (null != localPic2Path) {
                                uploadFileToOss(localPic2Path!!, b)
                            }
                        } else if (b == AppConfig.TYPE_CORPRATE_PIC1) {
                            if (null != localPic1Path) {
                                uploadFileToOss(localPic1Path!!, b)
                            }
                        }
                    }
                })
    }

    /**
     * 发送验证码
     */
    private fun sendVerifyCode() {
        // Trims every leading and trailing character up to and including the space code point,
        // which covers control characters as well as spaces. `RegexUtils.isMobileExact` must then
        // accept the number before any request is sent.
        val phoneNumber = binding.storeLegalPhone.text.toString().trim { it <= ' ' }
        if (!RegexUtils.isMobileExact(phoneNumber)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        ProgressDialogUtils.startProgress()
        // The trimmed number is appended to the request path as is.
        OkGoUtil.get<BaseResponse<String>>("https://app-api.example/api/store/v1/store/get/sendVerCode/" + phoneNumber)
                .execute(object : JsonCallback<BaseResponse<String>>() {
                    override fun onError(response: Response<BaseResponse<String>>) {
                        ProgressDialogUtils.stopProgress()
                        ToastUtils.showShort("验证码获取失败")
                        // `codeTimer` may still be null here if `initCodeTimer` has not run, so
                        // the call goes through `?.`.
                        codeTimer?.cancel()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<String>>) {
                        // The countdown starts only once the server has accepted the request, so a
                        // failed send leaves the button usable at once.
                        codeTimer?.start()
                        ProgressDialogUtils.stopProgress()
                    }
                })
    }

    /**
     * 显示字典选项
     */
    private fun showOptionPicker(b: Int) {
        // `b` must match the value passed to `loadDictionary`. Types 0 and 2 store their dialog in
        // a field, which the field clicks open.
        if (b == 0) {
            //主体类型 选择弹窗
            customerTypePicker = BottomMenuDialog(
                    mContext, mainBodyOptions, object : BottomMenuDialog.OnItemSelectListener {
                override fun onItemSelected(i: Int) {
                    // Writes the picked entry to the view, to `mainBodyId` and to `storeState`, so
                    // the choice is kept even before `collectFormFields` runs.
                    binding.storeSelectSub.text = mainBodyOptions[i]?.msg
                    mainBodyId = mainBodyOptions[i]?.id
                    storeState?.customer = mainBodyOptions[i]?.msg
                    storeState?.customerType = mainBodyOptions[i]?.id
                    // Picking a main-body code also fixes the bank account type. "INDIVIDUAL"
                    // shows the SMS verification row and chooses the bank entry whose value is
                    // "对私". "ENTERPRISE" hides the row and chooses "对公". Any other code changes
                    // neither.
                    when (mainBodyOptions[i]?.id) {
                        "INDIVIDUAL" -> {
                            binding.storeLlVerify.visibility = View.VISIBLE
                            binding.storeSelectBank.text = "对私"
                            storeState?.bankCardName = "对私"
                            // Matches on the display text. If the bank dictionary has not loaded
                            // yet, or no entry has that text, `bankAccountTypeId` and
                            // `storeState.bankCardType` keep their previous values, while the
                            // label and `bankCardName` are still set.
                            for (bean in bankOptions) {
                                if ("对私" == bean?.msg) {
                                    bankAccountTypeId = bean?.id
                                    storeState?.bankCardType = bean?.id
                                }
                            }
                        }
                        "ENTERPRISE" -> {
                            binding.storeLlVerify.visibility = View.GONE
                            binding.storeSelectBank.text = "对公"
                            storeState?.bankCardName = "对公"
                            for (bean in bankOptions) {
                                if ("对公" == bean?.msg) {
                                    bankAccountTypeId = bean?.id
                                    storeState?.bankCardType = bean?.id
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            })
        } else if (b == 1) {
            //银行卡账户选择弹窗
            val bankOptionPicker = BottomMenuDialog(mContext,
                    bankOptions,
                    object : BottomMenuDialog.OnItemSelectListener {
                        override fun onItemSelected(i: Int) {
                            binding.storeSelectBank.text = bankOptions[i]?.msg
                            bankAccountTypeId = bankOptions[i]?.id
                            storeState?.bankCardType = bankOptions[i]?.id
                        }
                    })
        } else if (b == 2) {
            //法人证件类型 选择弹窗
            legalCertPicker = BottomMenuDialog(
                    mContext, certOptions, object : BottomMenuDialog.OnItemSelectListener {
                override fun onItemSelected(i: Int) {
                    binding.storeSelectLegal.text = certOptions[i]?.msg
                    // Only the certificate type code goes into `storeState`. On reopen,
                    // `restoreStoreState` shows a fixed label whenever this code is non-empty.
                    certTypeId = certOptions[i]?.id
                    storeState?.corprateCertType = certOptions[i]?.id
                }
            })
        }
    }

    /**
     * 初始化照片选取器
     */
    private fun initPhotoPickers() {
        // Index 0 is camera and index 1 is gallery, matching the `i == 0` checks in both
        // listeners. Calling this twice would append the two entries again.
        photoOptions.add(BottomMenuDataBean("照相"))
        photoOptions.add(BottomMenuDataBean("从手机相册选择"))
        firstPhotoPicker = BottomMenuDialog(mContext, photoOptions, galleryListener)
        secondPhotoPicker = BottomMenuDialog(mContext, photoOptions, cameraListener)
    }

    private fun initStoreLicenseDatePickers() {
        // Sets the lower bound to year 2000, month 0 (January), day 1, keeping the current time of
        // day. The upper bound keeps today's month and day and only moves its year to 2000 + 100 =
        // 2100.
        val startDate = Calendar.getInstance()
        startDate.set(2000, 0, 1)
        val endDate = Calendar.getInstance()
        endDate[Calendar.YEAR] = startDate[Calendar.YEAR] + 100
        initStoreIdStartDatePicker(startDate, endDate)
        initStoreIdEndDatePicker(startDate, endDate)
    }

    private fun initCertDatePickers() {
        val startDate = Calendar.getInstance()
        // Same construction as `initStoreLicenseDatePickers`, with the range running from year
        // 1990 to 2090.
        startDate.set(1990, 0, 1)
        val endDate = Calendar.getInstance()
        endDate[Calendar.YEAR] = startDate[Calendar.YEAR] + 100
        initInfoStartDatePicker(startDate, endDate)
        initInfoEndDatePicker(startDate, endDate)
    }

    private fun initCodeTimer() {
        // The two `Int` fields are widened to `Long` here. They are 61000 ms total and 1000 ms
        // steps, and the timer also gets the button it drives.
        codeTimer = SendCodeTimer(mContext, countdownMillis.toLong(), countdownInterval.toLong(), binding.storeGetCode)
    }

    private fun restoreStoreState() {
        // Merges the launch extras with any `storeState` left from an earlier visit. Fresh data
        // comes from the intent, while form fields typed earlier survive, because only the listed
        // fields are overwritten.
        val tempState =
                intent.getSerializableExtra("params") as StoreStateBean?
        if (null == storeState) {
            // First open, or the first open after a successful submit, which set the static to
            // null: the intent bean is used as is, possibly null.
            storeState = tempState
        } else {
            // Only these location, contact, role, branding and edit-mode fields come from the
            // intent. Licence, bank, legal-representative, date and image fields keep the values
            // already in `storeState`. A null `tempState` nulls each listed field and sets
            // `isEdit` to false.
            storeState!!.area = tempState?.area
            storeState!!.city = tempState?.city
            storeState!!.province = tempState?.province
            storeState!!.latitude = tempState?.latitude
            storeState!!.longitude = tempState?.longitude
            storeState!!.areaId = tempState?.areaId
            storeState!!.cityId = tempState?.cityId
            storeState!!.provinceId = tempState?.provinceId
            storeState!!.brandLicensing = tempState?.brandLicensing
            storeState!!.detailaddress = tempState?.detailaddress
            storeState!!.headSculpture = tempState?.headSculpture
            storeState!!.landline = tempState?.landline
            storeState!!.landline = tempState?.landline
            storeState!!.myName = tempState?.myName
            storeState!!.myRoleId = tempState?.myRoleId
            storeState!!.phone = tempState?.phone
            storeState!!.photograph = tempState?.photograph
            storeState!!.policyPublish = tempState?.policyPublish
            storeState!!.resourceTypeId = tempState?.resourceTypeId
            storeState!!.storeName = tempState?.storeName
            storeState!!.storeTypeId = tempState?.storeTypeId
            storeState!!.uid = tempState?.uid
            storeState!!.isEdit = tempState?.isEdit ?: false
        }
        // -1 on a date field means not set and leaves the view untouched. 0 on an end date means
        // no expiry and is shown as "永久". Any other value is passed to `DateUtils2.formatDate` as
        // a string.
        if (storeState != null) {
            binding.storeLicenseName.setText(storeState!!.customerName)
            binding.storeLicenseShort.setText(storeState!!.customerShortName)
            if (!TextUtils.isEmpty(storeState!!.businessLicense)) {
                val licenseView = binding.storeLicenseIv
                val imageLoader = coil.Coil.imageLoader(licenseView.context)
                val request = ImageRequest.Builder(licenseView.context)
                request.data(storeState!!.businessLicense)
                request.target(licenseView)
                request.placeholder(R.mipmap.defaultbanner)
                request.error(R.mipmap.defaultbanner)
                imageLoader.enqueue(request.build())
            }
            binding.storeLicenseRegisterNum.setText(storeState!!.customerCertNo)
            binding.storeLicenseAddress.setText(storeState!!.customerAddress)
            // Despite the view names, `corprateCertExpiry`/`corprateCertExpiryEnd` fill the
            // `storeID` views and `customerCertExpiry`/`customerCertExpiryEnd` fill the `info`
            // views. This is the same pairing the date pickers use.
            if (null != storeState!!.corprateCertExpiry && storeState!!.corprateCertExpiry != -1L) {
                binding.storeIDStartTime.text = DateUtils2.formatDate(storeState!!.corprateCertExpiry.toString())
            }
            if (null != storeState!!.corprateCertExpiryEnd && storeState!!.corprateCertExpiryEnd != -1L) {
                binding.storeIDEndTime.text = if (null != storeState!!.corprateCertExpiryEnd && storeState!!.corprateCertExpiryEnd == 0L) {
                    "永久"
                } else {
                    DateUtils2.formatDate(storeState!!.corprateCertExpiryEnd.toString())
                }
            }
            if (null != storeState!!.customerCertExpiry && storeState!!.customerCertExpiry != -1L) {
                binding.infoStartTime.text = DateUtils2.formatDate(storeState!!.customerCertExpiry.toString())
            }
            if (null != storeState!!.customerCertExpiryEnd && storeState!!.customerCertExpiryEnd != -1L) {
                binding.infoEndTime.text = if (null != storeState!!.customerCertExpiryEnd && storeState!!.customerCertExpiryEnd == 0L) {
                    "永久"
                } else {
                    DateUtils2.formatDate(storeState!!.customerCertExpiryEnd.toString())
                }
            }
            binding.storeBankId.setText(storeState!!.bankAccountNo)
            binding.storeLegalName.setText(storeState!!.corprateName)
            binding.infoSelectBank.text = storeState!!.bankName
            binding.infoSelectBranchBank.text = storeState!!.branchName
            binding.storeLegalId.setText(storeState!!.corprateCertNo)
            binding.storeLegalPhone.setText(storeState!!.corprateMobile)
            binding.storePersonPhone.setText(storeState!!.operatorMobile)
            binding.storePersonEmail.setText(storeState!!.operatorEmail)
            // The verification row is shown only when the stored main-body label equals "个体工商户".
            // The SMS code is restored only in that case, and only if it is non-empty.
            if (!TextUtils.isEmpty(storeState!!.customer)) {
                binding.storeSelectSub.text = storeState!!.customer
                if ("个体工商户" == storeState!!.customer) {
                    binding.storeLlVerify.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(storeState!!.smsCode)) {
                        binding.storeLegalPhoneCode.setText(storeState!!.smsCode)
                    }
                } else {
                    binding.storeLlVerify.visibility = View.GONE
                }
            }
            binding.storeSelectBank.text = storeState!!.bankCardName
            if (!TextUtils.isEmpty(storeState!!.corprateCertType)) {
                // Shows a fixed label whenever any certificate type code is stored, whatever that
                // code is.
                binding.storeSelectLegal.text = "身份证"
            }
            if (!TextUtils.isEmpty(storeState!!.corpratePic2)) {
                ImageLoader.loadUrl(storeState!!.corpratePic2, binding.imageTwo)
            }
            if (!TextUtils.isEmpty(storeState!!.corpratePic1)) {
                ImageLoader.loadUrl(storeState!!.corpratePic1, binding.imageOne)
            }
        }
        // Once this line runs, `storeState` is non-null. The date-picker callbacks and the submit
        // path rely on that.
        if (null == storeState) {
            storeState = StoreStateBean()
        }
        //获取证件类型字典
        loadDictionary(0)
        // Together with the call above, starts all three dictionary loads. Their dialogs appear
        // only after the responses arrive.
        loadDictionary(1)
        loadDictionary(2)
        // A record with examine type "THROUGH", or of type "BINDING", is read-only: every input
        // and the code button are disabled. Submit stays visible only when launched with type 1,
        // and in that case `isEdit` is forced to true, so submit sends a PUT.
        if (storeState?.examineType == "THROUGH" || storeState?.type == "BINDING") {
            binding.storeSelectSub.isEnabled = false
            binding.storeLicenseName.isEnabled = false
            binding.storeLicenseShort.isEnabled = false
            binding.storeLicenseIv.isEnabled = false
            binding.storeLicenseRegisterNum.isEnabled = false
            binding.storeLicenseAddress.isEnabled = false
            binding.storeIDStartTime.isEnabled = false
            binding.storeIDEndTime.isEnabled = false
            binding.infoStartTime.isEnabled = false
            binding.infoEndTime.isEnabled = false
            binding.storeSelectBank.isEnabled = false
            binding.infoSelectBranchBank.isEnabled = false
            binding.infoSelectBank.isEnabled = false
            binding.storeBankId.isEnabled = false
            binding.storeLegalName.isEnabled = false
            binding.storeSelectLegal.isEnabled = false
            binding.storeLegalId.isEnabled = false
            binding.storeLegalPhone.isEnabled = false
            binding.storeLegalPhoneCode.isEnabled = false
            binding.storeGetCode.isEnabled = false
            binding.storePersonPhone.isEnabled = false
            binding.storePersonEmail.isEnabled = false
            if (intent.getIntExtra("type", 0) == 1) {
                binding.submitTv.visibility = View.VISIBLE
                storeState?.isEdit = true
            } else binding.submitTv.visibility = View.GONE
        } else if (storeState?.examineType == "NOT_THROUGH") {
            // For "NOT_THROUGH", only the main-body type and the certificate type are locked.
            // Every other field stays editable.
            binding.storeSelectSub.isEnabled = false
            binding.storeSelectLegal.isEnabled = false
        }
    }

    //结束有效期
    private fun initInfoEndDatePicker(startDate: Calendar, endDate: Calendar) {
        // Sets `customerCertExpiryEnd`, shown in `infoEndTime`. The cancel button doubles as the
        // "永久" choice and stores 0.
        val builder = TimePickerBuilder(mContext, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                // Rejects an end on or before the start, but only when a start has been set (above
                // -1). Both values are epoch milliseconds. The `!!` assumes the field is non-null,
                // which requires `restoreStoreState` to have run.
                if (storeState?.customerCertExpiry!! > -1L && date.time <= storeState?.customerCertExpiry!!) {
                    ToastUtils.showShort("结束时间不能小于或等于开始时间")
                    return
                }
                infoCalendar.time = date
                // `Calendar.MONTH` runs from 0 to 11, so 1 is added and values below 10 get a
                // leading zero: MONTH 8 becomes "09" and MONTH 9 becomes "10". The day is written
                // without padding, so day 5 appears as "5".
                selectedYear = infoCalendar[Calendar.YEAR]
                selectedMonth = infoCalendar[Calendar.MONTH]
                selectedDay = infoCalendar[Calendar.DAY_OF_MONTH]
                //修改格式
                selectedDate = "" + selectedYear + "-" + (if (selectedMonth + 1 < 10) "0" + (selectedMonth + 1) else (selectedMonth + 1).toString()) + "-" + selectedDay
                binding.infoEndTime.text = selectedDate
                storeState?.customerCertExpiryEnd = date.time
            }
        })
        // Choosing "永久" stores 0, which the start-date check treats as no limit and
        // `restoreStoreState` shows as "永久". It is also not -1, so submit validation passes.
        builder.addOnCancelClickListener {
            storeState?.customerCertExpiryEnd = 0L
            binding.infoEndTime.text = "永久"
        }
        // The six flags are year, month, day, hour, minute and second, so only the date columns
        // are shown.
        builder.setType(booleanArrayOf(true, true, true, false, false, false))
        builder.setSubmitColor(mContext.resources.getColor(R.color.theme))
        builder.setCancelColor(mContext.resources.getColor(R.color.cE74603))
        builder.setCancelText("永久")
        builder.setRangDate(startDate, endDate)
        // Opens on `infoCalendar`, which the info start and end pickers share. It starts at the
        // current time and is not seeded from `storeState`.
        builder.setDate(infoCalendar)
        infoEndTimePicker = builder.build()
    }

    //结束有效期
    private fun initStoreIdEndDatePicker(startDate: Calendar, endDate: Calendar) {
        val builder =
                TimePickerBuilder(mContext, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        // Same rule as the info end picker, applied to the `corprateCertExpiry`
                        // pair.
                        if (storeState?.corprateCertExpiry!! > -1L && date.time <= storeState?.corprateCertExpiry!!) {
                            ToastUtils.showShort("结束时间不能小于或等于开始时间")
                            return
                        }
                        // `storeIdCalendar` is shared with the store ID start picker. It is
                        // written here, but each picker received its initial date when it was
                        // built.
                        storeIdCalendar.time = date
                        selectedYear = storeIdCalendar.get(Calendar.YEAR)
                        selectedMonth = storeIdCalendar.get(Calendar.MONTH)
                        selectedDay = storeIdCalendar.get(Calendar.DAY_OF_MONTH)
                        //修改格式
                        selectedDate = "" + selectedYear + "-" + (if (selectedMonth + 1 < 10) "0" + (selectedMonth + 1) else (selectedMonth + 1).toString()) + "-" + selectedDay
                        binding.storeIDEndTime.text = selectedDate
                        storeState?.corprateCertExpiryEnd = date.time
                    }
                })
        // As with the info end date, cancel means no expiry and stores 0.
        builder.addOnCancelClickListener { //取消按钮 点击事件
            storeState?.corprateCertExpiryEnd = 0L
            binding.storeIDEndTime.text = "永久"
        }
        builder.setType(booleanArrayOf(true, true, true, false, false, false))
        builder.setSubmitColor(mContext.resources.getColor(R.color.theme))
        builder.setCancelColor(mContext.resources.getColor(R.color.cE74603))
        builder.setCancelText("永久")
        builder.setRangDate(startDate, endDate)
        builder.setDate(storeIdCalendar)
        storeIdEndTimePicker = builder.build()
    }

    //开始日期
    private fun initStoreIdStartDatePicker(startDate: Calendar, endDate: Calendar) {
        val builder = TimePickerBuilder(mContext,
                object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        // The start date must be strictly before the end date. An end date of 0
                        // (permanent) or -1 (not set) places no limit on the start date.
                        if (storeState?.corprateCertExpiryEnd!! > 0L && date.time >= storeState?.corprateCertExpiryEnd!!) {
                            ToastUtils.showShort("开始时间不能大于或等于结束时间")
                            return
                        }
                        // A start equal to the end, or later than it, was rejected above.
                        // Otherwise the start is stored as epoch milliseconds in
                        // `corprateCertExpiry`.
                        storeIdCalendar.time = date
                        selectedYear = storeIdCalendar.get(Calendar.YEAR)
                        selectedMonth = storeIdCalendar.get(Calendar.MONTH)
                        selectedDay = storeIdCalendar.get(Calendar.DAY_OF_MONTH)
                        //修改格式
                        selectedDate = "" + selectedYear + "-" + (if (selectedMonth + 1 < 10) "0" + (selectedMonth + 1) else (selectedMonth + 1).toString()) + "-" + selectedDay
                        binding.storeIDStartTime.text = selectedDate
                        storeState?.corprateCertExpiry = date.time
                    }
                })
        // On the start pickers, cancel only closes the dialog. The stored start date is unchanged,
        // including -1 if no date was picked yet.
        builder.addOnCancelClickListener { }
        builder.setType(booleanArrayOf(true, true, true, false, false, false))
        builder.setSubmitColor(mContext.resources.getColor(R.color.theme))
        builder.setCancelColor(mContext.resources.getColor(R.color.cE74603))
        builder.setCancelText("取消")
        builder.setRangDate(startDate, endDate)
        builder.setDate(storeIdCalendar)
        storeIdStartTimePicker = builder.build()
    }

    //开始日期
    private fun initInfoStartDatePicker(startDate: Calendar, endDate: Calendar) {
        val builder =
                TimePickerBuilder(mContext, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        // Stricter than the end check: it applies only when the end is above 0, so
                        // a "永久" (0) or unset (-1) end never blocks a start date.
                        if (storeState?.customerCertExpiryEnd!! > 0L && date.time >= storeState?.customerCertExpiryEnd!!) {
                            ToastUtils.showShort("开始时间不能大于或等于结束时间")
                            return
                        }
                        infoCalendar.time = date
                        selectedYear = infoCalendar.get(Calendar.YEAR)
                        selectedMonth = infoCalendar.get(Calendar.MONTH)
                        selectedDay = infoCalendar.get(Calendar.DAY_OF_MONTH)
                        //修改格式
                        selectedDate = "" + selectedYear + "-" + (if (selectedMonth + 1 < 10) "0" + (selectedMonth + 1) else (selectedMonth + 1).toString()) + "-" + selectedDay
                        binding.infoStartTime.text = selectedDate
                        storeState?.customerCertExpiry = date.time
                    }
                })
        builder.addOnCancelClickListener { }
        builder.setType(booleanArrayOf(true, true, true, false, false, false))
        builder.setSubmitColor(mContext.resources.getColor(R.color.theme))
        builder.setCancelColor(mContext.resources.getColor(R.color.cE74603))
        builder.setCancelText("取消")
        builder.setRangDate(startDate, endDate)
        builder.setDate(infoCalendar)
        infoStartTimePicker = builder.build()
    }

    private fun initTitleBar() {
        // The header views are looked up by ID on the inflated layout, not through `binding`.
        val headContent = findViewById<View>(id.head_content) as RelativeLayout
        headContent.setBackgroundColor(Color.parseColor("#ffffff"))
        val titleTv = findViewById<View>(id.titleTv) as TextView
        titleTv.text = "提现认证资料"
        val backLayout = findViewById<View>(id.backLayout) as LinearLayout
        // Back goes through `onBackPressed`, so the typed fields are copied into `storeState`
        // before the screen closes.
        backLayout.setOnClickListener { onBackPressed() }
    }

    private fun bindClickListeners() {
        //选择有效期
        binding.infoStartTime.setOnClickListener {
            hiddenSoftInputmethod(
                    this.findViewById<EditText>(
                            id.phoneEt
                    )
            )
            // Each picker click first calls `hiddenSoftInputmethod` with the `phoneEt` view, then
            // shows the dialog through `?.`, which does nothing while the dialog is null.
            infoStartTimePicker?.show()
        }
        binding.infoEndTime.setOnClickListener {
            hiddenSoftInputmethod(this.findViewById<EditText>(
                    id.phoneEt))
            infoEndTimePicker?.show()
        }

        //选择照片
        binding.storeLicenseIv.setOnClickListener {
            hiddenSoftInputmethod(this.findViewById<EditText>(
                    id.phoneEt))
            // The business licence uses the request code `TYPE_BUSINESS_LICENSE` directly, so its
            // result is handled by the first branch of `onActivityResult`.
            openGallery4(AppConfig.TYPE_BUSINESS_LICENSE)
        }
        binding.infoSelectBank.setOnClickListener {
            // Type 0 selects a bank and type 1 a branch. The choice comes back through
            // `onMessageEvent`, not through an activity result.
            val intent = Intent(this, BankAccountSelectActivity::class.java)
            intent.putExtra("type", 0)
            startActivity(intent)
        }
        binding.infoSelectBranchBank.setOnClickListener {
            val intent = Intent(this, BankAccountSelectActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }

        //主体类型
        binding.storeSelectSub.setOnClickListener {
            hiddenSoftInputmethod(
                    this.findViewById<EditText>(
                            id.phoneEt
                    )
            )
            // Null until the main-body dictionary loads.
            customerTypePicker?.show()
        }
        //银行卡类型
        binding.storeSelectBank.setOnClickListener { }
        //证件类型
        binding.storeSelectLegal.setOnClickListener {
            hiddenSoftInputmethod(
                    this.findViewById<EditText>(
                            id.phoneEt
                    )
            )
            legalCertPicker?.show()
        }
        binding.storeIDStartTime.setOnClickListener {
            hiddenSoftInputmethod(
                    this.findViewById<EditText>(
                            id.phoneEt
                    )
            )
            storeIdStartTimePicker?.show()
        }
        binding.storeIDEndTime.setOnClickListener {
            hiddenSoftInputmethod(
                    this.findViewById<EditText>(
                            id.phoneEt
                    )
            )
            storeIdEndTimePicker?.show()
        }
        //提交
        binding.submitTv.setOnClickListener {
            hiddenSoftInputmethod(this.findViewById<EditText>(
                    id.phoneEt))
            // `isEdit` comes from the intent bean, or is forced to true for a locked record
            // launched with type 1. It chooses a PUT to update or a POST to add.
            if (storeState?.isEdit == true) {
                submitUpdateStoreRequest()
            } else {
                submitAddStoreRequest()
            }

        }

        //获取验证码
        binding.storeGetCode.setOnClickListener {
            hiddenSoftInputmethod(this.findViewById<EditText>(
                    id.phoneEt))
            // `sendVerifyCode` validates the number itself, and the countdown starts only on
            // server success.
            sendVerifyCode()
        }

        binding.frameTwo.setOnClickListener {
            hiddenSoftInputmethod(this.findViewById<EditText>(
                    id.phoneEt))
            // `frameTwo` opens the dialog whose results use code 909 and fill `imageTwo`.
            // `frameOne` below uses code 999 and `imageOne`.
            firstPhotoPicker?.show()
        }
        binding.frameOne.setOnClickListener {
            hiddenSoftInputmethod(this.findViewById<EditText>(
                    id.phoneEt))
            secondPhotoPicker?.show()
        }
    }

    private fun openGallery4(type: Int) {
        // Gallery-only picker for the business licence. On Huawei devices running API 29, it also
        // calls `isAndroidQTransform(false)`. Preview is enabled and a single image can be picked.
        if ("huawei".equals(Build.MANUFACTURER, true) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(ImageEngineFactory.create())
                    .isPageStrategy(true, true) //分页策略
                    .isCamera(false)
                    .isCompress(true)//是否压缩 true or false
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .isPreviewImage(true)//是否可预览图片
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .isAndroidQTransform(false)
                    .forResult(type) //结果回调onActivityResult code
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(ImageEngineFactory.create())
                    .isPageStrategy(true, true)
                    .isCamera(false)
                    .isCompress(true)//是否压缩 true or false
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .isPreviewImage(true)//是否可预览图片
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .forResult(type) //结果回调onActivityResult code
        }
    }

    private fun collectFormFields() {
        // Copies every text field, trimmed, into `storeState`. It runs before each submit and on
        // back press, so the static bean keeps what was typed.
        storeState?.customerName = binding.storeLicenseName.text.toString().trim()
        storeState?.customerShortName =
                binding.storeLicenseShort.text.toString().trim()
        storeState?.customerAddress = binding.storeLicenseAddress.text.toString().trim()
        storeState?.customerCertNo = binding.storeLicenseRegisterNum.text.toString().trim()
        storeState?.bankAccountNo = binding.storeBankId.text.toString().trim()
        storeState?.corprateName = binding.storeLegalName.text.toString().trim()
        storeState?.corprateCertNo = binding.storeLegalId.text.toString().trim()
        storeState?.corprateMobile = binding.storeLegalPhone.text.toString().trim()
        storeState?.smsCode = binding.storeLegalPhoneCode.text.toString().trim()
        storeState?.operatorMobile = binding.storePersonPhone.text.toString().trim()
        storeState?.operatorEmail =
                binding.storePersonEmail.text.toString().trim()
    }

    /**
     * 提交注册信息
     */
    private fun submitAddStoreRequest() {
        try {
            collectFormFields()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Submit is blocked while any of the four dates is still -1 (never picked). An end date of
        // 0 ("永久") passes.
        if (storeState?.customerCertExpiry == -1L) {
            ToastUtils.showShort("营业执照起始日期不能为空")
            return
        }
        if (storeState?.customerCertExpiryEnd == -1L) {
            ToastUtils.showShort("营业执照结束日期不能为空")
            return
        }
        if (storeState?.corprateCertExpiry == -1L) {
            ToastUtils.showShort("身份证起始日期不能为空")
            return
        }
        if (storeState?.corprateCertExpiryEnd == -1L) {
            ToastUtils.showShort("身份证结束日期不能为空")
            return
        }
        ProgressDialogUtils.startProgress()
        // The whole `storeState` bean is serialised with Gson as the request body, including
        // fields filled by pickers, uploads and bank events.
        OkGoUtil.post<BaseResponse<String>>("https://app-api.example/api/store/v2/store/addStore2")
                .upJson(GsonUtils.toJson(storeState))
                .execute(object : JsonCallback<BaseResponse<String>>() {
                    override fun onError(response: Response<BaseResponse<String>>) {
                        ProgressDialogUtils.stopProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<String>>) {
                        ProgressDialogUtils.stopProgress()
                        val data = response.body().data
                        // The response data is saved through `mSp.setStoreId`.
                        mSp.setStoreId(data)
                        // Clearing the static makes the next open start from the intent bean, not
                        // from this submitted form.
                        storeState = null
                        // Posts "com.create_store" so that EventBus subscribers can react before
                        // this screen finishes.
                        EventBus.getDefault().post(MessageEvent("com.create_store"))
                        finish()
                    }
                })
    }

    private fun submitUpdateStoreRequest() {
        try {
            collectFormFields()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (storeState?.customerCertExpiry == -1L) {
            ToastUtils.showShort("营业执照起始日期不能为空")
            return
        }
        if (storeState?.customerCertExpiryEnd == -1L) {
            ToastUtils.showShort("营业执照结束日期不能为空")
            return
        }
        if (storeState?.corprateCertExpiry == -1L) {
            ToastUtils.showShort("身份证起始日期不能为空")
            return
        }
        if (storeState?.corprateCertExpiryEnd == -1L) {
            ToastUtils.showShort("身份证结束日期不能为空")
            return
        }
        ProgressDialogUtils.startProgress()
        // Same validation and success handling as `submitAddStoreRequest`, sent as a PUT to the
        // update endpoint.
        OkGoUtil.put<BaseResponse<String>>("https://app-api.example/api/store/v2/store/update/store2")
                .upJson(GsonUtils.toJson(storeState))
                .execute(object : JsonCallback<BaseResponse<String>>() {
                    override fun onError(response: Response<BaseResponse<String>>) {
                        ProgressDialogUtils.stopProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<String>>) {
                        ProgressDialogUtils.stopProgress()
                        val data = response.body().data
                        mSp.setStoreId(data)
                        storeState = null
                        EventBus.getDefault().post(MessageEvent("com.create_store"))
                        finish()
                    }
                })
    }

    private fun uploadFileToOss(fileUrl: String, b: Int) {
        var fileType = ""
        // The extension check is case-sensitive. ".jpeg" is stored as ".jpg", and any other
        // ending, ".PNG" included, gives a key with no extension.
        if (fileUrl.endsWith(".png", false)) {
            fileType = ".png"
        } else if (fileUrl.endsWith(".jpg", false) || fileUrl.endsWith(".jpeg", false)) {
            fileType = ".jpg"
        }
        // The object key is the token's `dir`, then "store", then `DateUtils.currentDate()`, then
        // the current epoch milliseconds plus the extension. For example, millis 1700 and a .png
        // file end the key with "/1700.png".
        val fileUUID = "" + ossBean?.dir + "/" + "" + "store" + "/" + DateUtils.currentDate() + "/" + System.currentTimeMillis() + fileType
        val put = PutObjectRequest(ossBean?.bucketName, fileUUID, fileUrl)
        // Asynchronous: this method returns at once, and the outcome arrives in one of the two
        // callbacks below.
        ossClient?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The public URL is the fixed file host plus the same key, so `storeState` holds a
                // reference to where the file was put.
                if (b == AppConfig.TYPE_BUSINESS_LICENSE) {
                    businessLicenseUrl = "https://files.example/" + fileUUID
                    storeState?.businessLicense = businessLicenseUrl
                } else if (b == AppConfig.TYPE_CORPRATE_PIC2) {
                    pic2Url = "https://files.example/" + fileUUID
                    storeState?.corpratePic2 = pic2Url
                } else if (b == AppConfig.TYPE_CORPRATE_PIC1) {
                    pic1Url = "https://files.example/" + fileUUID
                    storeState?.corpratePic1 = pic1Url
                }
                // Sends `what` 1 to `handler` after the URL has been stored, so anything that
                // handles this message can already read the new value.
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }

            override fun onFailure(request: PutObjectRequest?,
                                   clientException: ClientException?,
                                   serviceException: ServiceException?) {
                // Sends `what` 2 before logging. `storeState` keeps any earlier URL for this type.
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
                clientException?.printStackTrace()
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val sdkVersion = Build.VERSION.SDK_INT
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks change nothing. Each request code fills a different image,
        // local path and upload type.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConfig.TYPE_BUSINESS_LICENSE) {//营业执照
                // 图片选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                // The loop keeps the last selected item, but `maxSelectNum(1)` allows one. On API
                // 29 and above the path is `androidQToPath`; below that it is `compressPath`,
                // falling back to `path` when that is empty.
                for (media in selectList) businessLicenseLocalPath =
                        if (sdkVersion >= Build.VERSION_CODES.Q) media.androidQToPath else
                            if (TextUtils.isEmpty(media.compressPath)) media.path else media.compressPath
                // Integer division by 1000: 299,999 bytes gives 299 and passes, while 300,000
                // bytes gives 300 and is rejected. A rejected image is neither shown nor uploaded.
                if (FileUtils.getLength(businessLicenseLocalPath) / 1000 < 300) {
                    ImageLoader.loadUrl(businessLicenseLocalPath, binding.storeLicenseIv)
                    fetchOssTokenAndUpload(AppConfig.TYPE_BUSINESS_LICENSE)
                } else {
                    ToastUtils.showShort("图片不能大于300Kb")
                }
            } else if (requestCode == 909) {
                // Reads only the first result. Unlike the licence branch, these photos are not
                // checked for size before upload.
                val selectList = PictureSelector.obtainMultipleResult(data)
                val temp = PicBean()
                temp.name = selectList[0].fileName
                temp.path =
                        if (sdkVersion >= Build.VERSION_CODES.Q) selectList[0].androidQToPath else
                            if (TextUtils.isEmpty(selectList[0].compressPath)) selectList[0].path else selectList[0].compressPath
                ImageLoader.loadUrl(temp.path, binding.imageTwo)
                // The path must be stored before the token request, because
                // `fetchOssTokenAndUpload` reads it when the token arrives.
                localPic2Path = temp.path
                fetchOssTokenAndUpload(AppConfig.TYPE_CORPRATE_PIC2)
            } else if (requestCode == 999) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val temp = PicBean()
                temp.name = selectList[0].fileName
                temp.path =
                        if (sdkVersion >= Build.VERSION_CODES.Q) selectList[0].androidQToPath else
                            if (TextUtils.isEmpty(selectList[0].compressPath)) selectList[0].path else selectList[0].compressPath
                ImageLoader.loadUrl(temp.path, binding.imageOne)
                localPic1Path = temp.path
                fetchOssTokenAndUpload(AppConfig.TYPE_CORPRATE_PIC1)
            }
        }
    }

    override fun onBackPressed() {
        // Saves typed fields into the static `storeState` so they reappear on the next open, where
        // `restoreStoreState` keeps them.
        collectFormFields()
        super.onBackPressed()
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view exists, and unregistered in `onDestroy`.
        EventBus.getDefault().register(this)
        val inflate = LayoutInflater.from(this).inflate(R.layout.activity_profile_form, null)
        binding = ProfileFormBinding.bind(inflate)
        binding.root.addView(StatusBarUtil.createStatusBarView(this, R.color.white), 0)
        setContentView(binding.root)
        initTitleBar()
        // Must run after `binding` is set. It leaves `storeState` non-null, which the date-picker
        // callbacks and submit rely on.
        restoreStoreState()
        // The pickers are built after the state is restored, but they open on `infoCalendar` and
        // `storeIdCalendar`, which hold the current time, not the stored dates.
        initCertDatePickers()
        initStoreLicenseDatePickers()
        // Listeners bound here use `codeTimer` and the photo dialogs, which are created in the two
        // calls below. Each reference is resolved when the user taps, not at binding.
        bindClickListeners()
        initCodeTimer()
        initPhotoPickers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it does not keep running after the screen is gone.
        codeTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // With `ThreadMode.MAIN`, EventBus delivers on the main thread, so views can be updated
        // here directly. Any other message is ignored.
        when (event.message) {
            "com.select_brand_bank" -> {
                binding.infoSelectBranchBank.text = event.msg
                // A branch pick stores the id in `bankNoId` and the name in `branchName`, so both
                // go into the submit JSON.
                storeState?.bankNoId = event.id
                storeState?.branchName = event.msg
            }
            "com.select_bank" -> {
                // A bank pick stores the id in `bankCodeId` and the name in `bankName`.
                // `restoreStoreState` shows the name again on reopen.
                binding.infoSelectBank.text = event.msg
                storeState?.bankCodeId = event.id
                storeState?.bankName = event.msg
            }
        }
    }
}
