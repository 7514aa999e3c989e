/*
 * Holds one wallet bill record; amount and paymentTime store raw strings and return formatted text
 * only when read, so serialization keeps the raw backing values.
 */
package com.rendadex.store.entity

import app.common.util.DateUtils2
import java.io.Serializable
import java.text.DecimalFormat

data class WalletBillDetailsItemBean(
    // 流水id
    var flowItemPayId: String?,
    var id: String?,
    // 订单id
    var orderId: String?,
    var paymentNo: String?,
    var paymentNoName: String?,
    var paymentSn: String?,
    // 状态
    var paymentState: String?,
    var refundTime: String?,
    var remark: String?,
    // 支付类型
    var paymentTypeText: String?,
    var paymentType: String?,
) : Serializable {
    /**
     * 价格
     */
    var amount: String? = null
        get() = formatPrice(field?.toDouble())
        set(value) {
            // Stored unchanged; the getter parses it on every read, so a non-numeric string throws
            // NumberFormatException there.
            field = value
        }

    /**
     * 发起时间
     */
    var paymentTime: String? = null
        get() = DateUtils2.formatDateMinute(field)
        set(value) {
            field = value
        }

    /**
     * 格式化金额
     */
    private fun formatPrice(price: Double?): String? {
        var result: String? = null
        if (price != null) {
            // Always two decimals, e.g. 3.5 becomes "3.50"; a null amount stays null.
            result = DecimalFormat("0.00").format(price)
        }
        return result
    }


}
