/*
 * Describes a filter option whose nullable children list nests further options recursively.
 */
package com.rendadex.store.entity

import java.io.Serializable

data class WalletFilter(
    var label: String?,
    var value: String?,
    var children: MutableList<WalletFilter>?
) : Serializable
