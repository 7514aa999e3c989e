/*
 * Collects a publish form (title, detail text, commission, one or two count fields, start and end
 * dates, optional pictures with notes), uploads the pictures to object storage, then posts the
 * form and opens payment. A submit click validates the fields. With no pictures it calls
 * submitCanPlay directly. Otherwise requestOssToken fetches temporary credentials and builds an
 * OSS client, and uploadPic walks picList one picture at a time, collecting URLs into
 * uploadedUrls. The handler then pairs those URLs with each picture's note in supplementPicList
 * before submitCanPlay runs. A successful submit opens PayActivity, and a later pay-success event
 * closes this screen and opens PaySuccessActivity.
 */
package com.rendadex.store.business.publicevent.canplay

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
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.rendadex.store.R
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.pay.PayActivity
import com.rendadex.store.business.pay.PaySuccessActivity
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.CanPlayPicBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.PicBean
import com.rendadex.store.entity.ReleaseCanPlayResultBean
import com.rendadex.store.entity.SubmitCanPlayBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.lzy.okgo.OkGo

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import org.greenrobot.eventbus.EventBus
import com.lzy.okgo.model.Response
import app.order.accounting.ReleasePicAdapter
import app.dialog.BottomMenuDialog
import app.dialog.ProgressDialogUtils
import app.common.util.AppConfig
import app.common.util.BottomOffsetDecoration
import app.common.util.CacheProviderFactory
import app.common.util.DateUtils
import app.common.util.DensityUtil
import app.common.util.ImageEngineFactory
import app.common.util.KeyboardWatcher
import app.common.util.MaxValueInputFilter

import java.util.Calendar
import java.util.Date
import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 发布会玩
 */
class ReleaseCanPlayActivity() : BaseAppCompatActivity(), TextWatcher,
	ReleasePicAdapter.PicActionListener {

    /**
     * Created in initRecycler over the same picList instance, so every change to picList must be
     * followed by a notify call for the list to redraw.
     */
    private var adapter: ReleasePicAdapter? = null
    /**
     * Built once in onCreate; its range is fixed at that moment.
     */
    private var startTimePicker: TimePickerView? = null
    /**
     * Rebuilt on every end-time click by showEndDatePicker, so its lower bound follows the start
     * date chosen most recently.
     */
    private var endTimePicker: TimePickerView? = null
    /**
     * Epoch milliseconds of the chosen dates; 0 means not chosen yet, and the end picker refuses
     * to open while startTime is 0.
     */
    private var startTime = 0L
    private var endTime = 0L
	/**
	 * Both are set only in the token success callback; uploadPic dereferences them with !!, so it
	 * must run after requestOssToken succeeds.
	 */
	private var ossBean: OSSBean? = null
    private var ossClient: OSS? = null
    /**
     * Index of the next picture to upload. uploadPic increments it on entry, so while picture i is
     * in flight it already equals i + 1.
     */
    private var uploadIndex: Int = 0
    private var typeMenu: BottomMenuDialog? = null


    /**
     * Filled from the submit response; orderId goes to PayActivity and productId to
     * PaySuccessActivity.
     */
    private var orderId: String? = null
    private var productId: String? = null
    /**
     * Each PicBean's path is either a local file path from the picker or an already hosted URL,
     * which uploadPic reuses without uploading.
     */
    private var picList: ArrayList<PicBean> = arrayListOf()

    /**
     * startCalendar mirrors the chosen start date and is the lower bound and initial position of
     * the end picker.
     */
    private var startCalendar: Calendar = Calendar.getInstance()
    private var endCalendar: Calendar = Calendar.getInstance()
    /**
     * One-based type taken from the launching intent; applyType expects the zero-based menu
     * position.
     */
    private var type = 1

    /**
     * Dispatches every click registered in initListeners; the submit branch validates in order and
     * stops at the first empty field with a toast.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
			R.id.backLayout -> {
                finish()
            }
			R.id.typeLayout -> {//切换服务类型
                typeMenu?.show()
            }
			R.id.releaseCanPlayStartTime -> {//选择开始时间
                // The soft keyboard is hidden before a picker is shown, so the picker is not
                // covered.
                hiddenSoftInputmethod(findViewById<EditText>(R.id.titleEt))
                startTimePicker?.show()
            }
			R.id.releaseCanPlayEndTime -> {//选择结束时间
                hiddenSoftInputmethod(findViewById<EditText>(R.id.titleEt))
                // End date requires a start date; the picker is rebuilt first so its range begins
                // at startCalendar.
                if (startTime != 0L) {
                    showEndDatePicker()
                    endTimePicker?.show()
                } else {
					ToastUtils.showShort("请先选择开始时间")
                }
            }
			R.id.releaseCanPlaySubmit -> {//提交
                var commission  = findViewById<EditText>(R.id.releaseCanPlayOneEdit)
                if (TextUtils.isEmpty(commission.text.toString())) {
					ToastUtils.showShort("请填写佣金")
                    return
                }
                // typeId 2 (first menu entry) needs only the count field; types 3 and 4 also need
                // the third field, which applyType shows only for them.
                if (typeId == 2) {
                    var creativityTotal = findViewById<EditText>(R.id.releaseCanPlayTwoEdit)
                    if (TextUtils.isEmpty(creativityTotal.text.toString())) {
						ToastUtils.showShort("请填写征集创意个数")
                        return
                    }
                } else {
                    var schemeTotal = findViewById<EditText>(R.id.releaseCanPlayTwoEdit)
                    if (TextUtils.isEmpty(schemeTotal.text.toString())) {
						ToastUtils.showShort("请填写征集方案数")
                        return
                    }
                    var deadLine = findViewById<EditText>(R.id.releaseCanPlayThreeEdit)
                    if (TextUtils.isEmpty(deadLine.text.toString())) {
						ToastUtils.showShort("请填写工期")
                        return
                    }
                }
				// Clearing here keeps notes from an earlier attempt out of a submit that has no
				// pictures.
				if (picList.isEmpty()) {
					supplementPicList.clear()
					submitCanPlay()
				} else {
                    // Pictures present: the upload chain ends in the handler, which calls
                    // submitCanPlay itself.
                    requestOssToken()
                }
            }

        }
    }

    /**
     * The layout must be set before any init call, because each init method looks views up with
     * findViewById; initType runs applyType, which touches several views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_canplay_layout)
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initTitle()
        initType()
        initListeners()
        initRecycler()
        initTypeMenu()
        // Only the start picker is prebuilt; the end picker depends on the chosen start date.
        showStartDatePicker()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. finish() only schedules the close, so the success screen is
     * still started with the productId from the last submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: MessageEvent) {
        if ("com.pay_success" == event.message) {
            finish()
			var intent = Intent(mContext, PaySuccessActivity::class.java);
            intent.putExtra("canPlayId", productId)
            startActivity(intent)
        }
    }

    private fun initTitle() {
		val titleContent = findViewById<TextView>(R.id.titleTv)
        titleContent.text = "发布会玩"
    }

    /**
     * The item decoration adds a 10dp offset, converted to pixels for the current density.
     */
    private fun initRecycler() {
        adapter = ReleasePicAdapter(mContext, picList, this)
		findViewById<RecyclerView>(R.id.releaseCanPlayRecycler).layoutManager = MyLinearLayoutManager(mContext)
		findViewById<RecyclerView>(R.id.releaseCanPlayRecycler).addItemDecoration(
            BottomOffsetDecoration(DensityUtil.dp2px(mContext, 10f))
        )
		findViewById<RecyclerView>(R.id.releaseCanPlayRecycler).adapter = adapter
    }

    /**
     * Example: extra 3 becomes position 2, and typeId 4; a missing extra defaults to 1, position
     * 0, and typeId 2.
     */
    private fun initType() {
        type = intent.getIntExtra("type", 1)
        applyType(type - 1)
    }

    /**
     * Entry order must match the positions handled by applyType: 0, 1 and 2 map to typeId 2, 3 and
     * 4.
     */
    private var menuData: ArrayList<BottomMenuDataBean> = arrayListOf()
    /**
     * Called once from onCreate; a second call would append the three entries again.
     */
    fun initTypeMenu() {
		menuData.add(BottomMenuDataBean("创意征集"))
		menuData.add(BottomMenuDataBean("技术实现"))
		menuData.add(BottomMenuDataBean("优品众筹"))
        typeMenu = BottomMenuDialog(mContext, menuData, menuListener)
    }

    private val menuListener = object : BottomMenuDialog.OnItemSelectListener {

        override fun onItemSelected(position: Int) {
            applyType(position)
        }
    }

    /**
     * Server type code sent in the submit body; it defaults to 2 until applyType runs.
     */
    private var typeId = 2
    /**
     * Position 0 uses a single count field and hides the third row; positions 1 and 2 show the
     * third row. Any other position changes neither the views nor typeId.
     */
    private fun applyType(position: Int) {
        when (position) {
            0 -> {//创意
                findViewById<EditText>(R.id.releaseCanPlayEdit).hint = "请详细填写本次创意征集的主题，亮点，流程等"
                typeId = 2
                findViewById<TextView>(R.id.releaseCanPlayTwoTv).text = "征集创意个数"
                findViewById<EditText>(R.id.releaseCanPlayTwoEdit).hint = "请输入征集创意个数"
                findViewById<TextView>(R.id.releaseCanPlayThreeTv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.releaseCanPlayThreeEditLayout).visibility = View.GONE
                findViewById<TextView>(R.id.typeTv).text = "创意征集"
            }
            1 -> {//技术实现
                findViewById<EditText>(R.id.releaseCanPlayEdit).hint = "请详细填写本次技术实现的主题，亮点，流程等"
                typeId = 3
                findViewById<TextView>(R.id.releaseCanPlayTwoTv).text = "征集方案数"
                findViewById<EditText>(R.id.releaseCanPlayTwoEdit).hint = "请输入方案数"
                findViewById<TextView>(R.id.releaseCanPlayThreeTv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.releaseCanPlayThreeEditLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.typeTv).text = "技术实现"
            }
            2 -> {//优品众筹
                findViewById<EditText>(R.id.releaseCanPlayEdit).hint = "请详细填写本次优品众筹的主题，亮点，流程等"
                typeId = 4
                findViewById<TextView>(R.id.releaseCanPlayTwoTv).text = "征集方案数"
                findViewById<EditText>(R.id.releaseCanPlayTwoEdit).hint = "请输入方案数"
                findViewById<TextView>(R.id.releaseCanPlayThreeTv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.releaseCanPlayThreeEditLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.typeTv).text = "优品众筹"
            }
        }
    }

    /**
     * The same text watcher (this activity) drives the character counter for the detail field.
     */
    private fun initListeners() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.typeLayout))
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlayStartTime))
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlayEndTime))
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlaySubmit))
        findViewById<EditText>(R.id.releaseCanPlayEdit).addTextChangedListener(this)
        // While the keyboard is shown, the picture list gets an extra 200dp bottom margin; the
        // margin is removed when the keyboard hides. Side margins stay at 16dp and the top margin
        // at 28dp.
        KeyboardWatcher.observe(this, object : KeyboardWatcher.KeyboardListener {
            override fun onKeyboardHidden() {
                Log.e("=======", "键盘收起")
                var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(
                    DensityUtil.dp2px(mContext, 16f),
                    DensityUtil.dp2px(mContext, 28f),
                    DensityUtil.dp2px(mContext, 16f),
                    0
                )
				findViewById<RecyclerView>(R.id.releaseCanPlayRecycler).layoutParams = params
            }

            override fun onKeyboardShown() {
                Log.e("=======", "键盘弹出")
                var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(
                    DensityUtil.dp2px(mContext, 16f),
                    DensityUtil.dp2px(mContext, 28f),
                    DensityUtil.dp2px(mContext, 16f),
                    DensityUtil.dp2px(mContext, 200f)
                )
				findViewById<RecyclerView>(R.id.releaseCanPlayRecycler).layoutParams = params
            }
        })
        // Assigning the array replaces any filters set on the commission field in the layout,
        // leaving a MaxValueInputFilter built with 100000 as its only filter.
        var filters = arrayOf<InputFilter>(MaxValueInputFilter(100000))
        val releaseCanPlayOneEdit = findViewById<EditText>(R.id.releaseCanPlayOneEdit)
        releaseCanPlayOneEdit.filters = filters
    }

    /**
     * 开始时间弹框事件
     */
    object NoOpStartPickerClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {
        }
    }

    /**
     * The selectable range runs from now to the same moment one year later. The type array shows
     * only the month and day columns (year, month, day, hour, minute, second order).
     */
    private fun showStartDatePicker() {
        var calendar = Calendar.getInstance()
        var calendar2 = Calendar.getInstance()
        calendar2.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1)
        var builder: TimePickerBuilder = TimePickerBuilder(mContext, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                // A start date later than an already chosen end date is rejected, and the previous
                // start date is kept.
                if (endTime != 0L) {
                    if (date.time > endTime) {
						ToastUtils.showShort("开始时间须早于结束时间")
                        return
                    }
                }
                startCalendar.time = date
                val month = startCalendar.get(Calendar.MONTH)
                val day = startCalendar.get(Calendar.DAY_OF_MONTH)
                // MONTH is zero-based, hence the +1. Example: the fifth of March gives MONTH 2,
                // which becomes "03", and day 5 becomes "05", each followed by its marker
                // character.
                var dateStr: String = StringBuilder().append(if (month + 1 < 10) "0" + (month + 1) else (month + 1).toString())
                    .append("月")
                    .append(if (day < 10) "0" + day else day)
                    .append("日 ")
                    .toString()
                findViewById<TextView>(R.id.releaseCanPlayStartTime).text = dateStr
                findViewById<TextView>(R.id.releaseCanPlayStartTime).setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
                // Stored last, so a rejected choice above never changes startTime.
                startTime = date.time
            }
        })
        builder.addOnCancelClickListener(NoOpStartPickerClickListener)
        builder.setType(booleanArrayOf(false, true, true, false, false, false))
        builder.setSubmitColor(mContext.resources.getColor(R.color.color_E62318))
        builder.setCancelColor(mContext.resources.getColor(R.color.color_E65F58))
        builder.setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_E62318))
        builder.setCancelText("取消")
        builder.setRangDate(calendar, calendar2)
        builder.setDate(calendar)
        startTimePicker = builder.build()
    }

    /**
     * 结束时间弹框事件
     */
    object NoOpEndPickerClickListener : View.OnClickListener {
        /**
         * Does nothing; cancelling leaves endTime and its label unchanged.
         */
        override fun onClick(p0: View?) {
        }
    }

    /**
     * The upper bound is today's date with its year replaced by the start year plus one. The lower
     * bound and initial position are startCalendar, so an end date before the start cannot be
     * picked.
     */
    private fun showEndDatePicker() {
        var calendar2 = Calendar.getInstance()
        calendar2.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) + 1)
        var builder: TimePickerBuilder = TimePickerBuilder(mContext, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                // Uses the same month/day formatting as the start picker.
                endCalendar.time = date
                val month = endCalendar.get(Calendar.MONTH)
                val day = endCalendar.get(Calendar.DAY_OF_MONTH)
                var dateStr: String = StringBuilder().append(if (month + 1 < 10) "0" + (month + 1) else (month + 1).toString())
                    .append("月")
                    .append(if (day < 10) "0" + day else day)
                    .append("日 ")
                    .toString()
                findViewById<TextView>(R.id.releaseCanPlayEndTime).text = dateStr
                findViewById<TextView>(R.id.releaseCanPlayEndTime).setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
                endTime = date.time
            }
        })
        builder.addOnCancelClickListener(NoOpEndPickerClickListener)
        builder.setType(booleanArrayOf(false, true, true, false, false, false))
        builder.setSubmitColor(mContext.resources.getColor(R.color.color_E62318))
        builder.setCancelColor(mContext.resources.getColor(R.color.color_E65F58))
        builder.setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_E62318))
        builder.setCancelText("取消")
        builder.setRangDate(startCalendar, calendar2)
        builder.setDate(startCalendar)
        endTimePicker = builder.build()
    }

    /**
     * One manufacturer on API 29 gets an extra cache callback and disables the Android Q
     * transform; every other device uses the second chain. Both limit selection to
     * AppConfig.MAX_PICS minus the pictures already chosen, so with 2 chosen only MAX_PICS - 2
     * more can be picked.
     */
    private fun openPictureSelector() {
        if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true)
            && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
        ) {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
				.imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)//设置分页模式
				.loadCacheResourcesCallback(CacheProviderFactory.create())
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .theme(R.style.picture_QQ_style)// 主题样式设置
                .maxSelectNum(AppConfig.MAX_PICS - picList.size)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .isAndroidQTransform(false)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        } else {//非华为或者华为非Q系统
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
				.imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)//设置分页模式
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .theme(R.style.picture_QQ_style)// 主题样式设置
                .maxSelectNum(AppConfig.MAX_PICS - picList.size)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Shows the current length of the detail text out of 1000. For example, 37 characters gives
     * "37/1000", and an empty field gives "0/1000".
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.releaseCanPlayEdit).text)) {
            findViewById<TextView>(R.id.releaseCanPlayNum).text = "${findViewById<EditText>(R.id.releaseCanPlayEdit)
                .text.length}/1000"
        } else {
            findViewById<TextView>(R.id.releaseCanPlayNum).text = "0/1000"
        }
    }

    /**
     * Removing shifts later positions down, so the whole list is redrawn rather than one item.
     */
    override fun onDeleteClick(position: Int) {
        picList.removeAt(position)
        adapter?.notifyDataSetChanged()
    }

    override fun onPicClick(position: Int) {
    }

    /**
     * Ignores the tap once MAX_PICS pictures are chosen, which also keeps the picker's max count
     * above zero.
     */
    override fun onAddClick() {
        if (picList.size < AppConfig.MAX_PICS)
            openPictureSelector()
    }

    private fun requestOssToken() {
        // Called before the network request; stopProgress is called in every completion path
        // (token error, upload handler, submit callbacks).
        ProgressDialogUtils.startProgress()
        val request = OkGo.get<BaseResponse<OSSBean>>("https://server.example/api/file/v1/oss/upload-token?businessCode=zero")
        request.execute(object : JsonCallback<BaseResponse<OSSBean>>() {
            override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                // Temporary credentials and the endpoint come from the response data. The client
                // uses 15-second connection and socket timeouts, at most 10 concurrent requests
                // and 2 retries.
                ossBean = response.body().data
                var credentialProvider: OSSCredentialProvider =
                    OSSStsTokenCredentialProvider(
                        ossBean?.accessKeyId,
                        ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )
                val conf: ClientConfiguration = ClientConfiguration()
                conf.setConnectionTimeout(15 * 1000) // 连接超时
                conf.setSocketTimeout(15 * 1000) // socket超时
                conf.setMaxConcurrentRequest(10) // 最大并发请求数
                conf.setMaxErrorRetry(2) // 失败后最大重试次数
                ossClient = OSSClient(
					StoreApplication.instance().getApplicationContext(),
                    ossBean?.endpoint,
                    credentialProvider,
                    conf
                )
                // 重新提交时从第一张图片开始上传
                uploadIndex = 0
                // Clearing keeps uploadedUrls index-aligned with picList for the handler's
                // pairing. picList[0] is only reached from the submit branch, which checks that
                // picList is not empty.
                uploadedUrls.clear()
                uploadPic(picList[0])
            }

            override fun onError(response: Response<BaseResponse<OSSBean>>) {
				ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })

    }

    private val supplementPicList: ArrayList<CanPlayPicBean> = arrayListOf()
    private var uploadedUrls: ArrayList<String> = arrayListOf()
    /**
     * Forms a sequential chain: each success, or each already hosted path, starts the next
     * picture. After the last one, message 1 goes to the handler; any failure sends message 2 and
     * ends the chain.
     */
    private fun uploadPic(picBean: PicBean) {
        uploadIndex++
        val path: String = picBean.path
        // A path that already carries the hosted file prefix is reused as is. The chain then
        // continues synchronously, without a network call.
        if (path.contains("https://files.example/")) {
            uploadedUrls.add(picBean.path)
            if (uploadIndex <= picList.size - 1) {
                uploadPic(picList[uploadIndex])
            } else {
                var msg = Message()
                msg.what = 1;
                handler.sendMessage(msg)
            }
            return
        }
        // Key is the dir from the token, then the current date, then the current milliseconds with
        // a png suffix; the resulting URL is the hosted prefix plus this key.
        var objectKey: String = ossBean!!.dir + "/" + DateUtils.currentDate() + "/" + System.currentTimeMillis() + ".png"
        var put: PutObjectRequest = PutObjectRequest(
            ossBean!!.bucketName,
            objectKey,
            picBean.path
        )
        put.progressCallback = object : OSSProgressCallback<PutObjectRequest?> {
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                // 当前大小currentSize，总大小totalSize
                Log.d("PutObject", "当前大小: " + currentSize + " 总大小: " + totalSize)
            }
        }
        // The returned task handle is kept only in this local, so the upload cannot be cancelled
        // from elsewhere.
        var task: OSSAsyncTask<*> = ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                uploadedUrls.add("https://files.example/" + objectKey)
                // uploadIndex was already advanced on entry. For three pictures, finishing index 2
                // leaves it at 3, which fails the check and sends message 1.
                if (uploadIndex <= picList.size - 1) {
                    uploadPic(picList[uploadIndex])
                } else {
                    var msg = Message()
                    msg.what = 1;
                    handler.sendMessage(msg)
                }
            }

            override fun onFailure(
                request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?
            ) {
                // Failure stops the chain with uploadedUrls partly filled; the next submit
                // refetches the token and clears the list.
                var msg = Message()
                msg.what = 2;
                handler.sendMessage(msg)
                // 请求异常
                clientExcepion?.printStackTrace()
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }
        });
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper
     * and moves the upload outcome back to UI work.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
			// Closes the dialog from requestOssToken for both outcomes; submitCanPlay opens its
			// own.
			ProgressDialogUtils.stopProgress()
            when (msg.what) {
                1 -> {
                    supplementPicList.clear()
                    // Pairs URL i with the note of picture i. This relies on uploadedUrls matching
                    // picList in size and order, which the one-at-a-time chain produces. A
                    // deletion while uploading would break that match.
                    for (i in 0 until picList.size) {
                        var tempBean = CanPlayPicBean();
                        tempBean.imageUrl = uploadedUrls[i]
                        tempBean.supplement = picList[i].msg
                        supplementPicList.add(tempBean)
                    }
                    submitCanPlay()
                }
                2 -> {
                    ToastUtils.showShort("网络连接异常")
                }
            }
        }
    }


    /**
     * Builds the body from the current views, so fields edited after validation are sent as
     * edited. The count field is parsed with toInt, so non-integer text there throws
     * NumberFormatException.
     */
    private fun submitCanPlay() {
        var commission = findViewById<EditText>(R.id.releaseCanPlayOneEdit).text.toString()
        var body: SubmitCanPlayBean = SubmitCanPlayBean()
        body.title = findViewById<EditText>(R.id.titleEt).text.toString()
        body.commission = commission
        body.typeId = typeId
        // Both branches read the same count field; it becomes the multiplier in the payment price.
        var commissionTotal = 0
        if (typeId == 2) {
            commissionTotal = findViewById<EditText>(R.id.releaseCanPlayTwoEdit).text.toString().toInt()
            body.creativityTotal = findViewById<EditText>(R.id.releaseCanPlayTwoEdit).text.toString()
        } else {
            commissionTotal = findViewById<EditText>(R.id.releaseCanPlayTwoEdit).text.toString().toInt()
            body.schemeTotal = findViewById<EditText>(R.id.releaseCanPlayTwoEdit).text.toString()
            body.deadLine = findViewById<EditText>(R.id.releaseCanPlayThreeEdit).text.toString()
        }
        body.startTime = startTime
        body.endTime = endTime
        body.detail = findViewById<EditText>(R.id.releaseCanPlayEdit).text.toString()
        // Pictures are attached only when notes were built; otherwise the body's field keeps its
        // default.
        if (!supplementPicList.isEmpty()) {
            body.supplementPicList = supplementPicList
        }
        ProgressDialogUtils.startProgress()
        val request = OkGoUtil.post<BaseResponse<ReleaseCanPlayResultBean>>("https://server.example/api/innovation/v1/innovationService/addInnovation")
        request.upJson(JSON.toJSONString(body))
        request.execute(object : JsonCallback<BaseResponse<ReleaseCanPlayResultBean>>() {
            override fun onSuccess(response: Response<BaseResponse<ReleaseCanPlayResultBean>>) {
                ProgressDialogUtils.stopProgress()
                var data = response.body().data

                orderId = data.orderNo
                productId = data.productId
                // A response without an order number is treated as a server error, and no payment
                // screen opens.
                if (!TextUtils.isEmpty(orderId)) {
					var intent = Intent(mContext, PayActivity::class.java)
                    intent.putExtra("id", orderId)
                    // Price in cents is commission × 100 × count. For example, "12.5" with count 3
                    // gives 1250 × 3 = 3750. toLong drops any fraction of a cent.
                    intent.putExtra("price", BigDecimal(commission).multiply(BigDecimal(100)).multiply(BigDecimal(commissionTotal)).toLong())
                    startActivity(intent)
                } else {
					ToastUtils.showShort("服务器异常，订单号为空")
                    // Both lists are cleared so the next submit rebuilds them from scratch.
                    uploadedUrls.clear()
                    supplementPicList.clear()
                    commissionTotal = 0
                }
            }

            override fun onError(response: Response<BaseResponse<ReleaseCanPlayResultBean>>) {
				ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
                // Same cleanup as the empty-order case, so a retry starts from an empty URL list.
                uploadedUrls.clear()
                supplementPicList.clear()
                commissionTotal = 0
            }

        })
    }

    /**
     * Only successful picker results are handled. New pictures are appended after existing ones,
     * so their order in picList is their upload order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {//选取相册
                    val mediaList: MutableList<LocalMedia?>? = PictureSelector.obtainMultipleResult(data)
                    // A null result list here throws, because of the !!.
                    val size: Int = mediaList!!.size
                    for (i in 0 until size) {
                        var localMedia: LocalMedia = mediaList!![i]!!
                        val pic = PicBean()
                        pic.name = localMedia.fileName
						// API 29 and above uses the picker's Q-copy path. Older versions use the
						// compressed path when present and the original path otherwise.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            pic.path = localMedia.androidQToPath
                        } else {
							pic.path = if (TextUtils.isEmpty(localMedia.compressPath)) localMedia.path else localMedia.compressPath
                        }
                        picList.add(pic)
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
