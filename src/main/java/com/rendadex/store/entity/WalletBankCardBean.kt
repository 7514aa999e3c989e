/*
 * Serializable card record whose fields are all nullable strings; getFormatCardNo masks the number
 * it is given, not the cardNo field.
 */
package com.rendadex.store.entity

import java.io.Serializable

/**
 * A bank card bound to the wallet.
 */
class WalletBankCardBean : Serializable {
    var id: String? = null
    var cardName: String? = null
    var cardtYpe: String? = null
    var cardNo: String? = null
    var logo: String? = null

    /**
     * 银行卡号格式化: all but the last four digits hidden, e.g. "**** **** **** 1234".
     */
    fun getFormatCardNo(cardNo: String?): String? {
        // Null and numbers of four characters or fewer come back unchanged, so "1234" stays "1234"
        // and no mask is added.
        if (cardNo == null || cardNo.length <= 4) return cardNo
        return "**** **** **** " + cardNo.takeLast(4)
    }
}
