package com.rendadex.store.entity;

import java.io.Serializable;

/**
 * One audit record of an extended flow step. It links to its step through orderExtendId.
 */
public class OrderExtendFlowRecordBean implements Serializable {
    /*
        id (string, optional),
        orderId (string, optional),
        orderProductId (string, optional),
        orderExtendId (string, optional),
        dateTime (string, optional),
        state (string, optional)= ['SUBMIT_AUDIT', 'SUCCESS_AUDIT', 'FAIL_AUDIT'] ,
        state
        SUBMIT_AUDIT-"提交审核",
        SUCCESS_AUDIT-"审核成功",
        FAIL_AUDIT-"审核失败"
     */
    public String id;
    public String orderId;
    public String orderProductId;
    public String orderExtendId;
    public String dateTime;
    public String state;
}
