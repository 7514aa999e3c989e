package com.rendadex.store.entity;

import java.io.Serializable;

/**
 * One payment. paymentState runs 1 unpaid, 2 paying, 3 paid, 4 failed, and is kept as a string.
 */
public class OrderPaymentBean implements Serializable {

    /**
     * 支付状态 1-未支付，2-支付中，3-已支付，4-支付失败
     * id : 0
     * amount : 103
     * flowItemPayId : 12
     * orderId : 12
     * remark :
     * paymentNo : 1304394638230990850 支付单号
     * paymentNoName : 一卡通 支付名称
     * paymentSn : 1304394638230990850 交易单号
     * updateTime : 2020-09-11 09:57:24
     * paymentState : 1
     * paymentTime : 2020-09-11 17:57:24  支付时间
     * refundTime : 2020-09-11 17:57:24  退款时间
     */


    public String id;
    /**
     * The long holds whole numbers only. A decimal amount would not fit here.
     */
    public long amount;
    public String flowItemPayId;
    public String orderId;
    public String remark;
    public String paymentNo;
    public String paymentNoName;
    public String paymentSn;
    public String paymentState;
    public String paymentTime;
    /**
     * Can be set even without a refund, as the sample shows, so do not treat a non-null value as
     * proof of a refund.
     */
    public String refundTime;
    public String paymentType;
}
