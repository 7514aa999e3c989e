/*
 * Supplies a click listener that deliberately does nothing.
 */
package com.rendadex.store.business.wallet

import android.view.View

/**
 * 空点击事件监听器
 */
object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 不执行任何操作
    }
}
