/*
 * Shows one wallet bill passed to the screen as a serialized WalletBillBean under the key
 * "BillDetails". onCreate sets up the title bar, then loadBillFromIntent stores the bean and fills
 * the name, amount and state fields plus the merchant rows. It then rebuilds the payment container
 * with four rows for each payment entry. Every row comes from createInfoRow, which inflates a
 * shared title/value layout with a top margin given in dp. If the extra is absent, the layout
 * stays unfilled.
 */
package com.rendadex.store.business.wallet

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.WalletBillBean

/**
 * 钱包账单明细
 */
class WalletBillDetailsActivity : BaseAppCompatActivity() {

    /**
     * Set only by loadBillFromIntent; fillPaymentRows reads this field rather than taking a
     * parameter, so it must be assigned first.
     */
    private var billBean: WalletBillBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bill_details)
        initTitleBar()
        initData()
        loadBillFromIntent()
    }

    private fun initData() {

    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.titleTv).text = "账户明细"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            finish()
        }
    }

    private fun loadBillFromIntent() {
        // Returns early when the extra is missing, leaving every field blank; the cast below
        // throws if the extra is a Serializable of another type.
        val bean = intent.getSerializableExtra("BillDetails") ?: return
        this.billBean = bean as WalletBillBean

        bindBillDetails(this.billBean)
        fillPaymentRows()
    }

    private fun bindBillDetails(mBillBean: WalletBillBean?) {
        if (mBillBean == null) return
        findViewById<TextView>(R.id.tv_wallet_bill_details_name).text = mBillBean.billOrderVO?.title
        findViewById<TextView>(R.id.tv_wallet_bill_details_money).text = mBillBean.receivableAmount
        findViewById<TextView>(R.id.tv_wallet_bill_details_state).text = mBillBean.billOrderVO?.state
        // Adds the order number and merchant name rows with a 6 dp top margin; this container is
        // appended to without being cleared first.
        findViewById<LinearLayout>(R.id.ll_wallet_bill_detail_pay_info).addView(
            createInfoRow("商户单号", mBillBean.billOrderVO?.orderNo, 6)
        )
        findViewById<LinearLayout>(R.id.ll_wallet_bill_detail_pay_info).addView(
            createInfoRow("商户全称", mBillBean.billOrderVO?.merchantName, 6)
        )
    }

    private fun fillPaymentRows() {
        val container = findViewById<LinearLayout>(R.id.ll_wallet_bill_detail_time)
        // Cleared first so only the current bean's payments are shown; a null or empty payment
        // list leaves the container empty.
        container.removeAllViews()
        billBean?.billOrderVO?.orderPaymentList?.forEach { payment ->
            container.addView(createInfoRow("付款方式", payment.paymentType, 20))
            container.addView(createInfoRow("交易单号", payment.paymentSn))
            container.addView(createInfoRow("实付金额", payment.amount))
            container.addView(createInfoRow("交易时间", payment.paymentTime))
        }
    }

    /**
     * marginTop is in dp and is converted to pixels; for example, 8 on a display with density 3.0
     * gives 24 px. The row is inflated with a null parent, so its LayoutParams are set here before
     * the caller adds it.
     */
    private fun createInfoRow(title: String?, info: String?, marginTop: Int = 8): View {
        val row = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_details_info, null)
        row.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                marginTop.toFloat(),
                mContext.resources.displayMetrics
            ).toInt()
        }
        row.findViewById<TextView>(R.id.tv_wallet_bill_details_info_title).text = title
        row.findViewById<TextView>(R.id.tv_wallet_bill_details_info_value).text = info
        return row
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }
}
