/*
 * Shows a balance string taken from the launching intent's "params" extra, on a screen whose root
 * gets a white status bar view inserted as its first child before it becomes the content view.
 * onCreate must set binding before it calls initTitleBar, showBalance and bindListeners, since
 * they read it. Tapping the first label opens WalletBalaceListActivity with an empty argument.
 */
package com.rendadex.store.business.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.TwoLabelBinding
import com.rendadex.store.R
import com.rendadex.store.R.id
import com.rendadex.store.R.layout
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.utils.StatusBarUtil

class WalletUseBalaceActivity : BaseAppCompatActivity() {
    lateinit var binding: TwoLabelBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TwoLabelBinding.bind(LayoutInflater.from(this).inflate(layout.one_label, null))
        val mStatusBar: View = StatusBarUtil.createStatusBarView(this, R.color.white)
        binding.root.addView(mStatusBar, 0)
        setContentView(binding.root)
        initTitleBar()
        showBalance()
        bindListeners()
    }

    fun showBalance() {
        val balaceMoney = binding.labelTwo
        // If the intent carries no "params" extra, getStringExtra returns null and the label shows
        // empty text.
        val stringExtra = intent.getStringExtra("params")
        balaceMoney.text = stringExtra
    }


    fun bindListeners() {
        binding.labelOne.setOnClickListener { WalletBalaceListActivity.start(mContext, "") }

    }


    fun initTitleBar() {
        val findViewById = findViewById<RelativeLayout>(id.head_content)
        findViewById.setBackgroundColor(0)
        val titleTv = findViewById<TextView>(id.titleTv)
        titleTv.text = "可用余额"
        findViewById<LinearLayout>(id.backLayout).setOnClickListener {
            onBackPressed()
        }
    }


}
