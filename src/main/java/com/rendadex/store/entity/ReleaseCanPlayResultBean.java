/*
 * Holds an order number and a product id returned together as one result.
 */
package com.rendadex.store.entity;

public class ReleaseCanPlayResultBean {

    /**
     * orderNo : WB160239730419247617
     * productId : 20994
     */

    public String orderNo;
    public String productId;
}
