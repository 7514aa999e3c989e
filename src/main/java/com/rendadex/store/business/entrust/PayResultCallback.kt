/*
 * Handles the payment-status reply and, when its data is "SUCCESS", posts the pay-success event
 * that MyEntrustActivity answers by reloading page one.
 */
package com.rendadex.store.business.entrust

import com.lzy.okgo.model.Response
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.JsonCallback
import org.greenrobot.eventbus.EventBus

class PayResultCallback : JsonCallback<BaseResponse<String>>() {

    override fun onSuccess(response: Response<BaseResponse<String>>) {
        val data = response.body().data
        // Any other value, null included, posts nothing.
        when (data) {
            "SUCCESS" -> {
                //发送支付成功消息
                EventBus.getDefault().post(MessageEvent("com.pay_success"))
            }
        }
    }

    override fun onError(response: Response<BaseResponse<String>>) {

    }
}
