package com.rendadex.store.business.register

import android.os.Handler
import android.os.Message

import com.blankj.utilcode.util.ToastUtils

import app.dialog.ProgressDialogUtils

/**
 * Runs on the thread whose looper is current at construction time.
 */
internal class StoreDepositInfoApplyNetworkHandler : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        ProgressDialogUtils.stopProgress()
        // Only what value 2 shows the network error toast; every message still reaches
        // stopProgress first.
        if (msg.what == 2) {
            ToastUtils.showShort("网络连接异常")
        }
    }
}
