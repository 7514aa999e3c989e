/*
 * Collects front and back ID-card photos, uploads any local ones to Alibaba Cloud OSS, and submits
 * the two resulting URLs for live-streaming verification. Each photo comes from a bottom menu that
 * launches PictureSelector with request code 909 (front) or 999 (back). onActivityResult stores
 * the result in frontPic or backPic and shows it. Submitting rebuilds picList in front-then-back
 * order and fetches STS upload credentials. uploadPicture then walks picList one picture at a
 * time, appending URLs to uploadedUrls in the same order, and a Handler message ends the chain by
 * either posting the URLs or showing a network error.
 */
package com.rendadex.store.business.live

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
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
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.LiveAutoFailBean
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.PicBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import app.dialog.BottomMenuDialog
import app.dialog.ProgressDialogUtils
import app.common.util.CacheProviderFactory
import app.common.util.DateUtils
import app.common.util.ImageEngineFactory
import app.common.util.ImageLoader

import org.json.JSONException
import org.json.JSONObject

/**
 * @desction:申请直播
 */
class LiveApplyActivity : BaseAppCompatActivity() {
    /**
     * Both dialogs are created in initMenus during onCreate and must exist before onClick shows
     * them.
     */
    private lateinit var frontMenu: BottomMenuDialog
    private lateinit var backMenu: BottomMenuDialog
    /**
     * Stays null until a picture is picked or loadFailInfo prefills it; submit refuses to start
     * unless both front and back are set.
     */
    private var frontPic: PicBean? = null
    private var backPic: PicBean? = null
    /**
     * Index of the next picture in picList; uploadPicture increments it on entry, so after
     * handling picture i it equals i + 1.
     */
    private var uploadIndex = 0
    /**
     * Filled from the token response on every submit; uploadPicture dereferences ossClient, so it
     * may only run after initOssConfig succeeds.
     */
    private var ossBean: OSSBean? = null
    private var ossClient: OSS? = null

    /**
     * Read from the intent extra "type", defaulting to -1; only the value 2 loads the previously
     * rejected submission.
     */
    private var type = 0

    /**
     * Shared by both dialogs; initMenus adds exactly two entries, so position 0 is camera and 1 is
     * gallery, matching the listener option values.
     */
    private val menuItems: MutableList<BottomMenuDataBean> = ArrayList()

    /**
     * Index 0 holds the front URL and index 1 the back, which is the order submitIdCard reads them
     * in.
     */
    private val uploadedUrls: MutableList<String> = ArrayList()

    private val picList: MutableList<PicBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_apply)
        type = intent.getIntExtra("type", -1)
        initTitle()
        initClickListener()
        initMenus()
        if (type == 2) {
            loadFailInfo()
        }
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv)!!.text = "直播认证"
    }

    /**
     * 初始化点击事件监听
     */
    private fun initClickListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.submitTv))
        setOnClickListener(findViewById<FrameLayout>(R.id.idCardUpLayout))
        setOnClickListener(findViewById<FrameLayout>(R.id.idCardDownLayout))
    }

    /**
     * 图片选择弹窗监听
     */
    private val frontMenuListener: BottomMenuDialog.OnItemSelectListener =
        object : BottomMenuDialog.OnItemSelectListener {
            // Option 0 opens the camera and any other option opens the gallery; every branch uses
            // request code 909, so onActivityResult files the result as the front photo.
            override fun onItemSelected(option: Int) {
                when (option) {
                    0 -> PictureSelector.create(this@LiveApplyActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.PictureSelectorTheme)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(909)
                    else -> if ("huawei".equals(
                            Build.MANUFACTURER,
                            ignoreCase = true
                        ) && Build.VERSION.SDK_INT == 29
                    ) {
                        // Huawei devices on API 29 get the same gallery setup plus a
                        // cache-resource callback; other devices skip that callback.
                        PictureSelector.create(this@LiveApplyActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(ImageEngineFactory.create())
                            .isCamera(false)
                            .isPageStrategy(true, true)
                            .loadCacheResourcesCallback(CacheProviderFactory.create())
                            .theme(R.style.PictureSelectorTheme)
                            .maxSelectNum(1)
                            .imageSpanCount(3)
                            .isCompress(true)
                            .minimumCompressSize(100)
                            .forResult(909)
                    } else PictureSelector.create(this@LiveApplyActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineFactory.create())
                        .isCamera(false)
                        .isPageStrategy(true, true)
                        .theme(R.style.PictureSelectorTheme)
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(909)
                }
            }
        }
    private val backMenuListener: BottomMenuDialog.OnItemSelectListener =
        object : BottomMenuDialog.OnItemSelectListener {
            // Mirrors the front menu with request code 999 so the result lands in backPic; the
            // gallery here has no device-specific branch or page strategy.
            override fun onItemSelected(option: Int) {
                when (option) {
                    0 -> PictureSelector.create(this@LiveApplyActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.PictureSelectorTheme)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(999)
                    else -> PictureSelector.create(this@LiveApplyActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineFactory.create())
                        .isCamera(false)
                        .theme(R.style.PictureSelectorTheme)
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(999)
                }
            }
        }

    private fun initMenus() {
        menuItems.add(BottomMenuDataBean("照相"))
        menuItems.add(BottomMenuDataBean("从手机相册选择"))
        // Both dialogs receive the same menuItems instance, so changing that list changes both
        // menus.
        frontMenu = BottomMenuDialog(getMContext(), menuItems, frontMenuListener)
        backMenu = BottomMenuDialog(getMContext(), menuItems, backMenuListener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
            R.id.idCardUpLayout -> frontMenu.show()
            R.id.idCardDownLayout -> backMenu.show()
            R.id.submitTv -> {
                // Resetting these three fields lets a retry after a failed upload start again from
                // picture 0 with no stale URLs.
                picList.clear()
                uploadedUrls.clear()
                uploadIndex = 0
                if (frontPic != null) {
                    picList.add(frontPic!!)
                    // Returning here leaves only the front in picList and starts no upload; the
                    // next press clears the list again.
                    if (backPic == null) {
                        ToastUtils.showShort("请选择身份证背面")
                        return
                    }
                    picList.add(backPic!!)
                    //获取上传秘钥
                    initOssConfig()
                } else {
                    ToastUtils.showShort("请选择身份证正面")
                }
            }
        }
    }

    /**
     * Any OK result is accepted; only the first image is read, which matches maxSelectNum(1) in
     * the gallery calls.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            val images = PictureSelector.obtainMultipleResult(data)
            val pic = PicBean()
            pic.name = images[0].fileName
            // On Android Q and above androidQToPath is used; older versions use the compressed
            // file when one exists, otherwise the original path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pic.path = images[0].androidQToPath
            } else {
                pic.path = if (TextUtils.isEmpty(images[0].compressPath)) images[0].path else images[0].compressPath
            }
            // The request code picks the slot; any other code builds a PicBean and then discards
            // it.
            when (requestCode) {
                909 -> {
                    ImageLoader.loadUrl(pic.path, findViewById<ShapeableImageView>(R.id.idCardUpIv))
                    frontPic = pic
                }
                999 -> {
                    ImageLoader.loadUrl(pic.path, findViewById<ShapeableImageView>(R.id.idCardDownIv))
                    backPic = pic
                }
            }
        }
    }

    /**
     * 获取上传参数
     */
    private fun initOssConfig() {
        // This progress dialog stays open across the token request and every upload, until onError
        // or the handler stops it.
        ProgressDialogUtils.startProgress()
        OkGo.get<BaseResponse<OSSBean>>("https://api.shop.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossBean = response.body().data
                    // Temporary STS credentials from the response; if the body has no data, nulls
                    // are passed straight through.
                    val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(
                        ossBean?.accessKeyId,
                        ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )
                    val conf = ClientConfiguration()
                    // 15-second connection and socket timeouts, up to 10 concurrent requests, and
                    // 2 retries per failed request.
                    conf.connectionTimeout = 15 * 1000
                    conf.socketTimeout = 15 * 1000
                    conf.maxConcurrentRequest = 10
                    conf.maxErrorRetry = 2
                    ossClient = OSSClient(
                        StoreApplication.instance().applicationContext,
                        ossBean?.endpoint,
                        credentialProvider,
                        conf
                    )
                    // Starts the upload chain; picList always holds two entries here because
                    // onClick calls initOssConfig only after adding both.
                    uploadPicture(picList[0])
                }
            })
    }

    /**
     * OSS callbacks post here so that submitIdCard and toasts run on the thread that built the
     * handler, the main thread during activity construction. what 1 means every picture has a URL;
     * what 2 means an upload failed.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Every branch here ends the upload flow, so the progress dialog is stopped first.
            ProgressDialogUtils.stopProgress()
            when (msg.what) {
                1 -> submitIdCard() // 身份证照片提交
                2 -> ToastUtils.showShort("网络连接异常")  //网络错误
            }
        }
    }

    /**
     * 上传图片
     *
     * @param pic
     */
    private fun uploadPicture(pic: PicBean) {
        // Incrementing first means the checks below compare the index of the next picture against
        // the last valid index.
        uploadIndex++
        if (pic.path.contains("https://files.shop.example/")) {
            // A path already carrying the file-host prefix, such as one prefilled by loadFailInfo,
            // is reused without uploading.
            uploadedUrls.add(pic.path)
            // With two pictures, the first call sets uploadIndex to 1, and since 1 <= 1 the back
            // picture follows. The second call sets it to 2, and since 2 <= 1 is false, message 1
            // is sent.
            if (uploadIndex <= picList.size - 1) {
                uploadPicture(picList[uploadIndex])
            } else {
                val msg = Message()
                msg.what = 1
                handler.sendMessage(msg)
            }
        } else {
            // 构造上传请求。
            val put: PutObjectRequest = PutObjectRequest(
                ossBean?.bucketName,
                ossBean?.dir + "/" + DateUtils.currentDate() + "/" + System.currentTimeMillis() + ".png",
                pic.path
            )
            // Progress is only logged; nothing on screen reflects it.
            put.progressCallback =
                OSSProgressCallback<PutObjectRequest?> { request, currentSize, totalSize ->
                    Log.d(
                        "PutObject",
                        "当前大小: $currentSize 总大小: $totalSize"
                    )
                }
            // The upload runs asynchronously. The object key built above has the form
            // dir/currentDate/currentMillis.png, and on success it is appended to the file-host
            // prefix to form the stored URL.
            val task = ossClient!!.asyncPutObject(
                put,
                object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult
                    ) {
                        Log.d("PutObject", "UploadSuccess")
                        Log.d("ETag", result.eTag)
                        Log.d("RequestId", result.requestId)
                        // Appending happens only after this upload completes, and the next upload
                        // starts only afterwards, so URL order always matches picList order.
                        uploadedUrls.add("https://files.shop.example/" + put.objectKey)
                        if (uploadIndex <= picList.size - 1) {
                            uploadPicture(picList[uploadIndex])
                        } else {
                            val msg = Message()
                            msg.what = 1
                            handler.sendMessage(msg)
                        }
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // A failure stops the chain, and what 2 closes the progress dialog and
                        // shows a toast. URLs already collected stay in uploadedUrls until the
                        // next submit clears them.
                        val msg = Message()
                        msg.what = 2
                        handler.sendMessage(msg)
                        // 请求异常。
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
    }

    /**
     * 提交身份证照片
     */
    private fun submitIdCard() {
        // Runs only from handler message 1, when uploadedUrls holds both URLs; index 0 goes to
        // cardFront and index 1 to cardReverse.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("cardFront", uploadedUrls[0])
            jsonObject.put("cardReverse", uploadedUrls[1])
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The handler already stopped the upload dialog, so a new one covers this request.
        ProgressDialogUtils.startProgress()
        OkGoUtil.post<BaseResponse<String>>("https://api.shop.example/api/customer/v1/customer/idCard").upJson(jsonObject)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    // Clearing the URLs on error means the next attempt rebuilds them from the
                    // pictures.
                    uploadedUrls.clear()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    // Finishing after opening the success screen keeps back navigation from
                    // returning to this form.
                    startActivity(Intent(getMContext(), LiveApplySuccessActivity::class.java))
                    finish()
                }
            })
    }

    /**
     * Fetches the rejected submission and shows both stored photos plus the returned reason text
     * in failLayout.
     */
    private fun loadFailInfo() {
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<LiveAutoFailBean>>("https://api.shop.example/api/customer/v1/customer/idCard/info").execute(object :
            JsonCallback<BaseResponse<LiveAutoFailBean>>() {
            override fun onError(response: Response<BaseResponse<LiveAutoFailBean>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<LiveAutoFailBean>>) {
                ProgressDialogUtils.stopProgress()
                val bean: LiveAutoFailBean = response.body().data
                ImageLoader.loadUrl(bean.cardFront, findViewById<ShapeableImageView>(R.id.idCardUpIv))
                ImageLoader.loadUrl(bean.cardReverse, findViewById<ShapeableImageView>(R.id.idCardDownIv))
                // Both slots are prefilled from the returned URLs, so submit can proceed without
                // picking new photos.
                frontPic = PicBean(bean.cardFront, bean.cardFront)
                backPic = PicBean(bean.cardReverse, bean.cardReverse)
                findViewById<View>(R.id.failLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.failTv).text = bean.content
            }
        })
    }
}
