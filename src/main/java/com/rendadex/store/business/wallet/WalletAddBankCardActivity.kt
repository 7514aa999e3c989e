/*
 * Collects card-holder details to bind a bank card, in two network steps. When the card-number
 * field loses focus, a GET looks the card up and keeps the result in bankCardInfo. If a bank name
 * comes back, the bank-name field is filled and locked; that result later supplies cardType and
 * logo. Tapping next builds BankCardSmsParams from the form, checks the required fields and POSTs
 * the params to request an SMS code. On return code "000000", merchantId and requestId are copied
 * into the same object, which is handed to the bind screen. The activity listens on EventBus for
 * its whole life and closes itself on the upload-success message.
 */
package com.rendadex.store.business.wallet

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import app.dialog.ConfirmDialog
import com.rendadex.store.entity.BankCardSmsParams
import com.rendadex.store.entity.BankCardThreeInfo
import com.rendadex.store.entity.BankThreeSmsInfo
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des   : 添加银行卡
 */
class WalletAddBankCardActivity : BaseAppCompatActivity() {
    /**
     * Result of the last successful card lookup; null until one succeeds, and a failed lookup
     * leaves the previous value in place.
     */
    private var bankCardInfo: BankCardThreeInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_add_bank_card)
        // This registration is paired with the unregister in onDestroy; onMessageEvent is the
        // subscriber method that EventBus delivers to.
        EventBus.getDefault().register(this)

        setupTitleBar()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun setupTitleBar() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "添加银行卡"
    }

    private fun setupListeners() {

        // The onClick override below tells these two views apart by id.
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.tv_wallet_add_bank_card_next))
        findViewById<EditText>(R.id.et_add_bank_card_no).onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override final fun onFocusChange(v: View, hasFocus: Boolean) {
                    // A lookup runs only when focus leaves the field and the trimmed number is not
                    // blank; the untrimmed text is what goes into the request.
                    if (!hasFocus) {
                        val bankCardNo = findViewById<EditText>(R.id.et_add_bank_card_no).text.toString()
                        if (bankCardNo.trim().isNotEmpty()) {
                            fetchBankCardInfo(bankCardNo)
                        }
                    }
                }
            }

    }

    /**
     * 工具方法：更新银行名称输入框状态
     */
    private fun updateBankNameField(bankName: String?) {
        // A non-null name is written into the field, the field is disabled and its container gets
        // the stroke background. With null, the field is re-enabled and gets the normal
        // background, and any earlier text stays.
        if (bankName != null) {
            // 禁用输入（显示已填充的银行名称）
            findViewById<EditText>(R.id.et_add_bank_name).apply {
                isEnabled = false      // 关键：禁用EditText
                setText(bankName)          // 设置银行名称
            }
            findViewById<LinearLayout>(R.id.ll_add_bank_name).apply {
                background=getDrawable(R.drawable.bg_transparent_stroke)
            }


        } else {
            findViewById<EditText>(R.id.et_add_bank_name).apply {
                isEnabled = true       // 启用输入
            }
            findViewById<LinearLayout>(R.id.ll_add_bank_name).apply {
                background=getDrawable(R.drawable.bg_normal)
            }
        }

    }


    /**
     * 根据卡号-获取银行信息
     */
    private fun fetchBankCardInfo(bankCardNo: String) {
        // The card number is placed straight into the URL path.
        OkGoUtil.get<BaseResponse<BankCardThreeInfo>>("http://api.example/api/account/v1/app/select/bankcard/$bankCardNo").execute(object :
            JsonCallback<BaseResponse<BankCardThreeInfo>>() {
            override fun onError(response: Response<BaseResponse<BankCardThreeInfo>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<BankCardThreeInfo>>) {
                bankCardInfo = response.body().data
                // A response without a bank name unlocks the field for manual entry.
                updateBankNameField(bankCardInfo?.bank)
            }
        })
    }

    /**
     * 申请短信验证码
     */
    private fun requestSmsCode(b: BankCardSmsParams) {
        OkGoUtil.post<BaseResponse<BankThreeSmsInfo>>("http://api.example/api/account/v1/app/bank/sms").upJson(Gson().toJson(b)).execute(object :
            JsonCallback<BaseResponse<BankThreeSmsInfo>>() {
            override fun onError(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                val data = response.body().data
                // Any other return code only shows returnMessage in a toast, and the flow stops
                // there.
                if (data.returnCode == "000000") { // 成功状态码为：000000，表示申请成功
                    // The ids are written onto b itself, so the object passed to the bind screen
                    // carries both the form values and these request ids.
                    b.merchantId = data.merchantId
                    b.requestId = data.requestId
                    openBindBankCard(b)
                } else {
                    ToastUtils.showShort(data.returnMessage)
                }

            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id == R.id.backLayout) {
            finish()
        } else if (id == R.id.tv_wallet_add_bank_card_next) {
            // 手动置空焦点
            findViewById<EditText>(R.id.et_add_bank_card_no).clearFocus()
            // 转移焦点到下一步按钮
            findViewById<TextView>(R.id.tv_wallet_add_bank_card_next).requestFocus()
            // Clearing focus above fires the card-number focus listener, which may start a lookup.
            // That lookup is asynchronous, so submitForm reads whatever bankCardInfo held before
            // it.
            submitForm()
        }
    }

    /**
     * 准备申请验证码的参数
     */
    private fun submitForm() {
        val userName = findViewById<EditText>(R.id.et_add_bank_card_userName).text.toString()
        val bankCardNo = findViewById<EditText>(R.id.et_add_bank_card_no).text.toString()
        val idCardNo = findViewById<EditText>(R.id.et_add_id_card_no).text.toString()
        val mobile = findViewById<EditText>(R.id.et_add_bank_card_phone).text.toString()
        val bankName = findViewById<EditText>(R.id.et_add_bank_name).text.toString()
        val cardLevel = mSp.getUid()
        val smsParams = BankCardSmsParams(
            mobile,
            userName,
            null,
            bankCardNo,
            null,
            idCardNo,
            "ID_CARD",
            null,
            cardLevel
        )
        smsParams.bankName = bankName
        // cardType and logo come from the last successful lookup and are null if none has
        // succeeded.
        smsParams.cardType = bankCardInfo?.cardtype
        smsParams.logo = bankCardInfo?.logo

        // A non-null message means the check failed: it is shown in a ConfirmDialog and no SMS
        // request is sent.
        val message = smsParams.checkIsNullByRequiredParams()
        if (message != null) {
            ConfirmDialog(mContext, message, true, null).show()
        } else {
            requestSmsCode(smsParams)
        }
    }

    /**
     * 页面跳转到绑定银行卡
     * @param mSmsParams 短信参数对象
     */
    private fun openBindBankCard(mSmsParams: BankCardSmsParams?) {
        // Null params open nothing.
        mSmsParams?.let {

            WalletBindBankCardActivity.start(mContext, it)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this exact message string closes the screen, and other events are ignored; delivery
        // happens on the main thread as ThreadMode.MAIN requires.
        if ("com.rendadex.store.send_upload_success" == event.message) {
            finish()
        }
    }
}
