/*
 * Bundles nullable card parameters and SMS agreement parameters into one Serializable object.
 */
package com.rendadex.store.entity

import java.io.Serializable

data class BankCardBindParams(
    var accountBankCardDTO: CardBindParams?,
    var agreementSignDTO: SmsBindParams?
):Serializable
