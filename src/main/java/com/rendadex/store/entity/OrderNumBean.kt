/*
 * Holds an order number and its warranty deposit amount, both nullable.
 */
package com.rendadex.store.entity

class OrderNumBean {
    /**
     * 订单号
     */
    var orderNo: String? = null

    /**
     * 订单质保金金额
     */
    var firstPayAmount: Float? = null
}
