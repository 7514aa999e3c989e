/*
 * Runs a checkout screen. It reads order details from the launching Intent and loads the available
 * pay methods from the server into a list. On the pay button it asks the server to prepare a
 * payment in one of three ways: by an existing order number, by a product id, or by creating a new
 * order from a serialized bean. The returned PayOrderBean is kept in payOrder, and its
 * type-specific part goes to a payment SDK or a WeChat mini-program, chosen by the pay type code
 * string. SDK callbacks, a main-thread Handler and onRestart all lead to checkPayResult, whose
 * success result is posted on EventBus and also makes this activity finish.
 */
package com.rendadex.store.business.pay

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ipaynow.plugin.api.IpaynowPlugin
import com.ipaynow.plugin.manager.route.dto.ResponseParams
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult
import com.lxj.xpopup.core.BasePopupView
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.wallet.WalletAddBankCardActivity
import com.rendadex.store.dialog.WalletSelectBankCardPop
import com.rendadex.store.entity.CarsOrderPayBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.PayOrderBean
import com.rendadex.store.entity.PayTypeBean
import com.rendadex.store.entity.WalletBankCardBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.swwx.paymax.PayResult
import com.swwx.paymax.PaymaxCallback
import com.swwx.paymax.PaymaxSDK
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lzy.okgo.model.Response
import app.common.util.NumberFormatter
import app.common.base.dialog.BankCardSelector
import app.dialog.PayPasswordDialog
import pay.PayTypeAdapter
import app.common.base.module.pay.WeChatPayHelper
import kotlinx.android.synthetic.main.activity_pay.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class PayActivity : BaseAppCompatActivity(), PaymaxCallback, ReceivePayResult {
    /**
     * Existing order number from the "id" extra; when it is non-empty, onClick pays through
     * prePayByOrderId ahead of every other flow.
     */
    private var orderId: String? = null

    /**
     * Product id from the "productId" extra; it is sent as orderNo to the store prepay call only
     * when orderId is empty.
     */
    private var productId: String? = null

    /**
     * Price from the "price" extra, defaulting to 0; zero switches the price label to the
     * preformatted "money" extra.
     */
    private var price: Long = 0

    /**
     * Request body for createOrderAndPay; its payType and bankCard are overwritten in place before
     * each send.
     */
    private var carsOrderPay: CarsOrderPayBean? = null

    private var payTypeAdapter: PayTypeAdapter? = null
    /**
     * Created in initPayData and used only by the NOW_ pay types, with this activity registered as
     * the result receiver.
     */
    private var ipaynowPlugin: IpaynowPlugin? = null

    /**
     * Kept so onBankCardSelected can dismiss the popup it belongs to.
     */
    private var bankCardPopup: BasePopupView? = null

    /**
     * Filled by loadPayTypes and handed to PayTypeAdapter by reference, so notifyDataSetChanged
     * redraws the same list; onClick reads its payDefault flags.
     */
    private val payTypes = arrayListOf<PayTypeBean>()

    /**
     * Card number handed to the card popup as the current choice; seeded from the LAKALA_AUTH
     * entry and replaced on each selection.
     */
    private var selectedCardNo: String? = null

    /**
     * EventBus registration comes first so the pay-success event can always reach this screen; the
     * adapter is attached before loadPayTypes so its later notify has a view to update.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay);
        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        registerWechat()

        initTitle()
        initPayData()
        initRecyclerView()
        initClickListeners()

        loadPayTypes()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate; without it the default bus would keep delivering
        // to, and holding, a finished activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private fun initTitle() {
        titleTv.text = "支付订单"
    }

    private fun initPayData() {
        orderId = intent.getStringExtra("id")
        productId = intent.getStringExtra("productId")
        price = intent.getLongExtra("price", 0L)
        // Kotlin reads this as (both ids empty) OR price == 0, so a price of 0 shows the "money"
        // text even when an order id is present; any non-zero price is formatted by
        // NumberFormatter with a ¥ prefix.
        if (orderId.isNullOrEmpty() && productId.isNullOrEmpty() || price == 0L) {
            priceTv.text = intent.getStringExtra("money")
        } else {
            priceTv.text = "¥${NumberFormatter.formatYuanDecimal(price)}"
        }
        // A missing "data" extra gives null, and then the ?. assignments in createOrderAndPay do
        // nothing.
        carsOrderPay = intent.getSerializableExtra("data") as CarsOrderPayBean?
        ipaynowPlugin = IpaynowPlugin.getInstance().init(this)
        //跳过环境检查
        ipaynowPlugin?.unCkeckEnvironment()
    }

    private fun initClickListeners() {
        setOnClickListener(backLayout)
        setOnClickListener(payTv)
    }


    private fun initRecyclerView() {
        // The click listener given to the adapter opens the bank card popup.
        payTypeAdapter =
            PayTypeAdapter(
                mContext,
                payTypes, View.OnClickListener {
                    showBankCardPop()
                }
            )
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = payTypeAdapter
    }

    private fun loadPayTypes() {
        progress.show()
        // Shows progress until either callback dismisses it; runs once per onCreate, so payTypes
        // is not cleared first.
        OkGoUtil.get<BaseResponse<List<PayTypeBean>>>("https://api.shop.example/api/pay/lakala/source")
            .execute(object : JsonCallback<BaseResponse<List<PayTypeBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<PayTypeBean>>>) {
                    progress.dismiss()
                    val list = response.body().data
                    // A null list leaves payTypes as it was, but the adapter is still notified.
                    if (list != null) {
                        payTypes.addAll(list)
                    }
                    // If several entries have code LAKALA_AUTH the last one wins, and a missing
                    // accountBankCard sets selectedCardNo to null.
                    payTypes.forEach {
                        if (it.code == "LAKALA_AUTH") {
                            selectedCardNo = it.accountBankCard?.cardNo
                        }
                    }
                    payTypeAdapter?.notifyDataSetChanged()
                }

                override fun onError(response: Response<BaseResponse<List<PayTypeBean>>>) {
                    progress.dismiss()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 按订单号发起预支付
     *
     * @param payType
     */
    private fun prePayByOrderId(payType: String?, ext: String?) {
        // The request body carries orderNo and payType, plus bankCard for LAKALA_AUTH only.
        // Android's JSONObject.put removes the key when the value is null, so a null ext or
        // orderId is simply left out.
        val jsonObject = JSONObject()
        try {
            if (payType == "LAKALA_AUTH") {
                jsonObject.put("bankCard", ext)
            }
            jsonObject.put("orderNo", orderId)
            jsonObject.put("payType", payType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        progress.show()
        OkGoUtil.post<BaseResponse<PayOrderBean>>("https://api.shop.example/api/order/v1/order/orderPrePay")
            .upJson(jsonObject)
            .execute(object : JsonCallback<BaseResponse<PayOrderBean>>() {
                override fun onSuccess(response: Response<BaseResponse<PayOrderBean>>) {
                    progress.dismiss()
                    // Stored on the activity so the Handler, the Ipaynow callback and onRestart
                    // can read paymentSn later.
                    payOrder = response.body().data
                    // Dispatches on the requested code; a null or unknown code matches no branch,
                    // so only the progress dismissal happens.
                    when (payType) {
                        "NOW_ALIPAY_APP" -> {
                            // Both NOW_ codes pass unionPayOrderResult to the plugin; the outcome
                            // arrives in onIpaynowTransResult.
                            ipaynowPlugin?.setCallResultReceiver(this@PayActivity)
                                ?.pay(payOrder?.unionPayOrderResult)
                        }
                        "NOW_WECHAT_APP" -> {
                            ipaynowPlugin?.setCallResultReceiver(this@PayActivity)
                                ?.pay(payOrder?.unionPayOrderResult)
                        }
                        "LAKALA_ALIPAYAPP" -> {
                            // The whole lakalaPayOrderResult is serialized with fastjson and
                            // passed as the token; the outcome arrives in onPayFinished.
                            val jsons = JSON.toJSONString(payOrder?.lakalaPayOrderResult)
                            PaymaxSDK.payWithAliToken(
                                jsons,
                                this@PayActivity, this@PayActivity
                            )
                        }
                        "ALIPAY_APP" -> {
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread
                            // and hands off to orderStatusHandler on the main thread. The handler
                            // ignores message.obj and checks paymentSn instead.
                            Thread(Runnable {
                                val alipay = PayTask(this@PayActivity)
                                val result = alipay.payV2(payOrder?.aliPayAppResult, true)
                                val message = Message()
                                message.what = 1
                                message.obj = result
                                orderStatusHandler.sendMessage(message)
                            }).start()
                        }
                        "WECHAT_APP" -> {
                            // Each !! throws NullPointerException if payOrder, wxPayAppOrderResult
                            // or that field is null, and this happens inside the network callback.
                            WeChatPayHelper.pay(
                                payOrder?.wxPayAppOrderResult?.appId!!,
                                payOrder?.wxPayAppOrderResult?.partnerId!!,
                                payOrder?.wxPayAppOrderResult?.prepayId!!,
                                payOrder?.wxPayAppOrderResult?.packageValue!!,
                                payOrder?.wxPayAppOrderResult?.nonceStr!!,
                                payOrder?.wxPayAppOrderResult?.timeStamp!!,
                                payOrder?.wxPayAppOrderResult?.paySign!!
                            )
                        }
                        "LAKALA_AUTH" -> {
                            // Card payment is finished in a password dialog using the returned
                            // orderId and token; success reaches resultListener.
                            PayPasswordDialog(
                                mContext,
                                payOrder?.lakalaPayOrderResult?.orderId,
                                payOrder?.lakalaPayOrderResult?.token,
                                resultListener
                            ).show()
                        }
                        "LAKALA_WECHATAPP" -> {
                            // A mini-program reports nothing back here; the status is checked in
                            // onRestart when the user returns to this screen.
                            val api =
                                WXAPIFactory.createWXAPI(
                                    mContext,
                                    "YOUR_WECHAT_APP_ID"
                                )
                            val req = WXLaunchMiniProgram.Req()
                            req.userName =
                                payOrder?.lakalaPayOrderResult?.xcxUsername // 填小程序原始id
                            // Builds "<xcxReqpath>?token=<token>&orderNo=<orderId>", e.g.
                            // "pages/pay?token=T1&orderNo=O9". String concatenation writes any
                            // null part as the text "null". orderId is used here; the create flow
                            // uses the new order's paymentSn and the product flow productId.
                            req.path =
                                payOrder?.lakalaPayOrderResult?.xcxReqpath + "?" + "token=" + payOrder?.lakalaPayOrderResult?.token + "&orderNo=" + orderId // 拉起小程序页面的可带参路径
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                            api.sendReq(req)
                        }
                    }
                }

                override fun onError(response: Response<BaseResponse<PayOrderBean>>) {
                    progress.dismiss()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private var payOrder: PayOrderBean? = null

    /**
     * 面板中选中的支付方式支付
     *
     * @param payType
     */
    private fun prePayByProductId(payType: String?, ext: String?) {
        // Same body and dispatch as prePayByOrderId, but productId is sent as orderNo to the store
        // prepay endpoint.
        val jsonObject = JSONObject()
        try {
            if (payType == "LAKALA_AUTH") {
                jsonObject.put("bankCard", ext)
            }
            jsonObject.put("orderNo", productId)
            jsonObject.put("payType", payType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        progress.show()
        OkGoUtil.post<BaseResponse<PayOrderBean>>("https://api.shop.example/api/store/v1/store/orderPrePay")
            .upJson(jsonObject)
            .execute(object : JsonCallback<BaseResponse<PayOrderBean>>() {
                override fun onSuccess(response: Response<BaseResponse<PayOrderBean>>) {
                    progress.dismiss()
                    // Overwrites any payOrder from an earlier attempt, so later checks follow the
                    // newest payment.
                    payOrder = response.body().data
                    when (payType) {
                        "NOW_ALIPAY_APP" -> {
                            ipaynowPlugin?.setCallResultReceiver(this@PayActivity)
                                ?.pay(payOrder?.unionPayOrderResult)
                        }
                        "NOW_WECHAT_APP" -> {
                            ipaynowPlugin?.setCallResultReceiver(this@PayActivity)
                                ?.pay(payOrder?.unionPayOrderResult)
                        }
                        "LAKALA_ALIPAYAPP" -> {
                            PaymaxSDK.payWithAliToken(JSON.toJSONString(payOrder?.lakalaPayOrderResult), this@PayActivity, this@PayActivity)
                        }
                        "ALIPAY_APP" -> {
                            Thread(Runnable {
                                val alipay = PayTask(this@PayActivity)
                                val result = alipay.payV2(payOrder?.aliPayAppResult, true)
                                val message = Message()
                                message.what = 1
                                message.obj = result
                                orderStatusHandler.sendMessage(message)
                            }).start()
                        }
                        "WECHAT_APP" -> {
                            WeChatPayHelper.pay(
                                payOrder?.wxPayAppOrderResult?.appId!!,
                                payOrder?.wxPayAppOrderResult?.partnerId!!,
                                payOrder?.wxPayAppOrderResult?.prepayId!!,
                                payOrder?.wxPayAppOrderResult?.packageValue!!,
                                payOrder?.wxPayAppOrderResult?.nonceStr!!,
                                payOrder?.wxPayAppOrderResult?.timeStamp!!,
                                payOrder?.wxPayAppOrderResult?.paySign!!
                            )
                        }
                        "LAKALA_AUTH" -> {
                            PayPasswordDialog(
                                mContext,
                                payOrder?.lakalaPayOrderResult?.orderId,
                                payOrder?.lakalaPayOrderResult?.token,
                                resultListener
                            ).show()
                        }
                        "LAKALA_WECHATAPP" -> {
                            val api =
                                WXAPIFactory.createWXAPI(
                                    mContext,
                                    "YOUR_WECHAT_APP_ID"
                                )
                            val req = WXLaunchMiniProgram.Req()
                            req.userName =
                                payOrder?.lakalaPayOrderResult?.xcxUsername // 填小程序原始id
                            // Same path format as the order flow, with productId as the orderNo
                            // value.
                            req.path =
                                payOrder?.lakalaPayOrderResult?.xcxReqpath + "?" + "token=" + payOrder?.lakalaPayOrderResult?.token + "&orderNo=" + productId // 拉起小程序页面的可带参路径
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                            api.sendReq(req)
                        }
                    }
                }

                override fun onError(response: Response<BaseResponse<PayOrderBean>>) {
                    progress.dismiss()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 面板中选中的支付方式支付
     *
     * @param payType
     */
    private fun createOrderAndPay(payType: String?, ext: String?) {
        // Mutates carsOrderPay, so a bankCard set by an earlier LAKALA_AUTH attempt is kept when
        // the user switches to another pay type.
        progress.show()
        if (payType == "LAKALA_AUTH") {
            carsOrderPay?.bankCard = ext
        }
        carsOrderPay?.payType = payType
        // The whole bean is serialized as the body; this call both creates the order and returns
        // the payment data.
        OkGoUtil.post<BaseResponse<PayOrderBean>>("https://api.shop.example/api/store/v1/store/order/create")
            .upJson(JSON.toJSONString(carsOrderPay))
            .execute(object : JsonCallback<BaseResponse<PayOrderBean>>() {
                override fun onSuccess(response: Response<BaseResponse<PayOrderBean>>) {
                    progress.dismiss()
                    // From here on, paymentSn comes from the newly created order, which the status
                    // checks then use.
                    payOrder = response.body().data
                    when (payType) {
                        "NOW_ALIPAY_APP" -> {
                            ipaynowPlugin?.setCallResultReceiver(this@PayActivity)
                                ?.pay(payOrder?.unionPayOrderResult)
                        }
                        "NOW_WECHAT_APP" -> {
                            ipaynowPlugin?.setCallResultReceiver(this@PayActivity)
                                ?.pay(payOrder?.unionPayOrderResult)
                        }
                        "LAKALA_ALIPAYAPP" -> {
                            PaymaxSDK.payWithAliToken(JSON.toJSONString(payOrder?.lakalaPayOrderResult), this@PayActivity, this@PayActivity)
                        }
                        "ALIPAY_APP" -> {
                            Thread(Runnable {
                                val alipay = PayTask(this@PayActivity)
                                val result = alipay.payV2(payOrder?.aliPayAppResult, true)
                                val message = Message()
                                message.what = 1
                                message.obj = result
                                orderStatusHandler.sendMessage(message)
                            }).start()
                        }
                        "WECHAT_APP" -> {
                            WeChatPayHelper.pay(
                                payOrder?.wxPayAppOrderResult?.appId!!,
                                payOrder?.wxPayAppOrderResult?.partnerId!!,
                                payOrder?.wxPayAppOrderResult?.prepayId!!,
                                payOrder?.wxPayAppOrderResult?.packageValue!!,
                                payOrder?.wxPayAppOrderResult?.nonceStr!!,
                                payOrder?.wxPayAppOrderResult?.timeStamp!!,
                                payOrder?.wxPayAppOrderResult?.paySign!!
                            )
                        }
                        "LAKALA_AUTH" -> {
                            PayPasswordDialog(
                                mContext,
                                payOrder?.lakalaPayOrderResult?.orderId,
                                payOrder?.lakalaPayOrderResult?.token,
                                resultListener
                            ).show()
                        }
                        "LAKALA_WECHATAPP" -> {
                            val api =
                                WXAPIFactory.createWXAPI(
                                    mContext,
                                    "YOUR_WECHAT_APP_ID"
                                )
                            val req = WXLaunchMiniProgram.Req()
                            req.userName =
                                payOrder?.lakalaPayOrderResult?.xcxUsername // 填小程序原始id
                            req.path =
                                payOrder?.lakalaPayOrderResult?.xcxReqpath + "?" + "token=" + payOrder?.lakalaPayOrderResult?.token + "&orderNo=" + payOrder?.paymentSn // 拉起小程序页面的可带参路径
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                            api.sendReq(req)
                        }
                    }
                }

                override fun onError(response: Response<BaseResponse<PayOrderBean>>) {
                    progress.dismiss()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * Card payments end here with a toast and finish, without calling checkPayResult.
     */
    val resultListener: PayPasswordDialog.OnPaySuccessListener = object : PayPasswordDialog.OnPaySuccessListener {
        override fun onPaySuccess(msg: String) {
            ToastUtils.showLong(msg)
            finish()
        }
    }

    /**
     * The no-arg Handler binds to the Looper of the thread that builds the activity, which is the
     * main thread, so handleMessage can call UI and network code.
     */
    @SuppressLint("HandlerLeak")
    private val orderStatusHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Any message triggers a check; nothing happens until a prepay has stored a payOrder
            // with a paymentSn.
            payOrder?.paymentSn?.let {
                LogUtils.e("=======验证订单状态：$it")
                checkPayResult(it)
            }
        }
    }

    /**
     * 验证订单状态
     *
     * @param orderNo
     */
    private fun checkPayResult(orderNo: String?) {
        // orderNo is appended to the path as it is; a null value would become the text "null".
        OkGoUtil.get<BaseResponse<String>>("https://api.shop.example/api/order/v1/order/payInfo/" + orderNo)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    val data = response.body().data
                    // Only "SUCCESS" posts the event, and this activity then finishes through
                    // onMessageEvent. Any other status, including null data, finishes at once.
                    when (data) {
                        "SUCCESS" -> {
                            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("com.pay_success"))
                        }
                        else -> {
                            finish()
                        }
                    }
                }

                // Errors are ignored, so the screen stays open and a later onRestart can check
                // again.
                override fun onError(response: Response<BaseResponse<String>>) {}
            })
    }

    /**
     * Anchored at cl_wallet_transaction, opening below it without a shadow; adding a card starts
     * another activity and leaves the popup open.
     */
    private fun showBankCardPop() {
        bankCardPopup = WalletSelectBankCardPop(
            mContext,
            selectedCardNo,
            object : BankCardSelector.BankCardSelectCallback {
                override fun onAddCard() {
                    startActivity(Intent(mContext, WalletAddBankCardActivity::class.java))
                }

                // Records the new card and tells the adapter, which updates the list shown on
                // screen.
                override fun onBankCardSelected(selectBankBean: WalletBankCardBean) {
                    bankCardPopup?.dismiss()
                    selectedCardNo = selectBankBean.cardNo
                    payTypeAdapter?.updateBankCard(selectBankBean)
                }
            }
        ).also {
            val builder = com.lxj.xpopup.XPopup.Builder(mContext)
            builder.atView(cl_wallet_transaction)
            builder.popupPosition(com.lxj.xpopup.enums.PopupPosition.Bottom)
            builder.hasShadowBg(false)
            builder.asCustom(it)
            it.show()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
            R.id.payTv -> {
                // Both stay null when no pay type has payDefault set; the prepay is then sent
                // without payType and no branch runs.
                var code: String? = null
                var cardNo: String? = null
                // The last entry with payDefault wins. Note that the id of the card is passed
                // here, while selectedCardNo holds the card number.
                payTypes.forEach {
                    if (it.payDefault) {
                        code = it.code
                        cardNo = it.accountBankCard?.id
                    }
                }
                when {
                    !orderId.isNullOrEmpty() -> {
                        prePayByOrderId(code, cardNo)
                    }
                    !productId.isNullOrEmpty() -> {
                        prePayByProductId(code, cardNo)
                    }
                    else -> {
                        createOrderAndPay(code, cardNo)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 现在支付结果回调
     */
    override fun onIpaynowTransResult(result: ResponseParams?) {

        // Each value is null when result is null, and then no branch below matches.
        val respCode = result?.respCode
        val errorCode = result?.errorCode
        val respMsg = result?.respMsg

        //此处进行业务处理
        if (respCode == "00") {
            payOrder?.paymentSn?.let {
                LogUtils.e("=======验证订单状态：$it")
                checkPayResult(it)
            }
        } else if (respCode == "02") {
            ToastUtils.showShort("取消支付！")
        } else if (respCode == "01") {
            ToastUtils.showShort("支付失败！")
        } else if (respCode == "03") {
        }
    }

    /**
     * 注册
     */
    private fun registerWechat() {
        WeChatPayHelper.register(mContext)
    }

    /**
     * Paymax 支付结果回调
     */
    override fun onPayFinished(payResult: PayResult?) {
        // The result is only logged; no branch below acts on the code.
        LogUtils.e("code:${payResult?.code.toString()} desc:${payResult?.desc}")

        when (payResult?.code) {
            2000 -> {
            }
            4001 -> {
            }
            4004 -> {
            }
            4002 -> {
            }
            4101 -> {
            }
            4102 -> {
            }
            4103 -> {
            }
            4201 -> {
            }
            4202 -> {
            }
            4003 -> {
            }
            else -> {
            }
        }
    }

    /**
     * Runs on the main thread for events posted by checkPayResult, and finishes on the pay-success
     * message whatever screen posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if ("com.pay_success" == messageEvent.message) {
            finish()
        }
    }

    /**
     * Runs when the user comes back from WeChat, a mini-program or another stopped state; it
     * checks again only after a prepay has stored a paymentSn.
     */
    override fun onRestart() {
        super.onRestart()
        payOrder?.paymentSn?.let {
            checkPayResult(it)
        }
    }
}
