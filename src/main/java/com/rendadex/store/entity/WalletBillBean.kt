/*
 * Holds one wallet bill record for serialization. Two body properties reformat their stored values
 * on every read, and because they sit outside the constructor, the data class's equals, hashCode,
 * copy and toString leave them out.
 */
package com.rendadex.store.entity

import app.common.util.DateUtils2
import java.io.Serializable
import java.text.DecimalFormat

data class WalletBillBean(
    var accountId: String?,
    var billOrderVO: WalletBillDetailsBean?,
    var discountAmount: String?,
    var effectiveEndTime: String?,
    var id: String?,
    var outOrderNo: String?,
    var settlementTime: String?,
    var status: String?,
    var statusText: String?,
    var subsidiaryCode: String?,
    var subsidiaryName: String?,
    var tenantId: String?,
    var uid: String?,
    var symbol: String? = ""
) :
    Serializable {
    /**
     * Stored raw. Each read passes it through DateUtils2.formatDateTimeSlash, and null stays null.
     */
    var effectiveStartTime: String? = null
        get() = if (field != null) DateUtils2.formatDateTimeSlash(field) else null
    var receivableAmount: String? = "0.00" //实际收入
        get() = if (field != null) symbol + formatPrice(field!!.toDouble()) else null


    /**
     * 格式化价格(不带人名币符号)
     */
    private fun formatPrice(price: Double?): String {
        var value = "0.00"
        if (price != null) {
            // The "0.00" pattern always keeps two decimals, so 3.0 becomes "3.00".
            val format = DecimalFormat("0.00")
            value = format.format(price)
        }
        return value
    }
}
