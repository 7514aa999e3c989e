/*
 * Verifies a bank card by SMS code and then submits the binding. The caller passes a
 * BankCardSmsParams through start, and onCreate shows the card number, bank name and phone from it
 * and starts the resend countdown on the code button. Tapping the code button requests a new SMS
 * with that same params object. A reply whose returnCode matches writes merchantId and requestId
 * back into the object, so a later bind carries the latest ids. Tapping commit checks the
 * agreement box and a non-blank code, merges the card fields and SMS ids into BankCardBindParams,
 * and posts them. On success it sends an EventBus event and closes.
 */
package com.rendadex.store.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.common.util.SendCodeTimer
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogUtils
import com.google.gson.Gson
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.BankCardBindParams
import com.rendadex.store.entity.BankCardSmsParams
import com.rendadex.store.entity.BankThreeSmsInfo
import com.rendadex.store.entity.CardBindParams
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.SmsBindParams
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus

/**
 * 绑定银行卡
 */
class WalletBindBankCardActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * 启动绑定银行卡页面，传入银行卡信息
         */
        fun start(mContext: Context, smsParams: BankCardSmsParams) {
            val intent = Intent(mContext, WalletBindBankCardActivity::class.java)
            // Stored under the same key that loadCardFromIntent reads back with
            // getSerializableExtra.
            intent.putExtra("bankCardInfo", smsParams)
            mContext.startActivity(intent)
        }
    }

    /**
     * Holds the object passed in; requestSmsCode changes it in place, so resend and commit share
     * the updated merchantId and requestId.
     */
    private var smsParams: BankCardSmsParams? = null
    /**
     * Assigned in buildBindParams, whose return value is what the caller actually uses.
     */
    private var bindParams: BankCardBindParams? = null
    private var countDownTimer: SendCodeTimer? = null
    private val millisInFuture: Long = 61000 // 倒计时总时长（61秒）
    private val countDownInterval: Long = 1000 // 倒计时间隔（1秒）

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bind_bank_card)
        initTitleBar()
        initTimer()
        loadCardFromIntent()
        setClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel() // 取消计时器
    }

    private fun initTimer() {
        // The timer drives the code button's TextView, so this must run after setContentView and
        // before loadCardFromIntent starts it.
        countDownTimer = SendCodeTimer(
            mContext,
            millisInFuture,
            countDownInterval,
            findViewById<TextView>(R.id.tv_bind_bank_card_code)
        )
    }

    private fun loadCardFromIntent() {
        // If the extra is missing, smsParams stays null and no countdown starts. Both buttons then
        // do nothing past their checks, because they go through smsParams?.let.
        val cardInfo = intent.getSerializableExtra("bankCardInfo") ?: return
        val mBankCardInfo = cardInfo as BankCardSmsParams
        this.smsParams = mBankCardInfo
        showCardInfo(mBankCardInfo)
        // Starts the countdown right away on entry, before this screen has sent any SMS request.
        countDownTimer?.start()
    }

    private fun setClickListeners() {
        setOnClickListener(findViewById(R.id.tv_bind_bank_card_code))
        setOnClickListener(findViewById(R.id.tv_bind_bank_card_commit))
    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.titleTv).text = "验证"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            finish()
        }
    }

    private fun showCardInfo(mBankCardInfo: BankCardSmsParams) {
        findViewById<TextView>(R.id.tv_bind_bank_card_no).text = mBankCardInfo.crdNo
        findViewById<TextView>(R.id.tv_bind_bank_name).text = mBankCardInfo.bankName
        findViewById<TextView>(R.id.tv_bind_bank_card_phone).text = mBankCardInfo.bnkPhone
    }

    /**
     * Copies the nine card fields into CardBindParams, and the merchant, purchaser and request ids
     * plus the entered code into SmsBindParams. The ids are whatever the latest matching SMS reply
     * wrote into mBankCardSms. The result is never null, despite the nullable return type.
     */
    private fun buildBindParams(
        mBankCardSms: BankCardSmsParams,
        code: String?
    ): BankCardBindParams? {
        val capCrdName = mBankCardSms.capCrdName
        val crdNo = mBankCardSms.crdNo
        val cvn2 = mBankCardSms.cvn2
        val idNo = mBankCardSms.idNo
        val bnkPhone = mBankCardSms.bnkPhone
        val bankName = mBankCardSms.bankName
        val logo = mBankCardSms.logo
        val cardType = mBankCardSms.cardType
        val crdExpDat = mBankCardSms.crdExpDat
        val cardBindParams = CardBindParams(
            bankName,
            crdNo,
            cardType,
            crdExpDat,
            cvn2,
            idNo,
            logo,
            bnkPhone,
            capCrdName
        )
        val merchantId = mBankCardSms.merchantId
        val purchaserId = mBankCardSms.purchaserId
        val requestId = mBankCardSms.requestId
        val smsBindParams = SmsBindParams(merchantId, purchaserId, requestId, code)
        bindParams = BankCardBindParams(cardBindParams, smsBindParams)
        return bindParams
    }

    /**
     * 绑定银行卡
     */
    private fun bindBankCard(mBindParams: BankCardBindParams) {
        // The progress dialog is stopped in both callbacks, so the request closes it whether it
        // succeeds or fails.
        ProgressDialogUtils.startProgress()
        val paramsBuilder =
            OkGoUtil.post<BaseResponse<Boolean>>("https://api.store.example/api/account/v1/app/bank/bind").apply {
                // The body is the Gson JSON of the nested card and SMS params.
                upJson(Gson().toJson(mBindParams))
            }
        paramsBuilder.execute(object : JsonCallback<BaseResponse<Boolean>>() {
            override fun onError(response: Response<BaseResponse<Boolean>?>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                // Posts a MessageEvent to the default EventBus, then closes the progress dialog
                // and this screen.
                EventBus.getDefault().post(MessageEvent("com.rendadex.store.send_upload_success"))
                ProgressDialogUtils.stopProgress()
                finish()
            }
        })
    }

    /**
     * 获取短信验证码
     */
    private fun requestSmsCode(bankCardSmsParams: BankCardSmsParams) {
        ProgressDialogUtils.startProgress()
        val paramsBuilder = OkGoUtil
            .post<BaseResponse<BankThreeSmsInfo>>("https://api.store.example/api/account/v1/app/bank/sms").apply {
                upJson(Gson().toJson(bankCardSmsParams))
            }
        paramsBuilder.execute(object : JsonCallback<BaseResponse<BankThreeSmsInfo>>() {
            override fun onError(response: Response<BaseResponse<BankThreeSmsInfo>?>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                ProgressDialogUtils.stopProgress()
                // The countdown restarts after any successful HTTP reply, including one whose
                // returnCode leads to the error dialog below.
                countDownTimer?.start()
                val bankThreeSmsInfo = response.body().data

                // Only a matching returnCode updates the ids in place. Otherwise returnMessage is
                // shown in a ConfirmDialog and the previous ids stay in use.
                if (bankThreeSmsInfo.returnCode == "000000") {
                    bankCardSmsParams.merchantId = bankThreeSmsInfo.merchantId
                    bankCardSmsParams.requestId = bankThreeSmsInfo.requestId
                } else {
                    // 弹窗显示错误信息
                    ConfirmDialog(mContext, bankThreeSmsInfo.returnMessage, true, null).show()
                }
            }
        })
    }

    /**
     * 重新发送验证码
     */
    private fun resendSms() {
        // Does nothing when no card params were passed in.
        smsParams?.let {
            requestSmsCode(it)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.tv_bind_bank_card_code -> {
                resendSms()
            }

            R.id.tv_bind_bank_card_commit -> {
                // The agreement check runs before the code check; each failure shows a dialog and
                // returns without sending any request.
                val agreementCheckBox = findViewById<CheckBox>(R.id.ck_bind_card_select_protocol)
                // 先检查协议勾选
                if (!agreementCheckBox.isChecked) {
                    ConfirmDialog(
                        mContext,
                        "请勾选协议",
                        true,
                        null
                    ).show()
                    return
                }

                val code =
                    findViewById<EditText>(R.id.et_bind_card_code).text.toString()
                // 校验验证码是否为空
                if (code.trim().isEmpty()) {
                    ConfirmDialog(mContext, "请输入验证码", true, null).show()
                    return
                }

                smsParams?.let {
                    buildBindParams(it, code)?.apply {
                        bindBankCard(this)
                    }
                }
            }
        }
    }
}
