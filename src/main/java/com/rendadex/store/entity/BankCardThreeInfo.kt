/*
 * Holds nullable, Serializable details describing a bank card, such as bank, card type and logo.
 */
package com.rendadex.store.entity

import java.io.Serializable

data class BankCardThreeInfo(
    var bank: String?,
    var bankInstitutionsCode: String?,
    var cardtype: String?,
    var info: String?,
    var kefu: String?,
    var logo: String?,
    var nature: String?
):Serializable
