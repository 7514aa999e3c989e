/*
 * Describes one step of an order's extended flow: its config id and sort number, order state,
 * start, end and finish times, pay amount, name and type. It also holds optional invoice details
 * and the audit records submitted for the step. Instances are Serializable and live in
 * OrderListBean.extendFlowList.
 */
package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 扩展流程类
 */
public class OrderExtendFlowBean implements Serializable {

    /**
     * productFlowConfigId : 1110
     * sortNumber : 0
     * orderState : 7
     * endTime : 2020-09-23 15:19:28
     * finishTime : 2020-09-23 13:38:22
     * amount : 1
     * flowName : 支付保证金
     * flowType : PAY_CASH_PLEDGE
     * id : 21
     * orderId : 20
     * orderProductId : 0
     * startTime : 2020-09-23 13:38:22
     */

    public String productFlowConfigId;
    public String sortNumber;
    public String orderState;
    public String endTime;
    public String finishTime;
    /**
     * A long, unlike the String fields around it, so the value held is a whole number that
     * defaults to 0 when unset.
     */
    public long payAmount;
    public String flowName;
    public String flowType;
    public String id;
    public String orderId;
    public String orderProductId;
    public String startTime;

    public String orderFlowItemId;
    public String extendFlowState;
    public String extendFlowStateName;
    /*
        EXAMINE-"线索审核",
        TRUST-"交车",
        EVIDENCE_STORAGE-"提交凭据",
        AUDIT_STORAGE-"审核凭据",
        WAITING-"待上传",
        WHETHER_UPLOAD-"待上传进线"
     */
    public String customType;

    // 如果有值，则invoiceNo发票编号，paperReceiverMobile纸质发票收件人手机号，paperReceiverName纸质发票收件人姓名，paperReceiverAddress纸质发票收件人地址
    public InvoiceUpdateBean invoiceUpdate;
    /**
     * Starts as an empty list, so it is non-null until something assigns null, and loops over the
     * audit records need no null check.
     */
    public List<OrderExtendFlowRecordBean> orderExtendFlowRecordList = new ArrayList<>();

}
