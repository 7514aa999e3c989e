/*
 * Shows the screen opened after the ID-card submission succeeds, setting the title and wiring only
 * the back button, which closes it. LiveApplyActivity finishes itself when opening this screen, so
 * closing it does not return to the form.
 */
package com.rendadex.store.business.live

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity

/**
 * @desction:直播申请返回界面
 */
class LiveApplySuccessActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_apply_success)
        initTitle()
        initClickListener()
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv)!!.text = "直播认证"
    }

    private fun initClickListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }
}
