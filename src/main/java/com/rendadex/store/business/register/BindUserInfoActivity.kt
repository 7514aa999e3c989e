/*
 * Lets a user who has just joined a store enter a name, pick a role and optionally upload an
 * avatar, then posts these and opens the main screen. On creation it shows the store name and
 * phone from the launching intent and fetches the role list, which builds the role picker. Picking
 * an image runs through the gallery, the activity result, an upload-token request and an
 * asynchronous upload. The upload callback hands off to a main-thread handler that ends the
 * progress dialog. A successful upload stores the file address in headUrl, which submit sends when
 * it is set.
 */
package com.rendadex.store.business.register

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.BottomMenuDialog
import app.dialog.ProgressDialogUtils
import app.common.util.AppConfig
import app.common.util.DateUtils
import app.common.util.ImageEngineFactory
import app.common.util.ImageLoader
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
import com.rendadex.store.MainActivity
import com.rendadex.store.R
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.BindStoreBean
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.entity.StoreDialogTypeBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import org.json.JSONException
import org.json.JSONObject

class BindUserInfoActivity : BaseAppCompatActivity() {
    /**
     * Read from the "data" extra; if it is missing or has an empty storeId, submit returns without
     * any message.
     */
    private var storeInfo: BindStoreBean? = null
    private var imagePath: String? = null
    /**
     * Set only by a successful upload callback and stays null when no avatar is uploaded, so
     * submit may run with it null.
     */
    private var headUrl: String? = null
    /**
     * Null until the role list loads successfully, so tapping the role row before then does
     * nothing.
     */
    private var roleMenu: BottomMenuDialog? = null
    /**
     * Filled only by a menu selection; submit refuses to post while it is empty.
     */
    private var roleId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_user_info)
        initStoreInfo()
        bindClickListeners()
        loadRoleTypes()
    }

    private fun initStoreInfo() {
        // A missing extra gives a null bean, and the two text views are then set to null text.
        storeInfo = intent.getSerializableExtra("data") as BindStoreBean?
        var storeName = findViewById<TextView>(R.id.storeName)
        storeName.text = storeInfo?.storeName
        var phoneTv = findViewById<TextView>(R.id.phoneTv)
        phoneTv.text = storeInfo?.phone

    }

    private fun bindClickListeners() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.jumpTv))
        setOnClickListener(findViewById<LinearLayout>(R.id.roleTypeLayout))
        setOnClickListener(findViewById<ShapeableImageView>(R.id.headIv))
        setOnClickListener(findViewById<TextView>(R.id.submitTv))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                this@BindUserInfoActivity.finish()
            }
            R.id.jumpTv -> {
                // Opens the main screen without finishing this one, so back returns here.
                startActivity(Intent(getMContext(), MainActivity::class.java))
            }
            R.id.roleTypeLayout -> {
                roleMenu?.show()
            }
            R.id.headIv -> {
                openGallery3()
            }
            R.id.submitTv -> {
                submitUserInfo()
            }

        }
    }

    /**
     * The picker's item positions index this list, so a selection reads both its label and its id
     * from the same entry; it is filled only by the one load started in onCreate.
     */
    private val roleItems = ArrayList<BottomMenuDataBean>()

    private fun loadRoleTypes() {
        OkGoUtil.get<BaseResponse<List<StoreDialogTypeBean>>>("https://api.shop.example/api/store/v1/dictionary/type/MYROLE")
            .execute(object : JsonCallback<BaseResponse<List<StoreDialogTypeBean>>>() {
                override fun onError(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<StoreDialogTypeBean>>>) {
                    // A null data list leaves roleMenu null; an empty list still builds a menu
                    // with no items.
                    response.body().data?.run {
                        for (sectionBean in this) {
                            roleItems.add(
                                BottomMenuDataBean(
                                    sectionBean.value,
                                    sectionBean.id
                                )
                            )
                        }

                        roleMenu = BottomMenuDialog(getMContext(), roleItems, object :
                            BottomMenuDialog.OnItemSelectListener {
                            override fun onItemSelected(position: Int) {
                                // Shows the chosen label and switches the text to the darker
                                // colour, replacing the placeholder look.
                                var typeTv = findViewById<TextView>(R.id.roleTypeTv)
                                typeTv.text = roleItems[position]?.msg
                                roleId = roleItems[position]?.id
                                typeTv.setTextColor(getColor(R.color.c_333333))
                            }
                        })
                    }
                }
            })
    }

    private fun submitUserInfo() {
        if (TextUtils.isEmpty(storeInfo?.storeId)) {
            return
        }
        val nameEt = findViewById<EditText>(R.id.nameEt)
        val name = nameEt.text.toString().trim()
        // The name is trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名")
            return
        }
        if (TextUtils.isEmpty(roleId)) {
            ToastUtils.showShort("请选择你的角色")
            return
        }
        // headUrl may still be null here; org.json's put removes a key whose value is null, so the
        // body then has no headSculpture field.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("headSculpture", headUrl);
            jsonObject.put("myRoleId", roleId);
            jsonObject.put("nickname", name);

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Both callbacks below stop this dialog before doing anything else.
        ProgressDialogUtils.startProgress()
        OkGoUtil.post<BaseResponse<String>>("https://api.shop.example/api/store/v2/store/addStoreUser").upJson(
            jsonObject
        )
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    // Success replaces this screen with the main screen; on error the user stays
                    // here to retry.
                    startActivity(Intent(getMContext(), MainActivity::class.java))
                    finish()
                }
            })
    }

    private fun openGallery3() {
        // Both branches build the same single-image gallery picker; they differ only in that on
        // this manufacturer at API 29 the Android Q path transform is turned off.
        if ("huawei".equals(Build.MANUFACTURER, true) && Build.VERSION.SDK_INT == 29) {
            // huawei adr10
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(ImageEngineFactory.create())// 外部传入图片加载引擎，必传项
                .isPageStrategy(true, true)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .theme(R.style.PictureSelectorTheme)
                .maxSelectNum(1)
                .imageSpanCount(3) // 每行显示个数
                .isAndroidQTransform(false)
                .forResult(AppConfig.CHOOSE_IMAGE_REQUEST)
        } else {
            // Results return to onActivityResult under AppConfig.CHOOSE_IMAGE_REQUEST.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(ImageEngineFactory.create())// 外部传入图片加载引擎，必传项
                .isPageStrategy(true, true)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .theme(R.style.PictureSelectorTheme)
                .maxSelectNum(1)
                .imageSpanCount(3) // 每行显示个数
                .forResult(AppConfig.CHOOSE_IMAGE_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or any other request code does nothing, so the earlier avatar and
        // headUrl are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConfig.CHOOSE_IMAGE_REQUEST) {
                // maxSelectNum(1) limits the picker to one item; the loop keeps the last path if
                // more come back, and an empty list leaves imagePath unchanged.
                val selectlist = PictureSelector.obtainMultipleResult(data)
                for (bean in selectlist) {
                    // From API 29 the androidQToPath copy is used; below that the compressed file
                    // is preferred and the original path is used when compression produced none.
                    imagePath = if (Build.VERSION.SDK_INT >= 29) {
                        bean.androidQToPath
                    } else {
                        if (TextUtils.isEmpty(bean.compressPath)) {
                            bean.path
                        } else {
                            bean.compressPath
                        }
                    }
                }
                // The local file is shown as a preview before any upload has happened.
                ImageLoader.loadUrl(imagePath, findViewById<ShapeableImageView>(R.id.headIv))
                // Every new pick fetches a fresh token and builds a new client before uploading.
                fetchOssToken()
            }
        }
    }
    private var ossBean: OSSBean? = null
    private var ossClient: OSS? = null

    private fun fetchOssToken() {
        OkGoUtil.get<BaseResponse<OSSBean>>("https://api.shop.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    // The token fields are passed on unchecked, so a null data body gives a
                    // provider with null credentials.
                    ossBean = response.body().data
                    val credentialProvider = OSSStsTokenCredentialProvider(
                        ossBean?.accessKeyId,
                        ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )
                    // Each timeout is 15 * 1000 = 15000 ms; up to 10 requests run at once and a
                    // failed request is retried at most twice.
                    val conf = ClientConfiguration()
                    // 连接超时
                    conf.setConnectionTimeout(15 * 1000)
                    // socket超时
                    conf.setSocketTimeout(15 * 1000)
                    // 最大并发请求数
                    conf.setMaxConcurrentRequest(10)
                    // 失败后最大重试次数
                    conf.setMaxErrorRetry(2)
                    ossClient =
                        OSSClient(
                            StoreApplication.instance().applicationContext,
                            ossBean?.endpoint,
                            credentialProvider,
                            conf
                        )
                    // This dialog is stopped by the handler once the upload callback reports
                    // success or failure.
                    ProgressDialogUtils.startProgress()
                    imagePath?.run {
                        this?.let { uploadFile(it) }
                    }

                }
            })
    }

    private fun uploadFile(fileUrl: String) {
        // With dir "avatar" and the current time at 1700000000000 ms, the key is
        // "avatar/store/<DateUtils.currentDate()>/1700000000000", so uploads made in different
        // milliseconds get different keys.
        val objectKey =
            ossBean?.dir + "/" + "store" + "/" + DateUtils.currentDate() + "/" + System.currentTimeMillis()
        val put = PutObjectRequest(
            ossBean?.bucketName,
            objectKey,
            fileUrl
        )
        // The SDK calls back on its own worker thread, so UI work is sent through the handler
        // instead of being done here.
        ossClient?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.getETag())
                Log.d("RequestId", result.getRequestId())
                // Written on the worker thread before the message is posted; submit later reads it
                // on the main thread.
                headUrl = "https://files.shop.example/" + objectKey;
                val message = Message()
                message.what = 1
                // What 1 marks success and only stops the progress dialog.
                handler.sendMessage(message)
            }

            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                val message = Message()
                // What 2 marks failure and makes the handler show an error toast as well.
                message.what = 2
                handler.sendMessage(message)
                // 请求异常
                clientExcepion?.printStackTrace()
                serviceException?.run {
                    Log.e("ErrorCode", getErrorCode())
                    Log.e("RequestId", getRequestId())
                    Log.e("HostId", getHostId())
                    Log.e("RawMessage", getRawMessage())
                }
            }
        })

    }

    /**
     * Built during field setup on the main thread, so the no-argument Handler uses the main looper
     * and handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Runs for both message codes, ending the dialog started in fetchOssToken.
            ProgressDialogUtils.stopProgress()
            if (msg.what == 2) {
                ToastUtils.showShort("网络连接异常")
            }
        }
    }
}
