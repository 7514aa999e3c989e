/*
 * Form screen for one version entry: a name, a price and a configuration note. The price field is
 * limited by a MaxValueInputFilter built with 10000 and cut to two decimal places by a watcher. On
 * confirm, the three trimmed fields are checked in order, and the first empty one shows a toast
 * and stops. A complete form is wrapped in a VersionBean, posted on EventBus under
 * com.add_version_config, and the screen closes.
 */
package com.rendadex.store.business.release

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.VersionBean

import app.common.util.MaxValueInputFilter

import kotlinx.android.synthetic.main.activity_version_config.*

import org.greenrobot.eventbus.EventBus

class VersionConfigActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_config)
        initViews()
    }

    private fun initViews() {
        setOnClickListener(backLayout)
        priceEt.addTextChangedListener(priceWatcher)
        setOnClickListener(okTv)
        priceEt.filters = arrayOf<InputFilter>(MaxValueInputFilter(10000))
    }

    /**
     * This property is initialized when the activity is constructed, before onCreate runs, so it
     * is already set when initViews registers it.
     */
    private val priceWatcher: TextWatcher = DecimalInputWatcher()

    // Limits the price input to two decimal places
    private inner class DecimalInputWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Drops everything past two digits after the first dot. For "12.345", the dot is at 2, so
        // position is 5, which is below the length 6, and the text becomes "12.34".
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val str = s.toString()
            if (str.contains(".")) {
                val position = str.indexOf(".") + 3
                if (position < str.length) {
                    val result = str.substring(0, position)
                    // setText fires this watcher again. For "12.34", position 5 equals the length,
                    // so nothing changes and the loop stops. The cursor is then moved to the end.
                    priceEt.setText(result)
                    priceEt.setSelection(result.length)
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
            R.id.okTv -> {
                val name = nameEt.text.toString().trim()
                val price = priceEt.text.toString().trim()
                val message = msgEt.text.toString().trim()
                // Checks run name, then price, then note, so only the first missing field is
                // reported.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入版本名称")
                    return
                }
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showShort("请输入车源价格")
                    return
                }
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showShort("请输入版本配置说明")
                    return
                }
                // The price goes in as entered text and is not parsed into a number here.
                val versionBean = VersionBean(name, price, message)
                EventBus.getDefault().post(MessageEvent("com.add_version_config", versionBean))
                finish()
            }
        }
    }
}
