/*
 * Shows one bound bank card and lets the user unbind it. The card number arrives as an Intent
 * extra set by start; onCreate reads it into cardNo and, when present, fetches the card and fills
 * in its name, formatted number and logo. Tapping the unbind area opens a confirm dialog.
 * Confirming sends the cancel-bind request with the same cardNo, and on success posts the message
 * the card list listens for before closing. Each request shows a progress dialog and hides it in
 * both its success and error callbacks.
 */
package com.rendadex.store.business.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.util.ImageLoader
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.WalletBankCardBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_wallet_bank_card_detail_layout.*
import org.greenrobot.eventbus.EventBus

class WalletBankCardDetailActivity : BaseAppCompatActivity() {

    /** 银行卡号 */
    private var cardNo: String? = null
    /**
     * Last card returned by the query; null until the query succeeds.
     */
    private var bankCard: WalletBankCardBean? = null
    /**
     * Created on first use and reused afterwards.
     */
    private var confirmDialog: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bank_card_detail_layout)
        initTitleBar()
        setListener()
        initView()
        // Runs after setContentView and the view setup, because the query callback writes into the
        // views.
        loadCardFromIntent()
    }

    private fun loadCardFromIntent() {
        this.cardNo = intent.getStringExtra(CARD_NO)
        // With no extra, no request is made and the card views stay empty.
        cardNo?.let { requestBankCard(it) }
    }

    private fun initTitleBar() {
        titleTv.text = "银行卡管理"
        backLayout.setOnClickListener { finish() }
    }

    /** 解绑接口 */
    private fun requestCancelBind(cardId: String) {

        // Stopped in both the success and error callbacks.
        ProgressDialogUtils.startProgress()

        OkGoUtil.put<BaseResponse<Boolean>>("https://app.shop.example/api/account/v1/app/bank/cancelBind/" + cardId)
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogUtils.stopProgress()
                    // The card list's onMessageEvent matches this message and reloads from page 1
                    // before this screen closes.
                    EventBus.getDefault().post(MessageEvent("com.rendadex.store.send_upload_success"))
                    finish()
                }

                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    // On failure the screen stays open, so the user can confirm again.
                    ErrorBackUtil.onErrorMsg(response)
                    ProgressDialogUtils.stopProgress()
                }
            })
    }

    /** 查询银行卡 */
    private fun requestBankCard(cardNo: String) {

        ProgressDialogUtils.startProgress()

        OkGoUtil.get<BaseResponse<WalletBankCardBean>>("https://app.shop.example/api/account/v1/app/bank/bind/" + cardNo)
            .execute(object : JsonCallback<BaseResponse<WalletBankCardBean>>() {
                override fun onSuccess(response: Response<BaseResponse<WalletBankCardBean>>) {
                    ProgressDialogUtils.stopProgress()
                    // data may be null. fillCardInfo reads every field with ?., so a null card
                    // sets the texts to null.
                    bankCard = response.body().data
                    fillCardInfo(bankCard)
                }

                override fun onError(response: Response<BaseResponse<WalletBankCardBean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun fillCardInfo(mBankCardBean: WalletBankCardBean?) {
        tv_item_wallet_bank_card_name.text = mBankCardBean?.cardName
        //银行卡银行卡号格式化
        tv_item_wallet_bank_card_no.text =
            mBankCardBean?.getFormatCardNo(mBankCardBean.cardNo)
        // With no logo URL the image load is skipped and the icon view is left as it was.
        mBankCardBean?.logo?.let {
            ImageLoader.loadUrl(it, iv_item_wallet_bank_card_icon)
        }
    }

    companion object {

        /**
         * Extra key shared by start and loadCardFromIntent.
         */
        private const val CARD_NO: String = "cardNo"

        /**
         * cardNo may be null; the detail screen then shows nothing and unbinding is disabled.
         */
        fun start(mContext: Context, cardNo: String?) {
            val intent = Intent(
                mContext,
                WalletBankCardDetailActivity::class.java
            )
            intent.putExtra(CARD_NO, cardNo)
            mContext.startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ll_wallet_bank_card_unlock.id -> {
                // cardNo is set only in loadCardFromIntent. This check guarantees that the !! in
                // the confirm handler has a value.
                if (cardNo != null) {
                    showUnbindDialog()
                }
            }
        }
    }

    /** 显示解绑弹窗 */
    private fun showUnbindDialog() {
        // The dialog is built once. Its listener reads cardNo at confirm time. Later taps show it
        // again only when it is not already showing, so repeated taps do not stack dialogs.
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog(mContext, "解除绑定?", object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    requestCancelBind(cardNo!!)
                }
            })
            confirmDialog?.show()
        } else {
            if (!confirmDialog!!.isShowing) {
                confirmDialog!!.show()
            }
        }
    }

    fun setListener() {
        setOnClickListener(ll_wallet_bank_card_unlock)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun initView() {
        // Uses the getDrawable overload that takes a theme (here null), which is why the lint
        // warning is suppressed.
        cl_wallet_bank_card.background = mContext.resources.getDrawable(R.drawable.wallet_bank_bg, null)
    }
}
