package com.rendadex.store.entity;

import java.io.Serializable;

public class FactoryCarOrderAuditBean implements Serializable {


    /**
     * The time fields hold millisecond timestamps stored as strings.
     */
    public String auditState; // "auditState":"3", 状态：1-待审核 ， 2-审核不通过，3-审核通过，4-审核中(针对允许厂商非自动审核)
    public String auditTime; // "auditTime":"1593351176000", 审核时间
    public String completeTime; // "completeTime":"1598025528000", 完成时间
    public String invoiceUrl; // 开票凭据
    public String auditOpinion; // 审核意见
}
