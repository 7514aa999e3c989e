/*
 * Carries one row of order detail: commission, acceptance state and the accepting user, product
 * id, count and money not yet accounted, submit time and a plan image. Every value is kept as a
 * String, including the numeric ones.
 */
package com.rendadex.store.entity;

public class OrderDetailListBean {

    /**
     * commission : 0
     * acceptState : 1
     * productId : 20575
     * mostNumber : -0.01
     * acceptUid : 1
     * acceptUidName : 遗留线索SC
     */

    public String commission;
    public String acceptState;
    public String mostNumber;
    public String productId;
    public String state;

    public String acceptUid;
    public String acceptUidName;
    /**
     * notAccountingNumber : 70.00
     * notAccountingMoney : 0.00
     * submitTime : 2020-09-14 11:20:05
     */

    public String notAccountingNumber;
    public String notAccountingMoney;
    public String submitTime;

    public String planImage;
}
