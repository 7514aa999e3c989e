/*
 * Carries card-holder, card and merchant fields for a card request, and reports the first missing
 * required field as a prompt.
 */
package com.rendadex.store.entity

import java.io.Serializable

data class BankCardSmsParams(
    var bnkPhone: String?,
    var capCrdName: String?,
    var crdExpDat: String?,
    var crdNo: String?,
    var cvn2: String?,
    var idNo: String?,
    var idType: String?,
    var merchantId: String?,
    var purchaserId: String?
) :Serializable {
    /**
     * 银行卡名称
     */
    var bankName: String? = null
    /**
     * Body properties, bankName included, are outside the constructor, so data-class equals, copy
     * and toString ignore them.
     */
    var cardType: String? = null
    var logo: String? = null
    var requestId: String? = null
    var tradeNo: String? = null

    /**
     * 检测绑定时的参数必填项是否已填
     */
    fun checkIsNullByRequiredParams(): String? {
        // Checks run in this order; null and empty both count as missing.
        if (capCrdName.isNullOrEmpty()) {
            return "请输入持卡人姓名"
        }
        if (crdNo.isNullOrEmpty()) {
            return "请输入银行卡号码"
        }
        if (bankName.isNullOrEmpty()) {
            return "请输入银行名称"
        }
        if (idNo.isNullOrEmpty()) {
            return "请输入持卡人身份证号码"
        }
        return if (bnkPhone.isNullOrEmpty()) {
            "请输入预留手机号"
        } else null
    }
}
