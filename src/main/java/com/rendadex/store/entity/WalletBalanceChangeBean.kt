/*
 * Holds one wallet balance change. Its getters reshape stored text on read: the start time goes
 * through a slash date formatter and the money fields are formatted to two decimals.
 */
package com.rendadex.store.entity

import app.common.util.DateUtils2
import java.io.Serializable
import java.text.DecimalFormat

class WalletBalanceChangeBean(
        var accountBookId: String?,
        var accountId: String?,
        var effectiveEndTime: String?,
        var id: String?,
        var subjectCode: String?,
        var subjectName: String?,
        var subsidiaryCode: String?,
        var subsidiaryName: String?,
        var tenantId: String?,
        var type: String?,
        var typeText: String?,
        var symbol: String? = "" //符号

) : Serializable {
    var effectiveStartTime: String? = null
        get() {
            // A null start time stays null instead of being formatted.
            return field?.let { DateUtils2.formatDateTimeSlash(it) }
        }

    var amount /*变动金额*/
            : String? = "0.00"
        get() {
            // The amount reads as the symbol prefix plus the formatted value, so symbol "-" with
            // "3" gives "-3.00". A null amount stays null, unlike balance, which falls back to
            // "0.00".
            return if (field != null) symbol + formatPrice(field?.toDouble()) else null
        }

    var balance /*变动后余额*/
            : String? = "0.00"
        get() {
            return formatPrice(field?.toDouble())
        }

    private fun formatPrice(price: Double?): String {
        price?:return "0.00"
        return DecimalFormat("0.00").format(price)
    }
}
