/*
 * Pairs a display title with an optional, possibly null data string.
 */
package com.rendadex.store.entity

data class WalletCusData(
    var title: String,
    var data: String?
)
