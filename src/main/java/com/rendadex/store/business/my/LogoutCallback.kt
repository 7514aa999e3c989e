/*
 * Receives the TUIKit IM logout result and only logs it at error level, including module, code and
 * message when logout fails.
 */
package com.rendadex.store.business.my

import com.blankj.utilcode.util.LogUtils
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

/**
 * 退出成功或失败回调
 */

class LogoutCallback : IUIKitCallBack {
    override fun onSuccess(data: Any?) {
        LogUtils.e("=======腾讯IM退出成功=======")
    }

    override fun onError(module: String?, code: Int, errMsg: String?) {
        LogUtils.e("===腾讯IM退出失败======module===$module===code====$code=====errMsg====$errMsg")
    }
}
