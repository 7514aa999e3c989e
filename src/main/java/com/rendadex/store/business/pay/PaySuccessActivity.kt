/*
 * Shows the screen that follows a successful payment. onCreate sets the title, reads the id from
 * the launching Intent and registers the back and view-details views, and onClick acts on their
 * ids.
 */
package com.rendadex.store.business.pay

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.publicevent.canplay.CanPlayDetailActivity
import kotlinx.android.synthetic.main.activity_pay_success.*

/**
 * 描述:支付成功界面
 *
 */
class PaySuccessActivity : BaseAppCompatActivity() {

    // 有玩的id
    private var canPlayId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_success)

        initTitle()
        loadCanPlayId()
        initListeners()
    }

    // The value is null when the launching Intent has no "canPlayId" extra, and that null is then
    // passed on unchanged as the detail screen's "id" extra.
    fun loadCanPlayId() {
        canPlayId = intent.getStringExtra("canPlayId")
    }

    fun initListeners() {
        setOnClickListener(backLayout)
        setOnClickListener(viewDetailsTv)
    }

    fun initTitle() {
        titleTv.text = "支付"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 返回
            R.id.backLayout -> finish()
            // 查看详情
            R.id.viewDetailsTv -> {
                // The id is re-keyed from "canPlayId" to "id" for the detail screen. finish() runs
                // right after, so pressing back on the detail screen skips this page.
                val intent = Intent(mContext , CanPlayDetailActivity::class.java)
                intent.putExtra("id", canPlayId)
                startActivity(intent)
                finish()
            }
            else -> {}
        }
    }
}
