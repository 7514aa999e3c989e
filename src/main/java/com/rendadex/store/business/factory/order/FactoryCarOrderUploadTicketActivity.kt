/*
 * Lets the user pick one invoice image for an order, uploads it to Alibaba OSS with temporary
 * credentials from the server, then sends the resulting file URL and the order id to the backend.
 * A submit click checks that a local picture was chosen, requestOssToken fetches the credentials
 * and builds the OSS client, uploadPicToOss puts the file asynchronously and sets ticketUrl, and a
 * Handler message brings control back to the main thread, where uploadTicket posts the audit
 * request. On success it posts an EventBus refresh event and closes the screen. The methods share
 * picturePath, ticketUrl, ossBean and oss, and each submit rebuilds the last two.
 */
package com.rendadex.store.business.factory.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.PicBean
import com.rendadex.store.entity.UpLoadPicBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import app.dialog.ProgressDialogUtils
import app.common.util.CacheProviderFactory
import app.common.util.DateUtils
import app.common.util.ImageEngineFactory
import app.common.util.ImageLoader
import org.greenrobot.eventbus.EventBus

/**
 * 订单列表上传发票
 */
class FactoryCarOrderUploadTicketActivity:BaseAppCompatActivity() {

    /**
     * 订单id
     */
    private lateinit var orderId: String

    /**
     * 发票文件的Url
     */
    private var ticketUrl: String? = null

    /**
     * 待上传图片
     */
    private var picturePath: String? = null

    /**
     * Filled from the token response; its dir, bucketName and endpoint also shape the upload key,
     * the request and the client, and oss is replaced on every submit.
     */
    private var ossBean: OSSBean? = null
    private var oss: OSS? = null

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ProgressDialogUtils.stopProgress() //网络请求结束
            when (msg.what) {
                //上传到oss,上传到后台
                1 -> uploadTicket()
                2 -> ToastUtils.showShort("网络连接异常")
            }
        }
    }

    /**
     * The progress dialog opened here stays up on success until the handler receives the upload
     * result; only onError closes it directly.
     */
    private fun requestOssToken() {
        ProgressDialogUtils.startProgress()
        OkGo.get<BaseResponse<OSSBean>>("https://api-server.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossBean= response.body().data
                    val credentialProvider = OSSStsTokenCredentialProvider(
                        this@FactoryCarOrderUploadTicketActivity.ossBean?.accessKeyId,
                        ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )
                    val config = ClientConfiguration()
                    // Both timeouts are in milliseconds (15 seconds), and a failed request is
                    // retried at most twice.
                    config.connectionTimeout = 15000
                    config.socketTimeout = 15000
                    config.maxConcurrentRequest = 10
                    config.maxErrorRetry = 2
                    oss = OSSClient(this@FactoryCarOrderUploadTicketActivity.mContext, ossBean?.endpoint, credentialProvider, config)
                    uploadPicToOss()
                }
            })
    }

    /**
     * A non-empty "url" extra is an invoice already on file: it is previewed and the add button
     * hidden, but submit still needs a newly picked picture. orderId must be set here before
     * uploadTicket reads it.
     */
    private fun loadIntentData() {
        ticketUrl = intent.getStringExtra("url")
        orderId = intent.getStringExtra("id")
        if (!TextUtils.isEmpty(ticketUrl)) {
            ImageLoader.loadUrl(ticketUrl, findViewById<ShapeableImageView>(R.id.ticketIv))
            findViewById<ImageView>(R.id.addIv).visibility = View.GONE
            findViewById<FrameLayout>(R.id.ticketLayout).visibility = View.VISIBLE
        }
    }

    private fun bindClickListeners() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<ImageView>(R.id.addIv))
        setOnClickListener(findViewById<ImageView>(R.id.deleteIv))
        setOnClickListener(findViewById<TextView>(R.id.submitTv))
    }

    private fun initTitle() {
        val titleView = findViewById<TextView>(R.id.titleTv)
        titleView.text="购车发票"
    }

    private fun openPictureSelector() {
        //判断手机是不是华为手机，是华为手机并且系统是Android10的，增加设置
        if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT == 29) {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .loadCacheResourcesCallback(CacheProviderFactory.create())
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(false) //是否可预览图片
                .theme(R.style.PictureSelectorTheme)
                .maxSelectNum(1) //最大图片选择数量
                .imageSpanCount(3) //每行显示个数
                .forResult(188)
        } else {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(false) //是否可预览图片
                .theme(R.style.PictureSelectorTheme)
                .maxSelectNum(1) //最大图片选择数量
                .imageSpanCount(3) //每行显示个数
                .forResult(188)
        }
    }

    /**
     * Needs ticketUrl to hold the OSS file URL set by uploadPicToOss. The body is the fastjson
     * form of UpLoadPicBean with that URL in carPhoto and orderId as orderNo, and this request
     * uses the activity's progress dialog rather than ProgressDialogUtils.
     */
    private fun uploadTicket() {
        val upLoadPicBean = UpLoadPicBean().apply {
            carPhoto.add(ticketUrl)
            orderNo = orderId
        }
        progress.show()
        OkGoUtil.post<BaseResponse<String>>("https://api-server.example/api/host-factory/v1/hostFactoryCarOrder/detail/addAudit")
            .upJson(JSON.toJSONString(upLoadPicBean))
            .execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onError(response: Response<BaseResponse<String>>) {
                progress.dismiss()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<String>>) {
                progress.dismiss()
                ToastUtils.showShort("上传发票成功！")
                // Subscribers receive the plain string key "com.upload_image_refresh_order_page"
                // before this screen finishes.
                EventBus.getDefault().post(MessageEvent("com.upload_image_refresh_order_page"))
                finish()
            }
        })
    }

    private fun uploadPicToOss() {
        //objectKey要上传的dir是否要根据不同的地方，上传到相应的文件夹
        val objectKey = "${ossBean?.dir}/${"liveCover"}/${DateUtils.currentDate()}/${System.currentTimeMillis()}"
        val uploadReq = PutObjectRequest(ossBean?.bucketName, objectKey, picturePath)
        oss?.asyncPutObject(uploadReq, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The public URL is the CDN host plus the same objectKey. It is written on the
                // callback thread and read by uploadTicket only after the handler message arrives.
                ticketUrl = "https://files-cdn.example/$objectKey"
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }

            // The failure message is sent before any logging, so the dialog closes and the toast
            // shows even when both exceptions are null.
            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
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
     * Only a RESULT_OK result for request code 188 is handled. Each item in the loop overwrites
     * picturePath, so the last item wins, and one is expected. On Android 10 and later
     * androidQToPath is used; below that the compressed file is preferred and the original path is
     * used when compression gave none. An empty list leaves picturePath as it was, and that value
     * is still previewed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (localMedia in selectList) {
                        val picBean=PicBean().apply {
                            name=localMedia.fileName
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            picturePath = localMedia.androidQToPath
                        } else {
                            picturePath = if (TextUtils.isEmpty(localMedia.compressPath)) {
                                localMedia.path
                            } else {
                                localMedia.compressPath
                            }
                        }
                    }
                    ImageLoader.loadUrl(picturePath, findViewById<ShapeableImageView>(R.id.ticketIv))
                    findViewById<ImageView>(R.id.addIv).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.ticketLayout).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * deleteIv clears both ticketUrl and picturePath and restores the add button. submitTv checks
     * only picturePath, so an invoice from the intent alone does not start an upload.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout->finish()
            R.id.addIv -> {
                openPictureSelector()
            }
            R.id.deleteIv -> {
                ticketUrl=null
                picturePath=null
                findViewById<ImageView>(R.id.addIv).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.ticketLayout).visibility = View.GONE
            }
            R.id.submitTv -> {
                if (TextUtils.isEmpty(picturePath)) {
                    ToastUtils.showShort("请选择购车发票")
                    return
                }
                requestOssToken()
            }
        }
    }

    /**
     * setContentView must come first because the helpers that follow look up views with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_factory_car_order_upload_ticket)
        loadIntentData()
        initTitle()
        bindClickListeners()
    }
}
