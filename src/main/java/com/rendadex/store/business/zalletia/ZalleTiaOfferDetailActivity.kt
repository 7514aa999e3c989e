/*
 * Shows the details of one quote in a read-only screen, fetched by the ID passed in the launching
 * intent. onCreate reads the ID, sets the title, wires the back button and then starts a GET
 * request. All views are filled in the request's success callback from the returned bean. A failed
 * request only goes to the shared error handler and leaves the views as the layout defines them.
 */
package com.rendadex.store.business.zalletia

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MyOfferDetailBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil

import app.common.util.DateUtils2
import app.common.util.ImageLoader
import app.common.util.NumberFormatter

class ZalleTiaOfferDetailActivity : BaseAppCompatActivity() {


    /**
     * Set by readIdFromIntent, which must run before loadOfferDetail reads it, or the lateinit
     * access throws.
     */
    private lateinit var quoteId: String
    /**
     * Stays null until a request succeeds, and stays null after an error.
     */
    private var offerDetail: MyOfferDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seek_car_offer_detail)
        // Order matters: the ID must be stored before loadOfferDetail sends it as the request
        // parameter.
        readIdFromIntent()
        initTitle()
        initClickListeners()
        loadOfferDetail()
    }

    fun readIdFromIntent() {
        // Precondition: the starting intent must carry a String extra named "id", otherwise the
        // non-null assertion throws here.
        quoteId = intent.getStringExtra("id")!!
    }

    fun initClickListeners() {
        // Taps on the back layout are handled in onClick below, which finishes the activity.
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
    }

    fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "我的报价"
    }

    fun loadOfferDetail() {
        // The stored ID is sent as the "quoteId" query parameter, and the response is parsed into
        // a BaseResponse wrapping a nullable bean.
        OkGoUtil.get<BaseResponse<MyOfferDetailBean?>>("http://api.example/api/store/v1/store/findcar/quoteDetail").params("quoteId", quoteId)
            .execute(object : JsonCallback<BaseResponse<MyOfferDetailBean?>>() {
                override fun onSuccess(response: Response<BaseResponse<MyOfferDetailBean?>>) {
                    // data may be null, so every read below uses safe calls; string templates then
                    // print "null", as in "寻null null，卖null".
                    offerDetail = response.body().data
                    findViewById<TextView>(R.id.titleNameTv).text =
                        "寻${offerDetail?.series} ${offerDetail?.model}，卖${offerDetail?.city}"

                    findViewById<TextView>(R.id.timeTv).text =
                        DateUtils2.formatDateTimeSlash(offerDetail?.effectiveStartTime)

                    findViewById<TextView>(R.id.guidePriceTv).text =
                        offerDetail?.let { NumberFormatter.formatCount(it.officalPrice) }

                    findViewById<TextView>(R.id.priceTv).text =
                        offerDetail?.let { NumberFormatter.formatCount(it.quotation) }

                    findViewById<TextView>(R.id.dateTv).text =
                        "${offerDetail?.effectiveDate}小时"

                    findViewById<TextView>(R.id.addressTv).text =
                        offerDetail?.region

                    findViewById<TextView>(R.id.distanceTv).text =
                        if (TextUtils.isEmpty(offerDetail?.selfLiftingDistance)) "-" else "${offerDetail?.selfLiftingDistance}公里"

                    findViewById<TextView>(R.id.insureTv).text =
                        if (TextUtils.isEmpty(offerDetail?.storeWarrnty)) "-" else offerDetail?.storeWarrnty

                    // Only codes 0, 1 and 2 have branches. A null bean or any other code matches
                    // none, so the view keeps its previous text. The three blocks below follow the
                    // same rule.
                    when (offerDetail?.invoiceType) {
                        0 -> findViewById<TextView>(R.id.ticketTypeTv).text = "-"
                        1 -> findViewById<TextView>(R.id.ticketTypeTv).text = "只开普票"
                        2 -> findViewById<TextView>(R.id.ticketTypeTv).text = "可开增票"
                    }

                    when (offerDetail?.invoice) {
                        0 -> findViewById<TextView>(R.id.ticketTv).text = "-"
                        1 -> findViewById<TextView>(R.id.ticketTv).text = "店车店票"
                        2 -> findViewById<TextView>(R.id.ticketTv).text = "汽贸票"
                    }

                    when (offerDetail?.formalities) {
                        0 -> findViewById<TextView>(R.id.proceduresTv).text = "-"
                        1 -> findViewById<TextView>(R.id.proceduresTv).text = "票证随车"
                        2 -> findViewById<TextView>(R.id.proceduresTv).text = "票证不随车"
                    }

                    when (offerDetail?.pickupCarDemand) {
                        0 -> findViewById<TextView>(R.id.carAskTv).text = "-"
                        1 -> findViewById<TextView>(R.id.carAskTv).text = "本人到店"
                        2 -> findViewById<TextView>(R.id.carAskTv).text = "本人不到店"
                    }
                    findViewById<TextView>(R.id.remarksTv).text =
                        if (TextUtils.isEmpty(offerDetail?.remark)) "无" else offerDetail?.remark

                    // The avatar URL may be null and is passed to ImageLoader as it is, together
                    // with the avatar view.
                    ImageLoader.loadUrlWithErrorImage(
                        offerDetail?.useImg,
                        findViewById<ShapeableImageView>(R.id.userHeadIv)
                    )
                    findViewById<TextView>(R.id.userNameTv).text = offerDetail?.useName
                    findViewById<TextView>(R.id.userPhoneTv).text = offerDetail?.mobileSensitive
                }

                override fun onError(response: Response<BaseResponse<MyOfferDetailBean?>>) {
                    // Nothing is cleared or updated here; the response is handed to the shared
                    // error handler.
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onClick(v: View?) {
        // The back layout is the only view handled; clicks from any other view do nothing.
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }
}
