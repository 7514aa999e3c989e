/*
 * Holds order detail totals: money and count not yet accounted, acceptance state, product id and a
 * most-number value. All are Strings.
 */
package com.rendadex.store.entity;

public class OrderDetailNumBean {

    /**
     * notAccountingMoney : 7465.50
     * acceptState : 2
     * productId : 20556
     * notAccountingNumber : 33.70
     * mostNumber : 15.06
     */

    public String notAccountingMoney;
    public String acceptState;
    public String productId;
    public String notAccountingNumber;
    public String mostNumber;

}
