/*
 * Shows the signed-in store's profile as a read-only page with an edit button. onCreate inflates
 * the layout, registers with EventBus and sends one network request. Its success callback fills
 * every text and image view from the returned StoreStateBean and keeps that bean in storeState,
 * which the edit button passes to StoreApplyActivity. A "com.create_store" event reruns the same
 * request so the page shows the new data. The review state in examineType decides whether the edit
 * button works and whether a rejection note is shown.
 */
package com.rendadex.store.business.my

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ActivityMyInfoBinding
import app.common.util.DateUtils2
import app.common.util.ImageLoader
import app.dialog.ProgressDialogUtils
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.register.StoreApplyActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.StoreStateBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyInfoActivity : BaseAppCompatActivity() {
    /**
     * Assigned first thing in onCreate, before any callback can reach it; the load callback uses
     * it alongside findViewById because both look at the same view tree.
     */
    private lateinit var binding: ActivityMyInfoBinding
    //门店
    var storeId: String = mSp.storeId
    /**
     * Null until the first successful load, then replaced by each later success; the edit button
     * forwards whatever value it holds at click time.
     */
    var storeState: StoreStateBean? = null //门店状态
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflated root is set as the content view on the next line, which is what lets the
        // plain findViewById lookups below find views in this binding.
        binding = ActivityMyInfoBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_my_info, null))
        setContentView(binding.root)
        // Must happen before the first event can arrive; it is undone in onDestroy so the bus
        // holds no reference to a destroyed activity.
        EventBus.getDefault().register(this)
        initTitle()
        initViews()
        bindClickListeners()

        //请求数据
        loadStoreInfo()
    }

    private fun initViews() {

    }

    private fun bindClickListeners() {
        // Both views use the same listener, and their ids are exactly the two cases that onClick
        // handles.
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.changeTv))

    }


    private fun initTitle() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "我的资料"
    }

    /**
     * 加载门店信息
     */
    private fun loadStoreInfo() {
        // Every path out of the request calls stopProgress, once in onSuccess and once in onError,
        // so the dialog does not stay on screen.
        ProgressDialogUtils.startProgress()
        // The path ends with storeId, so the request always asks for the store captured when this
        // activity was created.
        OkGoUtil.get<BaseResponse<StoreStateBean>>("https://store-api.example/api/store/v2/store/selectStore2/$storeId")
                .execute(object : JsonCallback<BaseResponse<StoreStateBean>>() {
                    override fun onSuccess(response: Response<BaseResponse<StoreStateBean>>) {
                        ProgressDialogUtils.stopProgress()
                        // Stored before any view is filled so the edit button sees the same data
                        // the screen shows.
                        storeState = response.body().data
                        findViewById<TextView>(R.id.storeNameTv).text = storeState?.storeName
                        // REVIEW disables the button and hides the note, NOT_THROUGH enables it
                        // and shows the rejection note, and THROUGH enables it and hides the note;
                        // any other value or a null state leaves the button and note as they were.
                        when (storeState?.examineType) {
                            "REVIEW" -> {
                                findViewById<TextView>(R.id.changeTv).text = "审核中"
                                findViewById<TextView>(R.id.changeTv).isEnabled = false
                                findViewById<TextView>(R.id.examineMsg).visibility = View.GONE
                                findViewById<TextView>(R.id.changeTv).setBackgroundResource(R.drawable.shape_light_blue_un_8_bg)
                            }
                            "NOT_THROUGH" -> {
                                findViewById<TextView>(R.id.changeTv).text = "修改"
                                findViewById<TextView>(R.id.changeTv).isEnabled = true
                                findViewById<TextView>(R.id.changeTv).setBackgroundResource(R.drawable.shape_blue_8_bg)
                                findViewById<TextView>(R.id.examineMsg).visibility = View.VISIBLE
                                // With no opinion text only the bare rejection label is shown;
                                // otherwise the opinion is appended, for example
                                // "审核驳回，驳回意见：照片不清晰".
                                if (TextUtils.isEmpty(storeState?.examineOpinion)) {
                                    findViewById<TextView>(R.id.examineMsg).text = "审核驳回"
                                } else {
                                    findViewById<TextView>(R.id.examineMsg).text = "审核驳回，驳回意见：${storeState?.examineOpinion}"
                                }
                            }
                            "THROUGH" -> {
                                findViewById<TextView>(R.id.changeTv).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.changeTv).text = "修改"
                                findViewById<TextView>(R.id.changeTv).isEnabled = true
                                findViewById<TextView>(R.id.examineMsg).visibility = View.GONE
                                findViewById<TextView>(R.id.changeTv).setBackgroundResource(R.drawable.shape_blue_8_bg)
                            }
                        }
                        ImageLoader.loadUrl(storeState?.headSculpture, findViewById<ShapeableImageView>(R.id.headIv))
                        ImageLoader.loadUrl(storeState?.photograph, findViewById<ShapeableImageView>(R.id.storePicIv))
                        findViewById<TextView>(R.id.storeTypeTv).text = storeState?.storeType
                        findViewById<TextView>(R.id.resourceTypeTv).text = storeState?.resourceType
                        ImageLoader.loadUrl(storeState?.brandLicensing, findViewById<ShapeableImageView>(R.id.brandLicensingIv))
                        findViewById<TextView>(R.id.nameTv).text = storeState?.myName
                        findViewById<TextView>(R.id.roleTypeTv).text = storeState?.myRole
                        findViewById<TextView>(R.id.phoneTv).text = storeState?.phone
                        // An empty or missing landline clears the field to "" so an earlier load's
                        // number does not stay visible.
                        if (!TextUtils.isEmpty(storeState?.landline)) {
                            findViewById<TextView>(R.id.storeNumberTv).text = storeState?.landline

                        } else {
                            findViewById<TextView>(R.id.storeNumberTv).text = ""

                        }
                        findViewById<TextView>(R.id.cityTv).text = "${storeState?.province} ${storeState?.city}"
                        findViewById<TextView>(R.id.addressTv).text = "${storeState?.area}${storeState?.detailaddress}"
                        // When the policy is empty, neither the text nor the color is touched, so
                        // the layout's default text and color remain.
                        if (!TextUtils.isEmpty(storeState?.policyPublish)) {
                            findViewById<TextView>(R.id.policyTv).text = storeState?.policyPublish
                            findViewById<TextView>(R.id.policyTv).setTextColor(getColor(R.color.policy_text))
                        }


                        findViewById<TextView>(R.id.tv_my_bank_name).text = storeState?.bankName
                        findViewById<TextView>(R.id.tv_my_bank_card_no).text = storeState?.cardNo
                        findViewById<TextView>(R.id.tv_my_bank_card_name).text = storeState?.cardName
                        findViewById<TextView>(R.id.tv_my_bank_relate_no).text = storeState?.bankLineNumbers
                        findViewById<TextView>(R.id.tv_my_bank_code).text = storeState?.bankInstitutionsCode


                        binding.storeLicenseName.text = storeState?.customerName
                        binding.storeLicenseShort.text = storeState?.customerShortName

                        ImageLoader.loadUrl(storeState?.businessLicense, binding.imageIcon)
                        binding.storeLicenseRegisterNum.text = storeState?.customerCertNo
                        binding.storeLicenseAddress.text = storeState?.customerAddress


                        //身份证信息有效期
                        binding.storeIDStartTime.text = DateUtils2.formatDate(storeState?.corprateCertExpiry.toString())
                        // An end value of 0 is shown as permanent ("永久") instead of being
                        // formatted; any other value is turned into its string and passed to
                        // DateUtils2.formatDate, for example 0L gives "永久".
                        binding.storeIDEndTime.text = if (storeState?.corprateCertExpiryEnd == 0L) "永久" else DateUtils2.formatDate(storeState?.corprateCertExpiryEnd.toString())
                        //营业执照有效期
                        binding.infoStartTime.text = DateUtils2.formatDate(storeState?.customerCertExpiry.toString())
                        // Same rule as the ID card end date: 0 means the business license never
                        // expires.
                        binding.infoEndTime.text =
                                if (storeState?.customerCertExpiryEnd == 0L) "永久" else DateUtils2.formatDate(storeState?.customerCertExpiryEnd.toString())
                        binding.storeBankId.text = storeState?.bankAccountNo



                        binding.storeLegalName.text = storeState?.corprateName
                        binding.storeLegalId.text = storeState?.corprateCertNo
                        binding.storeLegalPhone.text = storeState?.corprateMobile

                        binding.storePersonPhone.text = storeState?.operatorMobile
                        binding.storePersonEmail.text = storeState?.operatorEmail

                        binding.storeSelectSub.text = storeState?.customer
                        binding.storeSelectBank.text = storeState?.bankCardName

                        binding.infoSelectBank.text = storeState?.bankName
                        binding.infoSelectBranchBank.text = storeState?.branchName


                        ImageLoader.loadUrl(storeState?.corpratePic2, binding.imageAvatar)
                        ImageLoader.loadUrl(storeState?.corpratePic1, binding.imageLogo)


                    }

                    // Only hides the progress dialog and hands the response to the shared error
                    // helper; the views and storeState keep their previous contents.
                    override fun onError(response: Response<BaseResponse<StoreStateBean>>) {
                        ProgressDialogUtils.stopProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * Delivered on the main thread, so the reload can safely start the progress dialog and later
     * update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only this exact message triggers a reload; other MessageEvent values are ignored.
        if ("com.create_store" == messageEvent.message) {
            loadStoreInfo()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            // This button is disabled while a review is pending, so this case runs only in the
            // other states or before any load has set the button.
            R.id.changeTv -> {//修改
                val intent = Intent(mContext, StoreApplyActivity::class.java)
                // Sends the current state, which is null if no load has succeeded yet, along with
                // type 1 so the apply screen opens with this store's data.
                intent.putExtra("data", storeState)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate; without it, later events would still be delivered
        // to this finished activity.
        EventBus.getDefault().unregister(this)
    }
}
