/*
 * Shows one factory car order in detail: the order id comes from the launching intent, one GET
 * fetches the order bean, and onSuccess fills the text views, three RecyclerView lists and a
 * staged car-photo and invoice-audit section from it. onCreate registers with EventBus, binds
 * click listeners and adapters, and only then starts the first load. Each adapter is built once
 * over a list field that every load clears and refills in place. Clicks open the upload, payment
 * and QianJi screens with the order id. A payment-success or upload-refresh event reruns
 * loadOrderDetail, which redraws the whole screen from the new bean.
 */
package com.rendadex.store.business.factory.order

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.car.upload.CarConfigAdapter
import app.car.upload.CarImageAdapter
import app.car.upload.OrderFlowAdapter
import app.common.util.BottomOffsetDecoration
import app.common.util.DateUtils2
import app.common.util.DensityUtil
import app.common.util.ImageLoader
import app.common.util.ImageLoaderImpl
import com.lxj.xpopup.XPopup
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.pay.PayActivity
import com.rendadex.store.business.qianji.QianJiActivity
import com.rendadex.store.entity.FactoryCarConfigBean
import com.rendadex.store.entity.FactoryCarOrderBean
import com.rendadex.store.entity.FactoryCarOrderFlowBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_factory_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.roundToLong

class FactoryCarOrderActivity : BaseAppCompatActivity() {

    /**
     * Read once from the "id" extra and used both in the detail URL and as the "id" extra for
     * every screen opened from here. If the extra is missing it stays null, and Kotlin string
     * concatenation then puts "null" at the end of the URL.
     */
    private var orderId: String? = null
    /**
     * Null until the first successful load, and replaced on each later one. The invoice-edit,
     * preview and pay clicks check it, so they do nothing before details have arrived.
     */
    private var orderBean: FactoryCarOrderBean? = null

    private var configAdapter: CarConfigAdapter? = null
    /**
     * configAdapter is built over this exact list instance, so refills must go through
     * clear/addAll rather than assigning a new list. The same holds for flowList and carPhotoList.
     */
    private var configList = ArrayList<FactoryCarConfigBean>()

    private var flowAdapter: OrderFlowAdapter? = null
    private var flowList = ArrayList<FactoryCarOrderFlowBean>()

    private var carAdapter: CarImageAdapter? = null
    private var carPhotoList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_factory_order)
        // Paired with unregister in onDestroy, so reload events are received for the whole life of
        // the activity, including while another screen is on top of it.
        EventBus.getDefault().register(this)
        initTitle()
        initOrderId()
        initListeners()
        initRecyclerViews()
        // Runs last because the URL needs orderId from initOrderId, and onSuccess notifies the
        // adapters set up in initRecyclerViews.
        loadOrderDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initOrderId() {
        orderId = intent.getStringExtra("id")
    }

    private fun initListeners() {
        // Each view registered here is dispatched by id in onClick below. A view added here
        // without a matching branch there does nothing.
        setOnClickListener(backLayout)
        setOnClickListener(uploadCarLayout)
        setOnClickListener(uploadTicketLayout)
        setOnClickListener(updateTicketTv)
        setOnClickListener(uploadTicketIv)
        setOnClickListener(submitTv)
        setOnClickListener(askQianjiTv)
    }

    private fun initRecyclerViews() {

        configAdapter = CarConfigAdapter(mContext, configList)
        configRecycler!!.layoutManager = MyLinearLayoutManager(mContext)
        // Adds a 6dp gap, converted to pixels for the current screen density, to the configuration
        // rows.
        configRecycler!!.addItemDecoration(BottomOffsetDecoration(DensityUtil.dp2px(mContext, 6f)))
        configRecycler!!.adapter = configAdapter

        flowAdapter = OrderFlowAdapter(mContext, flowList)
        flowRecycler!!.layoutManager = MyLinearLayoutManager(mContext)
        flowRecycler!!.adapter = flowAdapter

        carAdapter = CarImageAdapter(mContext, carPhotoList)
        // Uploaded car photos are laid out three per row.
        carRecycler!!.layoutManager = GridLayoutManager(mContext, 3)
        carRecycler!!.adapter = carAdapter
    }

    private fun initTitle() {
        titleTv!!.text = "订单详情"
    }


    /**
     * 加载订单详情
     */
    private fun loadOrderDetail() {
        // Dismissed in both onError and onSuccess, so the indicator never stays up after either
        // outcome.
        progress.show()
        OkGoUtil.get<BaseResponse<FactoryCarOrderBean>>("http://api.example/api/host-factory/v1/hostFactoryCarOrder/detail/" + orderId)
            .execute(object : JsonCallback<BaseResponse<FactoryCarOrderBean>>() {

                override fun onError(response: Response<BaseResponse<FactoryCarOrderBean>>) {
                    progress.dismiss()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<FactoryCarOrderBean>>) {
                    progress.dismiss()
                    // data may itself be null. Every read below goes through ?., so a null bean
                    // leaves the branches unmatched and hides the sections that test for non-empty
                    // lists or a true process flag.
                    orderBean = response.body().data

                    //地址
                    addressTv!!.text =
                        if (TextUtils.isEmpty(orderBean?.city)) orderBean?.province
                        else orderBean?.province + orderBean?.city


                    //支付时间/取消时间
                    val carOrderState = orderBean?.carOrderDetailVO?.paymentTime
                    // This visibility decision is never revisited for CLOSE. A closed order with
                    // no payment time keeps the row hidden even though the CLOSE branch rewrites
                    // its label and time.
                    if (TextUtils.isEmpty(carOrderState)) {
                        payTimeLayout!!.visibility = View.GONE
                    } else {
                        payTimeLayout!!.visibility = View.VISIBLE
                        payTimeMsgTv!!.text = "定金支付"
                        payTimeTv!!.text = DateUtils2.formatDateTimeDash(orderBean?.carOrderDetailVO?.paymentTime)
                    }

                    //订单状态
                    when (orderBean?.carOrderDetailVO?.state) {
                        "REFUND" -> {
                            payTypeTv!!.text = "已退款"
                            noPayLayout!!.visibility = View.GONE
                            noPayFlowLayout!!.visibility = View.GONE
                            askQianjiLayout!!.visibility = View.VISIBLE
                        }
                        "REFUND_ING" -> {
                            payTypeTv!!.text = "退款中"
                            noPayLayout!!.visibility = View.GONE
                            noPayFlowLayout!!.visibility = View.GONE
                            askQianjiLayout!!.visibility = View.VISIBLE
                        }
                        "PAYMENT_FINISH" -> {
                            payTypeTv!!.text = "进行中"
                            noPayLayout!!.visibility = View.GONE
                            noPayFlowLayout!!.visibility = View.GONE
                            askQianjiLayout!!.visibility = View.VISIBLE
                        }
                        "CLOSE" -> {
                            payTypeTv!!.text = "已取消"
                            noPayLayout!!.visibility = View.GONE
                            noPayFlowLayout!!.visibility = View.GONE
                            askQianjiLayout!!.visibility = View.VISIBLE
                            // Runs after the pay-time block above, so for a closed order the label
                            // and time are overwritten with the cancel time taken from dateTime.
                            payTimeMsgTv!!.text = "取消时间"
                            payTimeTv!!.text = DateUtils2.formatDateTimeDash(orderBean?.carOrderDetailVO?.dateTime)
                        }
                        "WAIT_FOR_PAYMENT", "PAYMENT_ING" -> {
                            payTypeTv!!.text = "待付款"
                            noPayLayout!!.visibility = View.VISIBLE
                            noPayFlowLayout!!.visibility = View.VISIBLE
                            askQianjiLayout!!.visibility = View.GONE
                            // Both prices come straight from the bean. With a null
                            // carOrderDetailVO, Kotlin string concatenation renders them as "null"
                            // followed by the unit.
                            noPayPriceTv!!.text = "总价：" + orderBean?.carOrderDetailVO?.totalPrice + "元"
                            noPayDingPriceTv!!.text = orderBean?.carOrderDetailVO?.deposit?.toString() + "元"
                        }
                        "FINISH" -> {
                            payTypeTv!!.text = "已完成"
                            noPayLayout!!.visibility = View.GONE
                            noPayFlowLayout!!.visibility = View.GONE
                            askQianjiLayout!!.visibility = View.VISIBLE
                        }
                    }

                    //tag
                    tagsTv!!.text = orderBean?.carOrderDetailVO?.tags

                    //车辆信息
                    ImageLoader.loadUrl(orderBean?.carOrderDetailVO?.productImage, carIv)
                    carNameTv!!.text = orderBean?.carOrderDetailVO?.title
                    totalMoneyTv!!.text = orderBean?.carOrderDetailVO?.totalPrice
                    dingPriceTv!!.text = orderBean?.carOrderDetailVO?.deposit?.toString()

                    //订单流水信息
                    orderNoTv!!.text = orderBean?.carOrderDetailVO?.orderNo
                    // The creation-time row shows effectiveStartTime.
                    createTimeTv!!.text = DateUtils2.formatDateTimeDash(orderBean?.carOrderDetailVO?.effectiveStartTime)


                    //汽车配置
                    if (!orderBean?.orderCarConfigurationVOList.isNullOrEmpty()) {

                        configTv!!.visibility = View.VISIBLE
                        configRecycler!!.visibility = View.VISIBLE

                        // Clearing first keeps repeated loads, after payment or upload events,
                        // from appending duplicate rows.
                        configList.clear()
                        orderBean?.orderCarConfigurationVOList?.let { configList.addAll(it) }
                        configAdapter?.notifyDataSetChanged()

                    } else {
                        configTv!!.visibility = View.GONE
                        configRecycler!!.visibility = View.GONE
                    }

                    //订单流程
                    if (!orderBean?.orderCarProcessVOS.isNullOrEmpty()) {

                        flowLayout!!.visibility = View.VISIBLE

                        // Cleared for the same reason as configList, so reloads replace the steps
                        // instead of adding to them.
                        flowList.clear()
                        orderBean?.orderCarProcessVOS?.let { flowList.addAll(it) }
                        flowAdapter?.notifyDataSetChanged()

                    } else {
                        flowLayout!!.visibility = View.GONE
                    }

                    // The comparison with true treats a null process flag as false, which hides
                    // the whole photo-and-invoice flow.
                    if (orderBean?.process == true) {

                        //流程：拍车 -》 上传发票 -》 审核

                        ticketFlowLayout!!.visibility = View.VISIBLE

                        //已拍车，或者初始状态
                        if (!orderBean?.carPhoto.isNullOrEmpty()) {

                            //已拍车
                            uploadCarLayout!!.visibility = View.GONE
                            // Once photos exist, the upload entry is replaced by the photo grid
                            // and its upload time.
                            carRecycler!!.visibility = View.VISIBLE
                            uploadCarTimeTv!!.visibility = View.VISIBLE

                            carPhotoList.clear()
                            orderBean?.carPhoto?.let { carPhotoList.addAll(it) }
                            carAdapter?.notifyDataSetChanged()

                            uploadCarTimeTv!!.text = "上传时间 " + DateUtils2.formatDateTimeDash(orderBean?.carPhotoTime)

                        } else {
                            // With no photos, only the upload entry is shown, which opens
                            // FactoryCarOrderUploadCarActivity from onClick.
                            uploadCarLayout!!.visibility = View.VISIBLE
                            carRecycler!!.visibility = View.GONE
                            uploadCarTimeTv!!.visibility = View.GONE
                        }


                        //是否上传发票
                        if (orderBean?.orderCarAuditVO != null) {

                            // A non-null audit object means an invoice has been uploaded. The
                            // thumbnail and upload time replace the upload entry, and auditState
                            // then picks the result rows.
                            uploadTicketImageLayout!!.visibility = View.VISIBLE
                            updateTicketTimeTv!!.visibility = View.VISIBLE

                            uploadTicketLayout!!.visibility = View.GONE

                            ImageLoader.loadUrl(orderBean?.orderCarAuditVO?.invoiceUrl, uploadTicketIv)
                            updateTicketTimeTv!!.text = "上传时间 " + DateUtils2.formatDateTimeDash(orderBean?.orderCarAuditVO?.completeTime)

                            //审核状态
                            when (orderBean?.orderCarAuditVO?.auditState) {

                                //待审核
                                "REVIEW" -> {
                                    ticketSuccessLayout!!.visibility = View.GONE
                                    ticketEndLayout!!.visibility = View.GONE
                                    ticketNoLayout!!.visibility = View.GONE
                                    uploadTicketStrokeLineView!!.visibility = View.GONE
                                    uploadTicketZheIv!!.visibility = View.GONE
                                    // While under review, the re-upload button is hidden, so no
                                    // new invoice can be submitted until a decision arrives.
                                    updateTicketTv!!.visibility = View.GONE
                                }

                                //不通过
                                "NOT_THROUGH" -> {
                                    ticketSuccessLayout!!.visibility = View.GONE
                                    ticketEndLayout!!.visibility = View.GONE
                                    ticketNoLayout!!.visibility = View.VISIBLE
                                    uploadTicketStrokeLineView!!.visibility = View.GONE
                                    uploadTicketZheIv!!.visibility = View.VISIBLE
                                    updateTicketTv!!.visibility = View.VISIBLE
                                    // A rejection shows the re-upload button, whose click sends
                                    // the rejected invoiceUrl along with the id.
                                    ticketNoTimeTv!!.text = DateUtils2.formatDateTimeDash(orderBean?.orderCarAuditVO?.auditTime)

                                    // The reason row appears only when the reviewer left a
                                    // non-empty opinion.
                                    if (TextUtils.isEmpty(orderBean?.orderCarAuditVO?.auditOpinion))
                                        ticketNoMsgLayout!!.visibility = View.GONE
                                    else {
                                        ticketNoMsgLayout!!.visibility = View.VISIBLE
                                        ticketNoMsgTv!!.text = orderBean?.orderCarAuditVO?.auditOpinion
                                    }

                                }

                                //审核通过
                                "THROUGH" -> {
                                    ticketSuccessLayout!!.visibility = View.VISIBLE
                                    ticketEndLayout!!.visibility = View.VISIBLE
                                    ticketNoLayout!!.visibility = View.GONE
                                    uploadTicketStrokeLineView!!.visibility = View.VISIBLE
                                    uploadTicketZheIv!!.visibility = View.GONE
                                    updateTicketTv!!.visibility = View.GONE
                                    // The success row and the end row are both stamped with the
                                    // same auditTime.
                                    ticketSuccessTimeTv!!.text = DateUtils2.formatDateTimeDash(orderBean?.orderCarAuditVO?.auditTime)
                                    ticketEndTimeTv!!.text = DateUtils2.formatDateTimeDash(orderBean?.orderCarAuditVO?.auditTime)
                                }
                            }


                        } else {
                            // With no invoice, only the upload entry is shown. All audit result
                            // rows are hidden, so a state drawn by an earlier load does not
                            // linger.
                            uploadTicketImageLayout!!.visibility = View.GONE
                            updateTicketTimeTv!!.visibility = View.GONE

                            uploadTicketLayout!!.visibility = View.VISIBLE
                            ticketNoLayout!!.visibility = View.GONE
                            uploadTicketStrokeLineView!!.visibility = View.GONE
                            ticketSuccessLayout!!.visibility = View.GONE
                            ticketEndLayout!!.visibility = View.GONE
                        }
                    } else {
                        // When process is not true, the entire photo and invoice section is
                        // hidden, whatever carPhoto or orderCarAuditVO contain.
                        ticketFlowLayout!!.visibility = View.GONE
                    }
                }

            })
    }


    override fun onClick(v: View?) {
        // A null view or an id without a branch falls through and does nothing.
        when (v?.id) {

            //返回
            R.id.backLayout -> finish()

            //上传车辆图片
            R.id.uploadCarLayout -> {
                // The upload screen gets only the order id. This screen shows the new photos only
                // after it receives the upload-refresh message handled in onMessageEvent.
                val intent = Intent(mContext, FactoryCarOrderUploadCarActivity::class.java)
                intent.putExtra("id", orderId)
                startActivity(intent)
            }

            //上传发票
            R.id.uploadTicketLayout -> {
                // First-time invoice upload sends no "url" extra. The re-upload branch below
                // differs only by adding it.
                val intent = Intent(mContext, FactoryCarOrderUploadTicketActivity::class.java)
                intent.putExtra("id", orderId)
                startActivity(intent)
            }

            //不通过，修改发票
            R.id.updateTicketTv -> {
                // Opens the same upload screen as the first upload, with the rejected invoice
                // shown, only once details are loaded.
                if (orderBean != null) {
                    val intent = Intent(mContext, FactoryCarOrderUploadTicketActivity::class.java)
                    intent.putExtra("id", orderId)
                    intent.putExtra("url", orderBean?.orderCarAuditVO?.invoiceUrl)
                    startActivity(intent)
                }
            }

            //预览图片
            R.id.uploadTicketIv -> {

                // Copied into a local val because a mutable property cannot be smart-cast to
                // non-null.
                val bean = orderBean
                if (bean != null) {
                    val url = bean.orderCarAuditVO?.invoiceUrl
                    // The viewer opens only for a non-empty URL, using the thumbnail view as its
                    // source view and ImageLoaderImpl to load the full image.
                    if (!TextUtils.isEmpty(url)) {
                        XPopup.Builder(mContext)
                            .asImageViewer(
                                uploadTicketIv,
                                url,
                                ImageLoaderImpl()
                            ).show()
                    }
                }
            }


            //支付定金
            R.id.submitTv -> {
                // Without this check, the price extra would be derived from a bean that has not
                // loaded yet.
                if (orderBean != null) {
                    val intent = Intent(mContext, PayActivity::class.java)
                    // Deposit is converted to a whole number of hundredths by multiplying by 100
                    // and rounding to the nearest, so 12.5 becomes 1250L; if carOrderDetailVO is null the extra
                    // is put as a null Long.
                    intent.putExtra("price", orderBean?.carOrderDetailVO?.let {
                        (it.deposit * 100).roundToLong()
                    })
                    intent.putExtra("id", orderId)
                    mContext.startActivity(intent)
                }
            }

            //询问钱机
            R.id.askQianjiTv -> {
                // The QianJi screen is opened with no extras, so it gets no order context from
                // here.
                val intent = Intent(mContext, QianJiActivity::class.java)
                mContext.startActivity(intent)
            }
        }
    }


    /**
     * MAIN delivery makes loadOrderDetail start on the UI thread, where progress.show and the view
     * updates in its callbacks are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

        //支付结果刷新
        if ("com.pay_success" == event.message) {
            loadOrderDetail()
        }

        //上传图片结果刷新
        if ("com.upload_image_refresh_order_page" == event.message) {
            // Unrelated messages are ignored, and the two strings differ, so one event triggers at
            // most one reload.
            loadOrderDetail()
        }
    }
}
