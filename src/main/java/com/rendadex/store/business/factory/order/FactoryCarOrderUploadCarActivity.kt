/*
 * Lets the user pick up to five delivery photos for an order, uploads them to object storage and
 * submits their URLs to the backend. Submit first fetches temporary storage credentials and builds
 * an OSS client. Then uploadPicture walks picList one item at a time, with num as the shared index
 * and uploadedUrls collecting URLs in list order. When the last item completes, a message to the
 * handler triggers submitPhotos. That call posts the order number and URLs, broadcasts a refresh
 * event and closes the page. A failed upload sends a different message, which shows a network
 * error toast instead.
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
import androidx.recyclerview.widget.GridLayoutManager
import app.car.upload.UploadImageAdapter
import app.common.util.CacheProviderFactory
import app.common.util.DateUtils
import app.common.util.ImageEngineFactory
import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.store.R
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.PicBean
import com.rendadex.store.entity.UpLoadPicBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_factory_car_order_upload_car.*
import org.greenrobot.eventbus.EventBus

/** 交车图片上传页 */
class FactoryCarOrderUploadCarActivity : BaseAppCompatActivity(), UploadImageAdapter.OnUploadActionListener {
    /**
     * Set in fetchUploadToken; uploadPicture dereferences it with !!, so uploads must only start
     * from that callback.
     */
    private var ossBean: OSSBean? = null
    /**
     * Read from the launching intent in onCreate and sent as orderNo by submitPhotos.
     */
    private lateinit var id: String //订单号
    private var adapter: UploadImageAdapter? = null
    /**
     * Shared with the adapter; kept to at most five entries by onAddClick and the gallery's
     * maxSelectNum.
     */
    private var picList: ArrayList<PicBean> = ArrayList()
    private var oss: OSS? = null
    /**
     * Counts items already started, so after uploadPicture(picList[k]) begins, num is k+1 and
     * indexes the next item. Example with 3 photos: num goes 1, 2, 3; after the third, 3 <= 2
     * fails and message 1 is sent.
     */
    private var num = 0  //图片上传进度
    /**
     * Cleared at the start of every submit, so a retry does not repeat URLs from an earlier
     * attempt.
     */
    private var uploadedUrls: ArrayList<String> = ArrayList()

    /**
     * Created without a Looper, so it runs on the thread that built the activity; completion from
     * upload callbacks is routed through it before the progress dialog and the submit request are
     * touched.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progress.dismiss()
            // 1 means every picture has a URL; 2 means an upload failed. The dialog is dismissed
            // in both cases.
            if (msg.what == 1) {
                submitPhotos()
            } else if (msg.what == 2) {
                ToastUtils.showShort("网络连接异常")
            }
        }
    }

    //加载订单编号
    private fun loadOrderId() {
        id = intent.getStringExtra("id")
    }

    //初始化事件
    private fun initListeners() {
        setOnClickListener(backLayout)
        setOnClickListener(submitTv)
    }

    //初始化控件
    private fun initRecyclerView() {
        adapter = UploadImageAdapter(mContext, picList, this)
        // Three thumbnails per row.
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
        mRecyclerView.adapter = adapter
    }

    //初始化布局
    private fun initTitle() {
        titleTv.text = "交车图片"
    }

    //图片添加
    override fun onAddClick() {
        // The gallery is opened only while fewer than five photos are held; openGallery2 also
        // limits the pick to the slots left.
        if (picList.size < 5) {
            openGallery2()
        }
    }

    //点击图片
    override fun onImageClick(position: Int) {}

    //获取上传凭证
    private fun fetchUploadToken() {
        progress.show()
        val request = OkGoUtil.get<BaseResponse<OSSBean>>("https://backend.example/api/file/v1/oss/upload-token?businessCode=zero")
        request.execute(object : JsonCallback<BaseResponse<OSSBean>>() {
            override fun onError(response: Response<BaseResponse<OSSBean>>) {
                progress.dismiss()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                ossBean = response.body().data
                // Builds the client from the temporary key, secret and token that the backend
                // returned.
                val stsTokenCredentialProvider = OSSStsTokenCredentialProvider(ossBean?.accessKeyId, ossBean?.accessKeySecret, ossBean?.securityToken)
                val conf = ClientConfiguration()
                conf.connectionTimeout = 15 * 1000  //连接超时
                conf.socketTimeout = 15 * 1000  //Socket超时
                conf.maxConcurrentRequest = 10 //最大并发请求数
                conf.maxErrorRetry = 2 //失败后最大重试次数
                oss = OSSClient(StoreApplication.instance().applicationContext, ossBean?.endpoint, stsTokenCredentialProvider, conf)
                // Resets the walk so every submit starts from the first photo; onClick has already
                // refused an empty picList, so index 0 exists.
                num = 0
                uploadedUrls.clear()
                uploadPicture(picList[0])
            }
        })
    }

    //上传图片
    private fun uploadPicture(picBean: PicBean) {
        ++num
        // A path that already points at the media host is reused as-is and the walk continues
        // synchronously without a network call.
        if (picBean.path.contains("https://media.example/")) {
            uploadedUrls.add(picBean.path)
            // True while items remain: with 4 photos, num runs 1 to 3 and recurses, and at num = 4
            // the walk ends.
            if (num <= picList.size - 1) {
                uploadPicture(picList[num])
            } else {
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }
        } else {
            // Key is dir/current date/epoch millis.png; the same key is appended to the media host
            // to form the stored URL.
            val objectKey = ossBean!!.dir.toString() + "/" + DateUtils.currentDate() + "/" + System.currentTimeMillis() + ".png"
            val put = PutObjectRequest(ossBean!!.bucketName, objectKey, picBean.path)
            //上传进度回调
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                Log.d("PutObject", "当前大小: $currentSize 总大小: $totalSize")
            }
            // The next picture starts only from this success callback, so uploads run one after
            // another and uploadedUrls keeps picList order.
            oss!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    Log.d("PutObject", "UploadSuccess")
                    Log.d("ETag", result.eTag)
                    Log.d("RequestId", result.requestId)
                    uploadedUrls.add("https://media.example/" + objectKey)
                    if (num <= picList.size - 1) {
                        uploadPicture(picList[num])
                    } else {
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)
                    }
                }

                // On failure the walk stops: no later items are uploaded and submitPhotos is not
                // reached.
                override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                    val message = Message()
                    message.what = 2
                    handler.sendMessage(message)
                    // 请求异常
                    clientExcepion?.printStackTrace()
                    if (serviceException != null) {
                        // ErrorCode
                        Log.e("ErrorCode", serviceException.errorCode)
                        // RequestId
                        Log.e("RequestId", serviceException.requestId)
                        // HostId
                        Log.e("HostId", serviceException.hostId)
                        // RawMessage
                        Log.e("RawMessage", serviceException.rawMessage)
                    }
                }
            })
        }
    }

    //打开手机相册
    private fun openGallery2() {
        // On one manufacturer's devices at API level 29, the picker gets an extra cache-resource
        // callback; the rest of the settings match the other branch.
        if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT == 29) {
            //兼容华为手机
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(ImageEngineFactory.create())
                    .isPageStrategy(true, true)
                    .loadCacheResourcesCallback(CacheProviderFactory.create())
                    .isCamera(false)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .isPreviewImage(false)
                    .theme(R.style.white)
                    .maxSelectNum(5 - picList.size)//最大数
                    .imageSpanCount(3)
                    .forResult(188)
        } else {
            // Request code 188 is matched in onActivityResult; maxSelectNum is the number of free
            // slots out of five.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(ImageEngineFactory.create())
                    .isPageStrategy(true, true)
                    .isCamera(false)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .isPreviewImage(false)
                    .theme(R.style.white)
                    .maxSelectNum(5 - picList.size)//最大数
                    .imageSpanCount(3)
                    .forResult(188)
        }
    }

    //提交图片信息
    private fun submitPhotos() {
        val carPhotoInfo = UpLoadPicBean()
        // The URLs keep the order of picList because uploads run one after another.
        carPhotoInfo.carPhoto.addAll(uploadedUrls)
        carPhotoInfo.orderNo = id
        progress.show()
        val request = OkGoUtil.post<BaseResponse<String>>("https://backend.example/api/host-factory/v1/hostFactoryCarOrder/detail/addPhoto")
        // The body is the JSON of carPhotoInfo, carrying the photo URLs and the order number.
        request.upJson(JSON.toJSONString(carPhotoInfo))
        request.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onError(response: Response<BaseResponse<String>>) {
                progress.dismiss()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<String>>) {
                progress.dismiss()
                ToastUtils.showShort("上传交车图片成功！")
                //刷新上一页
                EventBus.getDefault().post(MessageEvent("com.upload_image_refresh_order_page"))
                finish()
            }
        })
    }

    //监听图片选择结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so a cancelled pick adds nothing.
        if (resultCode == -1) {
            if (requestCode == 188) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                for (localMedia in selectList) {
                    val picBean = PicBean()
                    picBean.name = localMedia.fileName
                    // From API 29 the path comes from androidQToPath; on older versions the
                    // compressed file is used when compression produced one, otherwise the
                    // original path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        picBean.path = localMedia.androidQToPath
                    } else {
                        picBean.path = if (TextUtils.isEmpty(localMedia.compressPath)) localMedia.path else localMedia.compressPath
                    }
                    // Appended in pick order, which becomes the upload and submit order.
                    picList.add(picBean)
                }
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> { finish() }
            // The empty check below protects fetchUploadToken, which starts from picList[0].
            R.id.submitTv -> {
                //图片不能为空的判断
                if (picList.isEmpty()) {
                    ToastUtils.showShort("请选择交车图片")
                    return
                }
                //获取上传凭证
                fetchUploadToken()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_factory_car_order_upload_car)
        // Runs first so the order number is set before any submit can read it.
        loadOrderId()
        initTitle()
        initListeners()
        initRecyclerView()
    }
}
