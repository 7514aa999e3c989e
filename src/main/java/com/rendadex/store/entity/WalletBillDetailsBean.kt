/*
 * Holds the order behind a wallet bill, as carried in WalletBillBean.billOrderVO, with its payment
 * entries in orderPaymentList.
 */
package com.rendadex.store.entity

import java.io.Serializable

data class WalletBillDetailsBean(
    var merchantId: String?,
    var merchantName: String?,
    var orderNo: String?,
    var orderPaymentList: MutableList<WalletBillDetailsItemBean>? = null,
    var title: String?,
    var state: String?
) : Serializable {

}
