/*
 * Lets a user compose and publish a community event: title, details, cover, captioned pictures,
 * time range, cost type and, for offline events, activity and gathering addresses. onCreate wires
 * the clicks, builds the start-time picker, and loads province and city data from a bundled JSON
 * asset into the two address pickers. Choosing a cover fetches an OSS upload token and uploads the
 * cover at once, setting poster. Pressing release validates the form, fetches a fresh token and
 * uploads the pictures one after another. Upload callbacks report to uploadHandler, which pairs
 * each URL with its caption and calls submitActivity to post the event as JSON.
 */
package com.rendadex.store.business.publicevent.community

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
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import com.google.android.material.imageview.ShapeableImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.store.R
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.AddressAllBean
import com.rendadex.store.entity.CommunityPicBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.PicBean
import com.rendadex.store.entity.SubmitReleaseCommunityBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus

import app.adapter.EndTimeCancelListener
import app.adapter.StartTimeCancelListener
import app.order.accounting.ReleasePicAdapter
import app.order.accounting.ReleasePicAdapter.PicActionListener
import app.dialog.ProgressDialogUtils
import app.common.util.AppConfig
import app.common.util.AssetReader
import app.common.util.BottomOffsetDecoration
import app.common.util.CacheProviderFactory
import app.common.util.DateUtils
import app.common.util.DensityUtil
import app.common.util.ImageEngineFactory
import app.common.util.ImageLoader
import app.common.util.KeyboardWatcher
import app.common.util.MaxValueInputFilter

import java.util.Calendar

/**
 * Acts as its own TextWatcher for the content counter and as the PicActionListener for the picture
 * list adapter; onClick dispatches on the ids registered in initClickListeners.
 */
class ReleaseCommunityActivity : BaseAppCompatActivity(), TextWatcher, PicActionListener {
    /**
     * When true, the gathering point equals the activity address: the gathering inputs are hidden,
     * skipped by validation and filled from the activity address on submit.
     */
    private var identicalAddress = false
    /**
     * Latest upload-token response; its dir and bucketName shape every object key, and it is
     * replaced on each token fetch.
     */
    private var ossBean: OSSBean? = null
    /**
     * Built from ossBean's credentials and rebuilt on every token fetch, so each upload pass uses
     * the newest token.
     */
    private var ossClient: OSS? = null
    /**
     * Public URL of the uploaded cover; it stays null until a cover upload succeeds and is sent as
     * it stands on submit.
     */
    private var poster: String? = null
    /**
     * Count of pictures started in the current upload pass; uploadPicture increments it before
     * uploading, so after each call it indexes the next picture to send. It is reset to 0 when a
     * picture upload or the submit fails.
     */
    private var uploadIndex = 0
    private var adapter: ReleasePicAdapter? = null
    /**
     * Local path of the chosen cover, set in onActivityResult just before the cover upload starts.
     */
    private var localImagePath: String? = null
    /**
     * Built once in onCreate, so its range starts at the moment the screen opened.
     */
    private var startTimePicker: TimePickerView? = null
    /**
     * Rebuilt on each end-time click, so its lower bound follows the chosen start.
     */
    private var endTimePicker: TimePickerView? = null
    /**
     * Chosen times in epoch milliseconds; 0 means not chosen yet, which blocks release and, for
     * startTime, the end-time picker.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Null only until loadAddressData has built them; the click handlers show a toast in that
     * case.
     */
    private var addressPicker: OptionsPickerView<Any>? = null
    private var gatherAddressPicker: OptionsPickerView<Any>? = null
    /**
     * Selected pictures in display order, handed to the adapter; the upload order and the caption
     * read from each msg follow this list.
     */
    private val picList = ArrayList<PicBean>()
    /**
     * Built from uploadedUrls and the picList captions when all uploads finish; cleared only when
     * submit fails.
     */
    private val communityPicList = ArrayList<CommunityPicBean>()
    /**
     * Hold the last confirmed start and end; startCalendar also serves as the end picker's lower
     * bound and default date.
     */
    private val startCalendar = Calendar.getInstance()
    private val endCalendar = Calendar.getInstance()
    private var provinceName = ""
    private var cityName = ""

    private var provinceId = ""
    private var cityId = ""

    private var gatherProvinceName = ""
    private var gatherCityName = ""
    private var gatherProvinceId = ""
    private var gatherCityId = ""

    private val provinceItems = ArrayList<AddressAllBean>()//省
    private val cityItems = ArrayList<ArrayList<String?>>()//市
    private val areaItems = ArrayList<ArrayList<ArrayList<String?>>>()//区

    /**
     * 1 for freePay, 2 for localPay, 3 for onlinePay; any value but 1 makes the amount required
     * and sends it as cost.
     */
    private var costTypeId = 1
    /**
     * 1 after onLineEvent, 2 after offlineEvent; 2 makes the addresses required and sends them.
     */
    private var activityTypeId = 1

    /**
     * Fetches an OSS upload token, builds a client from it, then starts the upload chosen by type:
     * 0 uploads the cover at localImagePath, 1 uploads the pictures starting at index 0. A new
     * token and client are made on every call, so a retry after a failure starts from a fresh
     * client.
     */
    private fun fetchOssTokenAndUpload(type: Int) {
        // A release (type 1) needs both activity times, checked after the other release rules.
        if (type == 1 && (startTime == 0L || endTime == 0L)) {
            ToastUtils.showShort("请选择活动时间")
            return
        }
        // Closed again by uploadHandler on any message or by the error path below.
        ProgressDialogUtils.startProgress()
        OkGo.get<BaseResponse<OSSBean>>("https://server.example/api/file/v1/oss/upload-token?businessCode=zero").execute(object : JsonCallback<BaseResponse<OSSBean>>() {
            override fun onError(response: Response<BaseResponse<OSSBean>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                ossBean = response.body().data
                // STS credentials: key id, secret and security token from the response.
                val credentialProvider = OSSStsTokenCredentialProvider(ossBean?.accessKeyId, ossBean?.accessKeySecret, ossBean?.securityToken)
                val conf = ClientConfiguration()
                conf.connectionTimeout = 15 * 1000 // 连接超时15秒
                conf.socketTimeout = 15 * 1000 // socket超时15秒
                conf.maxConcurrentRequest = 10 // 最大并发请求数
                conf.maxErrorRetry = 2 // 失败后最大重试次数
                // Uses the application context rather than the activity's.
                ossClient = OSSClient(StoreApplication.instance().applicationContext, ossBean?.endpoint, credentialProvider, conf)
                // picList[0] exists for type 1 because onClick calls with type 1 only after
                // checking that the list is non-empty.
                if (type == 0) localImagePath?.let { liveCoverPath -> uploadLiveCover(liveCoverPath) } else uploadPicture(picList[0])
            }
        })
    }

    /**
     * Public URLs collected in picList order during an upload pass; index i belongs to picList[i].
     */
    private val uploadedUrls = ArrayList<String>()
    @SuppressLint("HandlerLeak")
    private val uploadHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ProgressDialogUtils.stopProgress()
            when (msg.what) {
                1 -> {
                    // Pairs each URL with its caption by index; with two pictures, for instance,
                    // uploadedUrls[1] goes with picList[1].msg.
                    for (i in picList.indices) {
                        val activityPicsBean = CommunityPicBean()
                        activityPicsBean.imageUrl = uploadedUrls[i]
                        activityPicsBean.supplement = picList[i].msg
                        communityPicList.add(activityPicsBean)
                    }
                    submitActivity()
                }
                20 -> {
                    // Only a toast: poster stays null and the cover preview stays shown.
                    ToastUtils.showShort("网络连接异常")
                }
                2 -> {
                    ToastUtils.showShort("网络连接异常")
                    // 上传中断，下次发布时重新上传全部图片
                    uploadedUrls.clear()
                    uploadIndex = 0
                }
            }
        }
    }

    /**
     * Opens the gallery for more pictures only while the list is below AppConfig.MAX_PICS; 188 is
     * the request code that onActivityResult matches for this list.
     */
    override fun onAddClick() {
        if (picList.size < AppConfig.MAX_PICS) openPictureSelector(188)
    }

    override fun onPicClick(position: Int) {}

    /**
     * Removes the picture and refreshes the whole list, so the positions after it shift down by
     * one.
     */
    override fun onDeleteClick(position: Int) {
        picList.removeAt(position)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Reads the length from the content field rather than from s; 12 characters, for instance,
     * show 12/1000.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.contentEdit).text)) {
            findViewById<TextView>(R.id.contentEditNum).text = "${findViewById<EditText>(R.id.contentEdit).text.length}/1000"
        } else {
            findViewById<TextView>(R.id.contentEditNum).text = "0/1000"
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Handles both gallery results. The cover request keeps the last returned image as
     * localImagePath, shows it and uploads it at once; request 188 appends each image to picList.
     * On API 29 and above the path comes from androidQToPath, otherwise from the compressed path
     * when present, else from the original.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val sdkV = Build.VERSION.SDK_INT
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConfig.REQUEST_CODE_PUBLISH_COVER) {
                val liveCoverPicList = PictureSelector.obtainMultipleResult(data)
                for (liveCoverPicBean in liveCoverPicList) {
                    if (sdkV >= 29) {
                        localImagePath = liveCoverPicBean.androidQToPath
                    } else {
                        localImagePath = if (TextUtils.isEmpty(liveCoverPicBean.compressPath)) {
                            liveCoverPicBean.path
                        } else {
                            liveCoverPicBean.compressPath
                        }
                    }
                }
                ImageLoader.loadUrl(localImagePath, findViewById<ShapeableImageView>(R.id.addImage))
                findViewById<LinearLayout>(R.id.addImageLayout).visibility = View.GONE
                findViewById<ShapeableImageView>(R.id.addImage).visibility = View.VISIBLE
                //获取临时token
                fetchOssTokenAndUpload(0)
            } else if (requestCode == 188) {
                val localList = PictureSelector.obtainMultipleResult(data)
                for (bean in localList) {
                    val picBean = PicBean()
                    if (sdkV >= 29) {
                        picBean.path = bean.androidQToPath
                    } else {
                        picBean.path = if (TextUtils.isEmpty(bean.compressPath)) {
                            bean.path
                        } else {
                            bean.compressPath
                        }
                    }
                    // Appended after the existing pictures, so the adapter shows them last.
                    picList.add(picBean)
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds the start picker without showing it; onCreate calls this once and startTimeBtn shows
     * the result. The range runs from now to the same month, day and time one year later.
     */
    private fun showStartTimePicker() {
        // These locals shadow the fields of the same names; the fields are reached through this.
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        endCalendar.set(Calendar.YEAR, startCalendar[Calendar.YEAR] + 1)
        val builder = TimePickerBuilder(mContext, OnTimeSelectListener { date, _ ->
            if (endTime != 0L && date.time > endTime) {
                ToastUtils.showShort("开始时间须早于结束时间")
                return@OnTimeSelectListener
            }
            this.startCalendar.time = date
            val month: Int = this.startCalendar[Calendar.MONTH]
            val day: Int = this.startCalendar[Calendar.DAY_OF_MONTH]
            val hour: Int = this.startCalendar[Calendar.HOUR_OF_DAY]
            val minute: Int = this.startCalendar[Calendar.MINUTE]
            // Calendar months are 0-based, hence the +1, and each part is zero-padded to two
            // digits; month index 2, day 5 and 9:07 give 03月05日 09:07.
            val time = "${if ((month + 1) < 10) "0${month + 1}" else "${month + 1}"}月${if (day < 10) "0$day" else "$day"}日 ${if (hour < 10) "0${hour}" else "${hour}"}:${if (minute < 10) "0${minute}" else "${minute}"}"
            findViewById<TextView>(R.id.startTimeBtn).text = time
            findViewById<TextView>(R.id.startTimeBtn).setTextColor(ContextCompat.getColor(mContext, R.color.release_text_chosen))
            // Stored only after the check, so a rejected pick keeps the previous start.
            startTime = date.time
        })
        builder.addOnCancelClickListener(StartTimeCancelListener)
        // The flags stand for year, month, day, hour, minute and second, so only month through
        // minute are shown, matching the text format.
        builder.setType(booleanArrayOf(false, true, true, true, true, false))
        builder.setSubmitColor(mContext.resources.getColor(R.color.picker_submit_text))
        builder.setCancelColor(mContext.resources.getColor(R.color.gray_777777))
        builder.setTextColorCenter(ContextCompat.getColor(mContext, R.color.picker_submit_text))
        builder.setCancelText("取消")
        builder.setRangDate(startCalendar, endCalendar)
        builder.setDate(startCalendar)
        startTimePicker = builder.build()
    }

    /**
     * Rebuilt before each show, so its range starts at the chosen start. The lower bound is the
     * startCalendar field itself, and the upper bound is the current date and time with the
     * start's year plus one.
     */
    private fun showEndTimePicker() {
        val startCalendar = this.startCalendar
        val endCalendar = Calendar.getInstance()
        endCalendar[Calendar.YEAR] = startCalendar[Calendar.YEAR] + 1
        val builder = TimePickerBuilder(mContext, OnTimeSelectListener { date, _ ->
            if (startTime != 0L && date.time <= startTime) {
                ToastUtils.showShort("结束时间须晚于开始时间")
                return@OnTimeSelectListener
            }
            this@ReleaseCommunityActivity.endCalendar.time = date
            val month: Int = this@ReleaseCommunityActivity.endCalendar[Calendar.MONTH]
            val day: Int = this@ReleaseCommunityActivity.endCalendar[Calendar.DAY_OF_MONTH]
            val hour: Int = this@ReleaseCommunityActivity.endCalendar[Calendar.HOUR_OF_DAY]
            val minute: Int = this@ReleaseCommunityActivity.endCalendar[Calendar.MINUTE]
            val time = "${if ((month + 1) < 10) "0${month + 1}" else "${month + 1}"}月${if (day < 10) "0$day" else "$day"}日 ${if (hour < 10) "0${hour}" else "${hour}"}:${if (minute < 10) "0${minute}" else "${minute}"}"
            findViewById<TextView>(R.id.endTimeBtn).text = time
            findViewById<TextView>(R.id.endTimeBtn).setTextColor(ContextCompat.getColor(mContext, R.color.release_text_chosen))
            // Stored only after the check, so a rejected pick keeps the previous end.
            endTime = date.time
        })
        builder.addOnCancelClickListener(EndTimeCancelListener)
        builder.setType(booleanArrayOf(false, true, true, true, true, false))
        builder.setSubmitColor(mContext.resources.getColor(R.color.picker_submit_text))
        builder.setCancelColor(mContext.resources.getColor(R.color.gray_777777))
        builder.setTextColorCenter(ContextCompat.getColor(mContext, R.color.picker_submit_text))
        builder.setCancelText("取消")
        builder.setRangDate(startCalendar, endCalendar)
        // Opens on the chosen start time.
        builder.setDate(this.startCalendar)
        endTimePicker = builder.build()
    }

    /**
     * Dispatches each registered view by id. releaseBtn only validates here; uploading and
     * submitting continue through fetchOssTokenAndUpload, uploadHandler and submitActivity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                onBackPressed()
            }
            R.id.releaseBtn -> {
                // Validation runs in this order: the amount (paid types only); then, for offline
                // events, city, address and, unless identicalAddress, gathering city and address;
                // then at least one picture. The time check follows in fetchOssTokenAndUpload. The
                // first failing rule shows its toast and stops the release.
                if (costTypeId == 1) {
                    //免费活动
                    if (activityTypeId == 2) {
                        if (TextUtils.isEmpty(cityId)) {
                            ToastUtils.showShort("请选择活动城市")
                            return
                        }
                        if (TextUtils.isEmpty(findViewById<EditText>(R.id.selectAddressEdit).text.toString())) {
                            ToastUtils.showShort("请输入活动地址")
                            return
                        }
                        // The gathering fields are required only when they differ from the
                        // activity address.
                        if (!identicalAddress) {
                            if (TextUtils.isEmpty(gatherCityId)) {
                                ToastUtils.showShort("请选择集合城市")
                                return
                            }
                            if (TextUtils.isEmpty(findViewById<EditText>(R.id.selectGatherAddressEdit).text.toString())) {
                                ToastUtils.showShort("请输入集合地址")
                                return
                            }
                        }
                        if (picList.isEmpty()) {
                            ToastUtils.showShort("请至少上传一张图片")
                        } else {
                            fetchOssTokenAndUpload(1)
                        }
                    } else {
                        if (picList.isEmpty()) {
                            ToastUtils.showShort("请至少上传一张图片")
                        } else {
                            fetchOssTokenAndUpload(1)
                        }
                    }
                } else {
                    //付费报名
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.payEdit).text.toString())) {
                        ToastUtils.showShort("请输入活动金额")
                        return
                    }
                    if (activityTypeId == 2) {
                        if (TextUtils.isEmpty(cityId)) {
                            ToastUtils.showShort("请选择活动城市")
                            return
                        }
                        if (TextUtils.isEmpty(findViewById<EditText>(R.id.selectAddressEdit).text.toString())) {
                            ToastUtils.showShort("请输入活动地址")
                            return
                        }
                        if (!identicalAddress) {
                            if (TextUtils.isEmpty(gatherCityId)) {
                                ToastUtils.showShort("请选择集合城市")
                                return
                            }
                            if (TextUtils.isEmpty(findViewById<EditText>(R.id.selectGatherAddressEdit).text.toString())) {
                                ToastUtils.showShort("请输入集合地址")
                                return
                            }
                        }
                        if (picList.isEmpty()) {
                            ToastUtils.showShort("请至少上传一张图片")
                        } else {
                            fetchOssTokenAndUpload(1)
                        }
                    } else {
                        if (picList.isEmpty()) {
                            ToastUtils.showShort("请至少上传一张图片")
                        } else {
                            fetchOssTokenAndUpload(1)
                        }
                    }
                }
            }
            R.id.addImageLayout, R.id.addImage -> {
                // Request code for a single cover image.
                openPictureSelector(AppConfig.REQUEST_CODE_PUBLISH_COVER)
            }
            R.id.startTimeBtn -> {
                // Hides the keyboard from the title field before the picker opens.
                hiddenSoftInputmethod(findViewById(R.id.titleEt))
                startTimePicker?.show()
            }
            R.id.endTimeBtn -> {
                hiddenSoftInputmethod(findViewById(R.id.titleEt))
                // The end picker needs a chosen start to bound its range.
                if (startTime != 0L) {
                    showEndTimePicker()
                    endTimePicker?.show()
                } else {
                    ToastUtils.showShort("请先选择开始时间")
                }
            }
            // Online: the address block is hidden, and submitActivity sends no addresses.
            R.id.onLineEvent -> {
                findViewById<TextView>(R.id.onLineEvent).setTextColor(ContextCompat.getColor(mContext, R.color.c_1e6ff5))
                findViewById<TextView>(R.id.onLineEvent).setBackgroundResource(R.drawable.shape_light_blue_5_bg)
                findViewById<TextView>(R.id.offlineEvent).setTextColor(ContextCompat.getColor(mContext, R.color.c_333333))
                findViewById<TextView>(R.id.offlineEvent).setBackgroundResource(R.drawable.shape_f8fafb_5_bg)
                activityTypeId = 1
                findViewById<LinearLayout>(R.id.offlineAddressLayout).visibility = View.GONE
            }
            R.id.offlineEvent -> {
                findViewById<TextView>(R.id.onLineEvent).setTextColor(ContextCompat.getColor(mContext, R.color.c_333333))
                findViewById<TextView>(R.id.onLineEvent).setBackgroundResource(R.drawable.shape_f8fafb_5_bg)
                findViewById<TextView>(R.id.offlineEvent).setTextColor(ContextCompat.getColor(mContext, R.color.c_1e6ff5))
                findViewById<TextView>(R.id.offlineEvent).setBackgroundResource(R.drawable.shape_light_blue_5_bg)
                activityTypeId = 2
                findViewById<LinearLayout>(R.id.offlineAddressLayout).visibility = View.VISIBLE
            }
            // Flips identicalAddress and hides or shows both gathering inputs to match.
            R.id.identicalAddressLayout -> {
                identicalAddress = !identicalAddress
                if (identicalAddress) {
                    findViewById<ImageView>(R.id.identicalAddressIv).setImageResource(R.mipmap.icon_same_address_on)
                    findViewById<LinearLayout>(R.id.selectGatherAddressLayout).visibility = View.GONE
                    findViewById<EditText>(R.id.selectGatherAddressEdit).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.identicalAddressIv).setImageResource(R.mipmap.icon_same_address_off)
                    findViewById<LinearLayout>(R.id.selectGatherAddressLayout).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.selectGatherAddressEdit).visibility = View.VISIBLE
                }
            }
            R.id.selectAddressLayout -> {
                hiddenSoftInputmethod(findViewById(R.id.titleEt))
                // show() returns Unit, so the toast runs only when the picker is still null.
                addressPicker?.show() ?: ToastUtils.showShort("正在加载地址数据，请稍后")
            }
            R.id.selectGatherAddressLayout -> {
                hiddenSoftInputmethod(findViewById(R.id.titleEt))
                gatherAddressPicker?.show() ?: ToastUtils.showShort("正在加载地址数据，请稍后")
            }
            // Each cost button highlights itself, greys the other two and sets costTypeId;
            // payLayout is shown for both paid types and hidden for free.
            R.id.freePay -> {
                findViewById<TextView>(R.id.freePay).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                findViewById<TextView>(R.id.freePay).setBackgroundResource(R.drawable.shape_blue_6_bg)
                findViewById<TextView>(R.id.localPay).setTextColor(ContextCompat.getColor(mContext, R.color.gray_777777))
                findViewById<TextView>(R.id.localPay).setBackgroundResource(R.drawable.shape_white_gray_6_bg)
                findViewById<TextView>(R.id.onlinePay).setTextColor(ContextCompat.getColor(mContext, R.color.gray_777777))
                findViewById<TextView>(R.id.onlinePay).setBackgroundResource(R.drawable.shape_white_gray_6_bg)
                findViewById<LinearLayout>(R.id.payLayout).visibility = View.GONE
                costTypeId = 1
            }
            R.id.localPay -> {
                findViewById<TextView>(R.id.localPay).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                findViewById<TextView>(R.id.localPay).setBackgroundResource(R.drawable.shape_blue_6_bg)
                findViewById<TextView>(R.id.freePay).setTextColor(ContextCompat.getColor(mContext, R.color.gray_777777))
                findViewById<TextView>(R.id.freePay).setBackgroundResource(R.drawable.shape_white_gray_6_bg)
                findViewById<TextView>(R.id.onlinePay).setTextColor(ContextCompat.getColor(mContext, R.color.gray_777777))
                findViewById<TextView>(R.id.onlinePay).setBackgroundResource(R.drawable.shape_white_gray_6_bg)
                findViewById<LinearLayout>(R.id.payLayout).visibility = View.VISIBLE
                costTypeId = 2
            }
            R.id.onlinePay -> {
                findViewById<TextView>(R.id.onlinePay).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                findViewById<TextView>(R.id.onlinePay).setBackgroundResource(R.drawable.shape_blue_6_bg)
                findViewById<TextView>(R.id.freePay).setTextColor(ContextCompat.getColor(mContext, R.color.gray_777777))
                findViewById<TextView>(R.id.freePay).setBackgroundResource(R.drawable.shape_white_gray_6_bg)
                findViewById<TextView>(R.id.localPay).setTextColor(ContextCompat.getColor(mContext, R.color.gray_777777))
                findViewById<TextView>(R.id.localPay).setBackgroundResource(R.drawable.shape_white_gray_6_bg)
                findViewById<LinearLayout>(R.id.payLayout).visibility = View.VISIBLE
                costTypeId = 3
            }
        }
    }

    /**
     * setContentView must come first because every later step looks up views; loadAddressData
     * builds both address pickers itself once its lists are filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_community)
        initClickListeners()
        showStartTimePicker()
        loadAddressData()
        initPicRecycler()
    }

    /**
     * Passes each view whose id onClick handles to setOnClickListener, hooks the content counter
     * to this activity and limits the amount field through MaxValueInputFilter.
     */
    private fun initClickListeners() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.releaseBtn))
        setOnClickListener(findViewById<LinearLayout>(R.id.addImageLayout))
        setOnClickListener(findViewById<ShapeableImageView>(R.id.addImage))
        setOnClickListener(findViewById<TextView>(R.id.startTimeBtn))
        setOnClickListener(findViewById<TextView>(R.id.endTimeBtn))
        setOnClickListener(findViewById<TextView>(R.id.onLineEvent))
        setOnClickListener(findViewById<TextView>(R.id.offlineEvent))
        setOnClickListener(findViewById<LinearLayout>(R.id.selectAddressLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.selectGatherAddressLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.identicalAddressLayout))
        setOnClickListener(findViewById<TextView>(R.id.freePay))
        setOnClickListener(findViewById<TextView>(R.id.localPay))
        setOnClickListener(findViewById<TextView>(R.id.onlinePay))
        findViewById<EditText>(R.id.contentEdit).addTextChangedListener(this@ReleaseCommunityActivity)
        val filter: InputFilter = MaxValueInputFilter(100000, 2)
        val payEdit = findViewById<EditText>(R.id.payEdit)
        payEdit.filters = arrayOf(filter)
        //软键盘显示隐藏监听
        KeyboardWatcher.observe(this, object : KeyboardWatcher.KeyboardListener {
            override fun onKeyboardShown() {
                Log.e("=======", "键盘弹出")
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(DensityUtil.dp2px(mContext, 16f), DensityUtil.dp2px(mContext, 28f), DensityUtil.dp2px(mContext, 16f), DensityUtil.dp2px(mContext, 200f))
                findViewById<RecyclerView>(R.id.releaseCommunityRecycler).layoutParams = layoutParams
            }

            override fun onKeyboardHidden() {
                Log.e("=======", "键盘收起")
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(DensityUtil.dp2px(mContext, 16f), DensityUtil.dp2px(mContext, 28f), DensityUtil.dp2px(mContext, 16f), 0)
                findViewById<RecyclerView>(R.id.releaseCommunityRecycler).layoutParams = layoutParams
            }
        })
    }

    /**
     * The adapter is given picList itself, so callers change that list and then call
     * notifyDataSetChanged.
     */
    private fun initPicRecycler() {
        adapter = ReleasePicAdapter(mContext, picList, this@ReleaseCommunityActivity)
        findViewById<RecyclerView>(R.id.releaseCommunityRecycler).layoutManager = MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.releaseCommunityRecycler).addItemDecoration(BottomOffsetDecoration(DensityUtil.dp2px(mContext, 16f)))
        findViewById<RecyclerView>(R.id.releaseCommunityRecycler).adapter = adapter
    }

    /**
     * Uploads pictures one at a time by recursion. Each call first increments uploadIndex, adds
     * its URL, then calls itself on picList[uploadIndex] while that index exists, else sends what
     * 1. With three pictures, the calls run on indexes 0, 1 and 2, and uploadIndex ends at 3,
     * which stops the chain. The first failure sends what 2 and ends the chain.
     */
    private fun uploadPicture(picBean: PicBean) {
        uploadIndex++
        if (picBean.path.contains("https://files.example/")) {
            uploadedUrls.add(picBean.path)
            if (uploadIndex <= picList.size - 1) {
                uploadPicture(picList[uploadIndex])
            } else {
                val message = Message()
                message.what = 1
                uploadHandler.sendMessage(message)
            }
        } else {
            // The key is dir/date/millis.png; ossBean and ossClient were set by
            // fetchOssTokenAndUpload just before the chain starts.
            val objectKey = "${ossBean!!.dir}/${DateUtils.currentDate()}/${System.currentTimeMillis()}.png"
            val putObjectRequest: PutObjectRequest = PutObjectRequest(ossBean!!.bucketName, objectKey, picBean.path)
            // Progress is only logged.
            putObjectRequest.progressCallback = UploadProgressListener
            ossClient!!.asyncPutObject(putObjectRequest, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    Log.d("PutObject", "UploadSuccess")
                    Log.d("ETag", result.eTag)
                    Log.d("RequestId", result.requestId)
                    // The public URL is built from the file host and the object key, not read from
                    // result.
                    uploadedUrls.add("https://files.example/${objectKey}")
                    if (uploadIndex <= picList.size - 1) {
                        uploadPicture(picList[uploadIndex])
                    } else {
                        val message = Message()
                        message.what = 1
                        uploadHandler.sendMessage(message)
                    }
                }

                // Sends what 2 first, then logs both exception kinds; either of them may be null.
                override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                    val message = Message()
                    message.what = 2
                    uploadHandler.sendMessage(message)
                    //请求异常
                    clientExcepion?.printStackTrace()
                    //服务异常
                    Log.e("ErrorCode", serviceException?.errorCode.toString())
                    Log.e("RequestId", serviceException?.requestId.toString())
                    Log.e("HostId", serviceException?.hostId.toString())
                    Log.e("RawMessage", serviceException?.rawMessage.toString())
                }
            })
        }
    }

    /**
     * Opens the image gallery with compression and without the camera. Cover requests allow one
     * image; otherwise the limit is the remaining slots, so a limit of 9 with 4 already chosen
     * allows 5. Huawei devices on API 29 also get a cache-resources callback and
     * isAndroidQTransform(false).
     */
    private fun openPictureSelector(requestCode: Int) {
        val storeActivityVersion = Build.MANUFACTURER
        if ("huawei".equals(storeActivityVersion, ignoreCase = true) && Build.VERSION.SDK_INT == 29) {
            PictureSelector.create(this@ReleaseCommunityActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .loadCacheResourcesCallback(CacheProviderFactory.create())
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .theme(R.style.PictureSelectorTheme)
                .maxSelectNum(if (requestCode == AppConfig.REQUEST_CODE_PUBLISH_COVER) 1 else AppConfig.MAX_PICS - picList.size)
                .imageSpanCount(3)
                .isAndroidQTransform(false)
                .forResult(requestCode)
        } else {
            PictureSelector.create(this@ReleaseCommunityActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .theme(R.style.PictureSelectorTheme)
                .maxSelectNum(if (requestCode == AppConfig.REQUEST_CODE_PUBLISH_COVER) 1 else AppConfig.MAX_PICS - picList.size)
                .imageSpanCount(3)
                .forResult(requestCode)
        }
    }

    /**
     * 提交发布活动
     */
    private fun submitActivity() {
        // Builds the request body from the form and the upload results; it runs on the main
        // thread, called from uploadHandler.
        val submitReleaseCommunityBean = SubmitReleaseCommunityBean()
        submitReleaseCommunityBean.poster = poster
        submitReleaseCommunityBean.title = findViewById<EditText>(R.id.titleEt).text.toString()
        submitReleaseCommunityBean.costTypeId = costTypeId

        // Cost is sent only for the paid types.
        if (costTypeId != 1) {
            submitReleaseCommunityBean.cost = findViewById<EditText>(R.id.payEdit).text.toString()
        }

        submitReleaseCommunityBean.detail = findViewById<EditText>(R.id.contentEdit).text.toString()

        submitReleaseCommunityBean.startTime = startTime
        submitReleaseCommunityBean.endTime = endTime

        submitReleaseCommunityBean.typeId = activityTypeId
        // Addresses are sent only for offline events; with identicalAddress the gathering fields
        // copy the activity province, city and address.
        if (activityTypeId == 2) {
            submitReleaseCommunityBean.provinceId = provinceId
            submitReleaseCommunityBean.cityId = cityId
            submitReleaseCommunityBean.detailAddress = findViewById<EditText>(R.id.selectAddressEdit).text.toString()

            submitReleaseCommunityBean.gatherProvinceId = if (identicalAddress) provinceId else gatherProvinceId
            submitReleaseCommunityBean.gatherCityId = if (identicalAddress) cityId else gatherCityId
            submitReleaseCommunityBean.gatherDetailAddress = if (identicalAddress) findViewById<EditText>(R.id.selectAddressEdit).text.toString() else findViewById<EditText>(R.id.selectGatherAddressEdit).text.toString()
        }

        // After a release pass this list holds one entry per picture.
        if (!communityPicList.isNullOrEmpty()) {
            submitReleaseCommunityBean.supplementPicList = communityPicList
        }

        ProgressDialogUtils.startProgress()
        val postRequest = OkGoUtil.post<BaseResponse<String>>("https://server.example/api/activity/v1/activityService/addActivity")
        postRequest.upJson(JSON.toJSONString(submitReleaseCommunityBean))
        postRequest.execute(object : JsonCallback<BaseResponse<String>>() {
            // Clears the upload results so the next release uploads all pictures again and
            // rebuilds communityPicList, rather than appending to the old entries.
            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
                uploadedUrls.clear()
                communityPicList.clear()
                uploadIndex = 0
            }

            // Posts the event string to EventBus subscribers, closes the form and opens the
            // success screen with the returned id as the id extra.
            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogUtils.stopProgress()
                ToastUtils.showShort("发布成功")
                EventBus.getDefault().post(MessageEvent("com.release_community"))
                // finish() only schedules the close, so the startActivity after it still runs.
                finish()
                val intent = Intent(mContext, CommunityEventSuccessActivity::class.java)
                intent.putExtra("id", response.body().data)
                startActivity(intent)
            }
        })
    }

    /**
     * Uploads the cover alone under dir/liveCover/date/millis, without a file extension; success
     * stores poster and sends what 10, failure sends what 20.
     */
    private fun uploadLiveCover(fileUrl: String) {
        val objectKey = "${ossBean?.dir}/" + "liveCover" + "/${DateUtils.currentDate()}/${System.currentTimeMillis()}"
        val putObjectRequest: PutObjectRequest = PutObjectRequest(ossBean?.bucketName, objectKey, fileUrl)
        ossClient?.asyncPutObject(putObjectRequest, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // Set on an OSS callback thread and read later by submitActivity on the main
                // thread.
                poster = "https://files.example/${objectKey}"
                val message = Message()
                message.what = 10
                uploadHandler.sendMessage(message)
            }

            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                val message = Message()
                message.what = 20
                uploadHandler.sendMessage(message)
                //请求异常
                clientExcepion?.printStackTrace()
                //服务异常
                Log.e("ErrorCode", serviceException?.errorCode.toString())
                Log.e("RequestId", serviceException?.requestId.toString())
                Log.e("HostId", serviceException?.hostId.toString())
                Log.e("RawMessage", serviceException?.rawMessage.toString())
            }
        })
    }

    /**
     * Builds the activity address picker from provinceItems and cityItems, two levels deep.
     * Confirming stores the ids and labels of the chosen province and city; the cancel button,
     * labelled 清空, clears them and restores the placeholder text. The shown text is the province
     * alone when the city label is empty, otherwise the province and city separated by a space.
     */
    private fun showAddressPicker() {
        val builder = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, options2, options3, v ->
            val addressAllBean = provinceItems[options1]
            provinceId = addressAllBean.id
            provinceName = addressAllBean.label

            // options2 indexes the chosen province's children, in the same order that
            // loadAddressData used for cityItems.
            val cityBean = provinceItems[options1].children[options2]
            cityId = cityBean.id
            cityName = cityBean.label

            findViewById<TextView>(R.id.selectAddress).text = if (TextUtils.isEmpty(cityName)) provinceName else "$provinceName $cityName"
            findViewById<TextView>(R.id.selectAddress).setTextColor(ContextCompat.getColor(mContext, R.color.release_text_chosen))
        })
        builder.addOnCancelClickListener(View.OnClickListener {
            findViewById<TextView>(R.id.selectAddress).text = "请选择活动地点"
            findViewById<TextView>(R.id.selectAddress).setTextColor(ContextCompat.getColor(mContext, R.color.gray_777777))
            provinceId = ""
            cityId = ""
            provinceName = ""
            cityName = ""
        })
        builder.setCancelText("清空")
        builder.setSubmitColor(ContextCompat.getColor(mContext, R.color.picker_submit_text))
        builder.setCancelColor(ContextCompat.getColor(mContext, R.color.gray_777777))
        builder.setTextColorCenter(ContextCompat.getColor(mContext, R.color.picker_submit_text))
        builder.isRestoreItem(true)
        addressPicker = builder.build()
        addressPicker?.setPicker(provinceItems as List<Any>, cityItems as List<List<Any>>)
    }

    /**
     * Works like showAddressPicker but writes the gathering ids, labels and text.
     */
    private fun showGatherAddressPicker() {
        val builder = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, options2, options3, v ->
            val addressAllBean = provinceItems[options1]
            gatherProvinceId = addressAllBean.id
            gatherProvinceName = addressAllBean.label

            val cityBean = provinceItems[options1].children[options2]
            gatherCityId = cityBean.id
            gatherCityName = cityBean.label

            findViewById<TextView>(R.id.selectGatherAddress).text = if (TextUtils.isEmpty(gatherCityName)) gatherProvinceName else "$gatherProvinceName $gatherCityName"
            findViewById<TextView>(R.id.selectGatherAddress).setTextColor(ContextCompat.getColor(mContext, R.color.release_text_chosen))
        })
        builder.addOnCancelClickListener(View.OnClickListener {
            findViewById<TextView>(R.id.selectGatherAddress).text = "请选择集合地点"
            findViewById<TextView>(R.id.selectGatherAddress).setTextColor(ContextCompat.getColor(mContext, R.color.gray_777777))
            gatherProvinceId = ""
            gatherCityId = ""
            gatherProvinceName = ""
            gatherCityName = ""
        })
        builder.setCancelText("清空")
        builder.setSubmitColor(ContextCompat.getColor(mContext, R.color.picker_submit_text))
        builder.setCancelColor(ContextCompat.getColor(mContext, R.color.gray_777777))
        builder.setTextColorCenter(ContextCompat.getColor(mContext, R.color.picker_submit_text))
        builder.isRestoreItem(true)
        gatherAddressPicker = builder.build()
        gatherAddressPicker?.setPicker(provinceItems as List<Any>, cityItems as List<List<Any>>)
    }

    /**
     * 加载地址数据
     */
    private fun loadAddressData() {
        // Parses the bundled address.json into province beans with city and area children, then
        // flattens the labels into cityItems and areaItems by index, so cityItems[p][c] is the
        // label of province p's city c. It runs on the main thread from onCreate.
        val jsonDataFromAsset: String? = AssetReader.readAsset(this, "address.json")
        val entityList = JSON.parseArray(jsonDataFromAsset, AddressAllBean::class.java)
        provinceItems.addAll(entityList)
        for (provinceIndex in 0 until provinceItems.size) {
            val cityList = ArrayList<String?>()//该省的城市列表（主要用在第二级）
            val areaList = ArrayList<ArrayList<String?>>()//该省的所有地区列表（主要用在第三级）
            for (cityIndex in 0 until provinceItems[provinceIndex].children.size) {
                val cityName = provinceItems[provinceIndex].children[cityIndex].label
                cityList.add(cityName)//添加城市
                val cityAreaList = ArrayList<String?>()//该城市的所有地区列表
                val cityAreaChannelBeanList = provinceItems[provinceIndex].children[cityIndex].children
                for (areaIndex in 0 until cityAreaChannelBeanList.size) {//遍历该城市的所有地区，主要用在第三级
                    cityAreaList.add(provinceItems[provinceIndex].children[cityIndex].children[areaIndex].label)
                }
                areaList.add(cityAreaList)
            }
            cityItems.add(cityList)
            areaItems.add(areaList)
        }
        // Both pickers are built only after the lists are filled, because setPicker takes the
        // lists at build time.
        showAddressPicker()
        showGatherAddressPicker()
    }
}
