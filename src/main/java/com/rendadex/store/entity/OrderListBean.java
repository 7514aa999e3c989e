/*
 * Represents one order in a list. It holds order and tenant ids, merchant and user, the car
 * pusher's name and phone, counts and totals, validity times and flags. Three child lists hang off
 * it: extended flow steps as OrderExtendFlowBean, payments as OrderPaymentBean and products as
 * OrderProductBean. Money values such as totalPrice and paymentTotal stay Strings, so any
 * arithmetic needs parsing first.
 */
package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListBean implements Serializable {

    /**
     * id : 7
     * tenantId : 10000
     * orderNo : 2020090723001287
     * type : 0
     * state : 1
     * merchantId : 7
     * merchantName : 达到按时的所
     * userId : 425
     * userName : 初级用户
     * totalNum : 2
     * totalPrice : 200.00
     * paymentTotal : 0.00
     * effectiveEndTime : 2020-09-07 17:03:31
     * effectiveStartTime : 2020-09-07 17:03:31
     * userDelete : 0
     * extendPayFlow : 0
     * extendFlowList : [{"productFlowConfigId":"1110","sortNumber":"0","state":"0","orderState":"7","endTime":"2020-09-07 17:03:31","amount":"1","flowName":"支付保证金","flowType":"PAY_CASH_PLEDGE","id":"7","orderId":"7","orderProductId":"0","startTime":"2020-09-07 17:03:31","orderExtendFlowRecordList":[]},{"productFlowConfigId":"1115","sortNumber":"1","state":"0","orderState":"7","endTime":"2020-09-14 17:03:35","amount":"0","flowName":"提交线索","flowType":"SUBMIT_LINE","id":"8","orderId":"7","orderProductId":"0","startTime":"2020-09-07 17:03:35","orderExtendFlowRecordList":[]}]
     */

    public String id;
    public String tenantId;
    public String orderNo;
    public String type;
    public String state;
    public String merchantId;
    public String merchantName;
    public String userId;
    public String userName;
    public String userPhone;
    public String pushCarUserName;
    public String pushCarUserPhone;
    public String totalNum;
    public String totalPrice;
    public String paymentTotal;
    public String effectiveEndTime;
    public String effectiveStartTime;
    public String userDelete;
    public String extendPayFlow;
    public String payOrderNo;
    public String extendFlow;
    /**
     * Starts empty rather than null, so loops over flow steps work before any data is assigned.
     * The steps keep the order they arrive in, because nothing here sorts them by sortNumber.
     */
    public List<OrderExtendFlowBean> extendFlowList = new ArrayList<>();
    public String title;
    /**
     * id : 0
     * type : 11
     * amount : 103
     * tenantId : 10000
     * flowItemPayId : 12
     * createTime : 2020-09-11 17:57:24
     * orderId : 12
     * remark :
     * paymentNo : 1304394638230990850
     * paymentNoName : 1304394638230990850
     * paymentSn :
     * updateTime : 2020-09-11 09:57:24
     * paymentState : 1
     * paymentTime : 2020-09-11 17:57:24
     * refundTime : 2020-09-11 17:57:24
     */

    public List<OrderPaymentBean> orderPaymentList = new ArrayList<>();
    /**
     * Product lines of the order as OrderProductBean, also starting as an empty list.
     */
    public List<OrderProductBean> productList = new ArrayList<>();
}
