/*
 * Screen for entering a single tag name. A text watcher keeps a counter shown out of six in step
 * with the input. Cancel closes the screen. Confirm rejects blank input and otherwise posts the
 * trimmed text on EventBus under the com.add_tag key before closing. The activity serves as both
 * the text watcher and the click handler, and its listeners are attached only after the layout is
 * set.
 */
package com.rendadex.store.business.release

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent

import kotlinx.android.synthetic.main.activity_add_tag.*

import org.greenrobot.eventbus.EventBus

class AddTagActivity : BaseAppCompatActivity(), TextWatcher {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_tag)
        initListeners()
    }

    private fun initListeners() {
        setOnClickListener(cancelTv)
        setOnClickListener(okTv)
        tagEt.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Shows the raw length, spaces included, so typing "ab c" gives 4/6. The 6 is only display
     * text, and this method does not cap the length.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(tagEt.text)) {
            numTv.text = tagEt.text.length.toString() + "/6"
        } else {
            numTv.text = "0/6"
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //取消
            R.id.cancelTv -> finish()
            //确定
            R.id.okTv -> {
                // Trimming makes whitespace-only input count as empty, so it is rejected with the
                // toast.
                val tagName: String = tagEt.text.toString().trim()
                if (TextUtils.isEmpty(tagName)) {
                    ToastUtils.showShort("请输入标签")
                    return
                }
                // Receivers match on the com.add_tag key. Trimming again yields the same value as
                // tagName.
                EventBus.getDefault().post(MessageEvent("com.add_tag", tagEt.text.toString().trim()))
                finish()
            }
        }
    }
}
