/*
 * Holds a wallet account record whose balance is stored as text and is always read back formatted
 * to two decimal places.
 */
package com.rendadex.store.entity

import java.io.Serializable
import java.text.DecimalFormat

data class WalletBalanceBean(
        var accountId: String?,
        var bindNumber: String? = "0",
        var effectiveEndTime: String?,
        var effectiveStartTime: String?,
        var id: String?,
        var status: String?,
        var statusText: String?,//启用状态
        var subjectCode: String?,
        var subjectName: String?,
        var tenantId: String?,

        ) : Serializable {
    var balance /*账户余额*/
            : String? = "0.00"
        get() {
            // A null stored balance reads as "0.00". Otherwise "12.5" parses to 12.5 and reads as
            // "12.50".
            return formatPrice(field?.toDouble())
        }

    private fun formatPrice(price: Double?): String {
        price?:return "0.00"
        return DecimalFormat("0.00").format(price)
    }
}
