/*
 * Shows the details of one quote: it reads the quote id from the launching Intent, sends it as the
 * quoteId parameter of a GET request through OkGoUtil, and fills the screen's text views from the
 * returned MyOfferDetailBean. The bean is kept in detail so that tapping the phone layout can open
 * the dialer with its mobile number; until the response arrives, detail is null and the tap does
 * nothing. onCreate reads quoteId before loadDetail uses it, and request errors go to
 * ErrorBackUtil.onErrorMsg.
 */
package com.rendadex.store.business.zalletia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common.util.ImageLoader
import app.common.util.NumberFormatter
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MyOfferDetailBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response

class OfferCompaniesDetailActivity : BaseAppCompatActivity() {
    /**
     * Set by readQuoteId before loadDetail reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var quoteId: String
    /**
     * Null until onSuccess stores the response data; onClick checks it before dialing.
     */
    var detail: MyOfferDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_offer_companies_detail)
        this.readQuoteId()
        this.initTitle()
        this.initClickListeners()
        this.loadDetail()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> this.finish()
            R.id.userPhoneLayout -> {
                if (detail != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. It uses the mobile field, not the mobileSensitive text shown on
                    // screen.
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:" + detail?.mobile)
                    intent.data = data
                    mContext.startActivity(intent)
                }
            }
        }
    }

    /**
     * 获取报价详情id
     */
    fun readQuoteId() {
        // The id comes from the Intent extra under the key "id".
        this.quoteId = intent.getStringExtra("id")
    }

    fun initClickListeners() {
        val backLayout = findViewById<LinearLayout>(R.id.backLayout)
        this.setOnClickListener(backLayout)

        val userPhoneLayout = findViewById<LinearLayout>(R.id.userPhoneLayout)
        this.setOnClickListener(userPhoneLayout)
    }

    /**
     * 初始化Title
     */
    fun initTitle() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "报价公司"
    }

    fun loadDetail() {
        OkGoUtil.get<BaseResponse<MyOfferDetailBean>>("http://backend.example/api/store/v1/store/findcar/quoteDetail")
                .params("quoteId", this.quoteId)
                .execute(object : JsonCallback<BaseResponse<MyOfferDetailBean>>() {
                    override fun onSuccess(response: Response<BaseResponse<MyOfferDetailBean>>) {
                        // The response data may be null; every later read uses ?. so that no call
                        // here throws on a null bean.
                        detail = response.body().data
                        // The headline is built from series, model and city, placed around fixed
                        // Chinese connecting words.
                        findViewById<TextView>(R.id.titleNameTv).text = "寻" + detail?.series + " " + detail?.model + "，卖" + detail?.city
                        findViewById<TextView>(R.id.companiesTv).text = detail?.stroreName
                        // let runs only when detail is non-null, so formatCount is called only
                        // with a loaded bean; the same holds for quotation on the next line.
                        findViewById<TextView>(R.id.guidePriceTv).text = detail?.let { NumberFormatter.formatCount(it.officalPrice) }
                        findViewById<TextView>(R.id.priceTv).text = detail?.let { NumberFormatter.formatCount(it.quotation) }
                        // The deposit is formatted by formatYuan and followed by the currency
                        // character.
                        findViewById<TextView>(R.id.moneyTv).text = "${detail?.let { NumberFormatter.formatYuan(it.deposit) }}元"
                        // effectiveDate is shown as it arrives, followed by the hour unit.
                        findViewById<TextView>(R.id.dateTv).text = "${detail?.effectiveDate}小时"
                        findViewById<TextView>(R.id.addressTv).text = detail?.region
                        // TextUtils.isEmpty is true for both null and "", and either shows "-"; a
                        // distance of "12" shows as "12公里".
                        findViewById<TextView>(R.id.distanceTv).text = if (TextUtils.isEmpty(detail?.selfLiftingDistance)) "-" else "${detail?.selfLiftingDistance}公里"
                        findViewById<TextView>(R.id.insureTv).text = if (TextUtils.isEmpty(detail?.storeWarrnty)) {
                            "-"
                        } else {
                            detail?.storeWarrnty
                        }
                        // Code 0 shows "-", and 1 and 2 show fixed labels. Any other value, or a
                        // null bean, leaves the view's existing text unchanged. The three when
                        // blocks below follow the same pattern.
                        when(detail?.invoiceType){
                            0->{
                                findViewById<TextView>(R.id.ticketTypeTv).text = "-"
                            }
                            1->{
                                findViewById<TextView>(R.id.ticketTypeTv).text = "只开普票"
                            }
                            2->{
                                findViewById<TextView>(R.id.ticketTypeTv).text = "可开增票"
                            }
                        }
                        // invoice codes 1 and 2 select between two invoice-source labels.
                        when(detail?.invoice){
                            0->{
                                findViewById<TextView>(R.id.ticketTv).text = "-"
                            }
                            1->{
                                findViewById<TextView>(R.id.ticketTv).text = "店车店票"
                            }
                            2->{
                                findViewById<TextView>(R.id.ticketTv).text = "汽贸票"
                            }
                        }
                        // formalities codes 1 and 2 say whether the documents travel with the car.
                        when(detail?.formalities){
                            0->{
                                findViewById<TextView>(R.id.proceduresTv).text = "-"
                            }
                            1->{
                                findViewById<TextView>(R.id.proceduresTv).text = "票证随车"
                            }
                            2->{
                                findViewById<TextView>(R.id.proceduresTv).text = "票证不随车"
                            }
                        }
                        // pickupCarDemand codes 1 and 2 say whether the buyer must come to the
                        // store in person.
                        when(detail?.pickupCarDemand){
                            0->{
                                findViewById<TextView>(R.id.carAskTv).text = "-"
                            }
                            1->{
                                findViewById<TextView>(R.id.carAskTv).text = "本人到店"
                            }
                            2->{
                                findViewById<TextView>(R.id.carAskTv).text = "本人不到店"
                            }
                        }
                        // An empty or null remark shows a fixed placeholder instead of a blank
                        // field.
                        findViewById<TextView>(R.id.remarksTv).text = if (TextUtils.isEmpty(detail?.remark)) {
                            "无"
                        } else {
                            detail?.remark
                        }


                        // The user's avatar is loaded from useImg into the rounded image view.
                        ImageLoader.loadUrlWithErrorImage(detail?.useImg, findViewById<ShapeableImageView>(R.id.userHeadIv))
                        findViewById<TextView>(R.id.userNameTv).text = detail?.useName
                        // The masked mobileSensitive value is what the user sees; the unmasked
                        // mobile is used only for dialing.
                        findViewById<TextView>(R.id.userPhoneTv).text = detail?.mobileSensitive
                    }

                    // On failure detail stays null, so the phone layout stays inert.
                    override fun onError(response: Response<BaseResponse<MyOfferDetailBean>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }
}
