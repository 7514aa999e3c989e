/*
 * Wraps a bank lookup response: reason, error code and nested card details.
 */
package com.rendadex.store.entity

import java.io.Serializable

data class BankSearchInfo(
    var reason: String?,
    var error_code: String?,
    var result: BankCardThreeInfo?
):Serializable
