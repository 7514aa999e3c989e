/*
 * Shows the wallet screen. It binds the layout, makes the status bar transparent and starts two
 * independent GET requests: one for the store review state and one for the balance. The store
 * state is held in storeState and is read only when the first entry is tapped. The balance
 * response fills walletMoney, whose displayed text is later forwarded as a string when the balance
 * is tapped. The title bar and the entry buttons need the content view set first, because they
 * look up views that only exist once binding.root is attached.
 */
package com.rendadex.store.business.wallet

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.register.StoreApplyActivity
import com.rendadex.store.databinding.ActivityMyWalletBinding
import app.dialog.ProgressDialogUtils
import com.rendadex.store.entity.StoreStateBean
import com.rendadex.store.entity.WalletBalanceBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.StatusBarUtil
import com.lzy.okgo.model.Response

/**
 * des   : 我的钱包
 */
class MyWalletActivity : BaseAppCompatActivity() {

    /**
     * Assigned in onCreate before any request is started, so the callbacks that write to it always
     * find it initialised.
     */
    private lateinit var binding: ActivityMyWalletBinding
    /**
     * 门店审核状态信息
     */
    var storeState: StoreStateBean? = null

    companion object {
        /**
         * 页面启动方法
         * @param mContext
         * @param smsParams 参数
         */
        fun start(mContext: Context, smsParams: String) {
            // Carries the caller's string under the "params" extra key and launches from the
            // context it was given.
            val intent = Intent(mContext, MyWalletActivity::class.java)
            intent.putExtra("params", smsParams)
            mContext.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent and wrapped in the binding, and binding.root
        // becomes the content view on the next lines. setupTitleBar needs this order because its
        // findViewById calls only see views after setContentView.
        binding = ActivityMyWalletBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_my_wallet, null))
        StatusBarUtil.setTransparentStatusBar(this)
        setContentView(binding.root)
        // Both loads are asynchronous, so their callbacks run after onCreate returns, once binding
        // is set.
        loadStoreState()
        setupTitleBar()


        initData()
        setupClickListeners() // 设置点击监听器
        loadBalance()
    }

    /**
     * 获取钱包余额
     */
    private fun loadBalance() {
        OkGoUtil.get<BaseResponse<WalletBalanceBean>>("http://api.example/api/account/v1/app/balance").execute(object :
            JsonCallback<BaseResponse<WalletBalanceBean>>() {
            override fun onError(d1: Response<BaseResponse<WalletBalanceBean>>?) {
                ErrorBackUtil.onErrorMsg(d1)
            }
            override fun onSuccess(d1: Response<BaseResponse<WalletBalanceBean>>?) {
                // If the response, its body, data or balance is null, the field shows "0.00"
                // instead.
                binding.walletMoney.text=d1?.body()?.data?.balance ?: "0.00"
            }
        })
    }

    private fun setupClickListeners() {
        binding.textFirst.setOnClickListener {
            val intent = Intent(mContext, StoreApplyActivity::class.java)
            // Changes the shared storeState object itself, setting examineType to "THROUGH" before
            // it goes out as the "data" extra. The change stays on the object for later taps, and
            // nothing happens while storeState is null.
            storeState?.apply { examineType = "THROUGH" }
            intent.putExtra("data", storeState)
            startActivity(intent)

        }

        binding.textSecond.setOnClickListener {
            startActivity(Intent(mContext, WalletBankCardActivity::class.java))
        }

        binding.textThird.setOnClickListener {
            WalletBillActivity.start(mContext,null,null)
        }

        binding.textFourth.setOnClickListener {
            startActivity(Intent(mContext, WalletDetailsActivity::class.java))
        }

        binding.walletMoney.setOnClickListener {
            // Forwards whatever walletMoney currently shows: the loaded balance, the "0.00"
            // fallback, or the layout's initial text if the request has not returned.
            startActivity(Intent(mContext, WalletUseBalaceActivity::class.java).putExtra("params", binding.walletMoney.text.toString()))
        }

    }

    private fun setupTitleBar() {
        val headContent = findViewById<RelativeLayout>(R.id.head_content)
        headContent.setBackgroundColor(Color.TRANSPARENT)

        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "钱包"

        // The back arrow behaves like the system back button.
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * 获取门店审核状态信息
     */
    private fun loadStoreState() {
        OkGoUtil.get<BaseResponse<StoreStateBean>>("http://api.example/api/store/v2/store/selectStore2").execute(object :
            JsonCallback<BaseResponse<StoreStateBean>>() {
            override fun onError(response: Response<BaseResponse<StoreStateBean>>) {
                // Closes the progress dialog on both outcomes; on error, storeState keeps its
                // previous value.
                ProgressDialogUtils.stopProgress()
            }

            override fun onSuccess(response: Response<BaseResponse<StoreStateBean>>) {
                ProgressDialogUtils.stopProgress()
                // Takes body().data as it arrives, so storeState can also become null here.
                storeState = response.body().data
            }
        })
    }

    private fun initData() {
    }

}
