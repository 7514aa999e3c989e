/*
 * Collects the pickup materials for one order (an identification code, a delivery photo, an
 * invoice image and a confirmation tick) and submits them as JSON. Each image is picked from a
 * bottom menu (camera or gallery) and size-checked in onActivityResult. It is then uploaded in two
 * steps: a token request builds an OSS client, and an async put stores the file, whose public URL
 * is written into uploadData. Submit only succeeds once both URLs are present, so it depends on
 * both uploads having finished. The progress dialog is started by each network step and closed by
 * onFinish, the token error path or uiHandler.
 */
package com.rendadex.store.business.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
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
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.PicBean
import com.rendadex.store.entity.UploadCarInfoBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.StatusBarUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import app.binding.ActivityUploadCarInfoBinding
import app.dialog.BottomMenuDialog
import app.dialog.ProgressDialogUtils
import app.common.util.AppConfig
import app.common.util.CacheProviderFactory
import app.common.util.DateUtils
import app.common.util.ImageEngineFactory
import app.common.util.ImageLoader
import org.greenrobot.eventbus.EventBus

class UploadCarInfoActivity : BaseAppCompatActivity() {
    lateinit var binding: ActivityUploadCarInfoBinding
    private var carPhotoMenu: BottomMenuDialog? = null
    private var invoiceMenu: BottomMenuDialog? = null
    /**
     * Local file chosen for the delivery photo; read by fetchOssTokenAndUpload when the token
     * arrives, so it must be set before that call.
     */
    private var carPhotoBean: PicBean? = null
    private var invoiceBean: PicBean? = null
    /**
     * Token data and client are replaced on every upload, so each image uses freshly fetched
     * credentials.
     */
    private var ossBean: OSSBean? = null
    private var ossClient: OSS? = null
    /**
     * Request body for submit; carPhoto and invoice are filled only by successful OSS uploads.
     */
    private var uploadData: UploadCarInfoBean? = null
    /**
     * Shared by both dialogs; position 0 is camera and position 1 is gallery.
     */
    private val bottomMenuItems = ArrayList<BottomMenuDataBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadCarInfoBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_upload_car_info, null))
        // Inserting at index 0 puts the status bar view above all existing content in the root.
        binding.root.addView(StatusBarUtil.createStatusBarView(this, R.color.white), 0);
        setContentView(binding.root)
        // initView registers clicks that read carPhotoMenu and uploadData through safe calls at
        // click time, so creating them afterwards in this order still works.
        initTitle()
        initView()
        initIntentData()
        initPopupMenus()
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        // The title view is looked up by id instead of through binding.
        val text = findViewById<TextView>(R.id.titleTv)
        text.text = "上传提车资料"
    }

    private fun initIntentData() {
        // Missing extras stay null and are copied into uploadData unchanged.
        val orderExtendFlowId = intent.getStringExtra("orderExtendFlowId")
        val orderNo = intent.getStringExtra("orderNo")
        val name = intent.getStringExtra("name")
        uploadData = UploadCarInfoBean()
        uploadData?.orderExtendFlowId = orderExtendFlowId
        uploadData?.orderNo = orderNo
        binding.uploadCarInfoName.text = name
    }

    /**
     * 初始化view
     */
    private fun initView() {
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
        binding.avatarTwo.setOnClickListener { carPhotoMenu?.show() }
        binding.avatarOne.setOnClickListener { invoiceMenu?.show() }
        // The image acts as a checkbox through its selected state, which starts unticked and flips
        // on each tap.
        binding.uploadCarInfoIv.isSelected = false
        binding.uploadCarInfoIv.setOnClickListener { binding.uploadCarInfoIv.isSelected = !binding.uploadCarInfoIv.isSelected }
        // Checks run in order (code, photo URL, invoice URL, tick); the first failure shows a
        // toast and stops, so only the first missing item is reported.
        binding.contentLayout.setOnClickListener {
            if (TextUtils.isEmpty(binding.uploadCarInfoEt.text)) {
                ToastUtils.showShort("车辆唯一识别码不能为空")
                return@setOnClickListener
            }
            // The code is stored before the remaining checks, so it persists even when a later
            // check fails.
            uploadData?.carIdentificationCode = binding.uploadCarInfoEt.text.toString()
            // Empty while a photo upload is still running or after it failed, so submit is blocked
            // in those cases too.
            if (TextUtils.isEmpty(uploadData?.carPhoto)) {
                ToastUtils.showShort("请上传交车照片（客户与车合影）")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(uploadData?.invoice)) {
                ToastUtils.showShort("请上传购车发票")
                return@setOnClickListener
            }
            if (!binding.uploadCarInfoIv.isSelected) {
                ToastUtils.showShort("请勾选确认车型")
                return@setOnClickListener
            }
            uploadData?.let { submitCarMention(it) }
        }
    }

    /**
     * 初始化选图菜单
     */
    private fun initPopupMenus() {
        // Appends on each call; called once from onCreate, giving exactly two items.
        bottomMenuItems.add(BottomMenuDataBean("照相"))
        bottomMenuItems.add(BottomMenuDataBean("从手机相册选择"))
        carPhotoMenu = BottomMenuDialog(mContext, bottomMenuItems, carPhotoListener)
        invoiceMenu = BottomMenuDialog(mContext, bottomMenuItems, invoiceListener)
    }

    /**
     * 提交提车信息到服务器
     */
    private fun submitCarMention(uploadData: UploadCarInfoBean) {
        ProgressDialogUtils.startProgress()
        OkGoUtil.post<BaseResponse<Boolean>>("https://app-api.example/api/store/v1/store/order/add/carMention")
            .upJson(GsonUtils.toJson(uploadData))
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    val body = response.body()
                    // Only an explicit true counts as success; a null body or a false or null data
                    // shows the failure toast.
                    if (body?.data == true) {
                        ToastUtils.showShort("添加成功")
                        // Notifies EventBus subscribers to refresh before this screen closes.
                        EventBus.getDefault().post(MessageEvent("com.refresh_upload_car_info"))
                        finish()
                    } else {
                        ToastUtils.showShort("添加失败")
                    }
                }

                // Runs after both success and error, so the dialog always closes for the submit
                // request.
                override fun onFinish() {
                    ProgressDialogUtils.stopProgress()
                }
            })
    }

    /**
     * type selects both which picked bean is uploaded and which uploadData field receives the
     * resulting URL.
     */
    private fun fetchOssTokenAndUpload(type: Int) {
        ProgressDialogUtils.startProgress()
        OkGo.get<BaseResponse<OSSBean>>("https://app-api.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossBean = response.body().data
                    // Temporary STS credentials from the token response authorise the OSS client
                    // built below.
                    val credentialProvider =
                        OSSStsTokenCredentialProvider(ossBean?.accessKeyId, ossBean?.accessKeySecret, ossBean?.securityToken)
                    val conf = ClientConfiguration()
                    // Both timeouts are 15 × 1000 = 15000 ms.
                    conf.connectionTimeout = 15 * 1000 // 连接超时，15秒
                    conf.socketTimeout = 15 * 1000 // socket超时，15秒
                    conf.maxConcurrentRequest = 10 // 最大并发请求数
                    conf.maxErrorRetry = 2 // 失败后最大重试次数
                    ossClient = OSSClient(StoreApplication.instance(), ossBean?.endpoint, credentialProvider, conf)
                    // A null bean uploads nothing.
                    if (type == AppConfig.UPLOAD_CAR_PHOTO) {
                        carPhotoBean?.let { uploadToOss(it.path, type) }
                    } else if (type == AppConfig.UPLOAD_INVOICE) {
                        invoiceBean?.let { uploadToOss(it.path, type) }
                    }
                }

                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    // Stopped here because the success path leaves the dialog open until uiHandler
                    // receives the upload outcome.
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun uploadToOss(url: String, type: Int) {
        // Keeps ".png", maps both ".jpg" and ".jpeg" to ".jpg", and otherwise adds no extension;
        // for example "a.jpeg" gives ".jpg" and "a.webp" gives "".
        val fileStr = if (url.endsWith(".png")) ".png" else if (url.endsWith(".jpg") || url.endsWith(".jpeg")) ".jpg" else ""
        // The object key is dir/store/<current date>/<millis><ext>; for example, dir "d" and
        // millis 1700000000000 for a jpg give "d/store/<date>/1700000000000.jpg", and the
        // millisecond stamp keeps keys distinct between uploads.
        val imgPath = ossBean?.dir + "/" + "store" + "/" + DateUtils.currentDate() + "/" + System.currentTimeMillis() + fileStr
        val put = PutObjectRequest(ossBean?.bucketName, imgPath, url)
        // No UI work is done in these callbacks; the result is passed to uiHandler as a message
        // instead.
        ossClient?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                if (type == AppConfig.UPLOAD_CAR_PHOTO) {
                    // The stored value is a fixed host prefix plus the object key, which is what
                    // the submit checks test for.
                    uploadData?.carPhoto = "https://files.example/" + imgPath
                } else if (type == AppConfig.UPLOAD_INVOICE) {
                    uploadData?.invoice = "https://files.example/" + imgPath
                }
                // what = 1 only closes the dialog; what = 2 also shows the network error toast.
                val message = Message()
                message.what = 1
                uiHandler.sendMessage(message)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // The failure message is sent first, so the dialog closes even though the logging
                // follows.
                val message = Message()
                message.what = 2
                uiHandler.sendMessage(message)
                // 请求异常
                clientExcepion?.printStackTrace()
                // 服务异常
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
     * 监听图片框
     */
    private val carPhotoListener = object : BottomMenuDialog.OnItemSelectListener {
        override fun onItemSelected(position: Int) {
            // Both branches use request code 909, which onActivityResult maps to the delivery
            // photo.
            if (position == 0) {
                //单独拍照
                PictureSelector.create(this@UploadCarInfoActivity).openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .isCompress(true)
                    .compressQuality(80)
                    .minimumCompressSize(100)
                    .forResult(909)
            } else {
                // On one manufacturer's API 29 devices the gallery also gets a cache resources
                // callback; otherwise the configuration is the same.
                if ("huawei".equals(Build.MANUFACTURER,true) && Build.VERSION.SDK_INT == 29) {
                    PictureSelector.create(this@UploadCarInfoActivity).openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineFactory.create())
                        .isCamera(false)
                        .isPageStrategy(true, true)
                        .loadCacheResourcesCallback(CacheProviderFactory.create())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .isCompress(true)
                        .compressQuality(80)
                        .minimumCompressSize(100)
                        .forResult(909)
                }else{
                    PictureSelector.create(this@UploadCarInfoActivity).openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineFactory.create())
                        .isCamera(false)
                        .isPageStrategy(true, true)
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .isCompress(true)
                        .compressQuality(80)
                        .minimumCompressSize(100)
                        .forResult(909)
                }
            }
        }
    }

    /**
     * 监听图片框
     */
    private val invoiceListener = object : BottomMenuDialog.OnItemSelectListener {
        override fun onItemSelected(position: Int) {
            // Request code 999 routes the result to the invoice slot; this gallery path has no
            // paging option and no device branch.
            if (position == 0) {
                //单独拍照
                PictureSelector.create(this@UploadCarInfoActivity).openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .isCompress(true)
                    .compressQuality(80)
                    .minimumCompressSize(100)
                    .forResult(999)
            } else {
                PictureSelector.create(this@UploadCarInfoActivity).openGallery(PictureMimeType.ofImage())
                    .imageEngine(ImageEngineFactory.create())
                    .isCamera(false)
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .isCompress(true)
                    .compressQuality(80)
                    .minimumCompressSize(100)
                    .forResult(999)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers are ignored, and only the first item is used because at most one image
        // can be selected.
        if (resultCode == RESULT_OK) {
            val pics: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            val bean = PicBean()
            bean.name = pics[0].fileName
            // From Android Q on, the path comes from androidQToPath; below that, the compressed
            // path is used when present, else the original.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bean.path = pics[0].androidQToPath
            } else {
                bean.path = if (TextUtils.isEmpty(pics[0].compressPath)) pics[0].path else pics[0].compressPath
            }
            //图片选择回调
            if (requestCode == 909) {
                //图片文件大小
                val kb = FileUtils.getLength(bean.path) / 1000
                // kb is bytes / 1000 with integer division; for example 7,999,999 bytes gives 7999
                // and passes the check below, while 8,000,000 gives 8000 and is rejected.
                LogUtils.e("文件大小:  $kb")
                if (kb < 8 * 1000) {
                    // The preview is shown immediately, before the upload has finished.
                    ImageLoader.loadUrl(bean.path, binding.avatarTwo)
                    carPhotoBean = bean
                    fetchOssTokenAndUpload(AppConfig.UPLOAD_CAR_PHOTO)
                } else {
                    ToastUtils.showShort("图片不能大于8M")
                }
            } else if (requestCode == 999) {
                // Same 8000 kb limit as the photo, without logging the size.
                val kb = FileUtils.getLength(bean.path) / 1000
                if (kb < 8 * 1000) {
                    ImageLoader.loadUrl(bean.path, binding.avatarOne)
                    invoiceBean = bean
                    fetchOssTokenAndUpload(AppConfig.UPLOAD_INVOICE)
                } else {
                    ToastUtils.showShort("图片不能大于8M")
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * messages from upload callbacks are handled there.
     */
    @SuppressLint("HandlerLeak")
    private val uiHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any message closes the dialog; only what = 2 adds the error toast.
            ProgressDialogUtils.stopProgress()
            if (msg.what == 2) {
                ToastUtils.showShort("网络连接异常")
            }
        }
    }

}
