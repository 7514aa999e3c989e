/*
 * Serializable SMS binding parameters: merchant, purchaser, request id and validation code, all
 * nullable.
 */
package com.rendadex.store.entity

import java.io.Serializable

data class SmsBindParams(
    var merchantId: String?,
    var purchaserId: String?,
    var smsRequestId: String?,
    var validCode: String?,
) : Serializable {

}
