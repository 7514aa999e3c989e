package com.rendadex.store.entity;

import java.io.Serializable;

public class EntrustDetailListBean implements Serializable {

    public String completeTime; // 完成时间
    public String entrustPeopleName; // 委托该车人员的名字
    /**
     * These two field names start with a capital letter and do not follow the camelCase of the
     * others. Renaming them changes the keys used for serialization.
     */
    public String PhoneDesensitization; // 委托人员电话
    public String PeoplePhone;
    public String auditTime; // 审核时间
    public String effectiveEndTime; // 生效结束时间
    public String productId;  // 委托车源id
    public String id; // 委托id
    public String auditState; // 挂单审核状态(0-待付款, 1-待审核, 2-审核失败, 3-审核成功,4-已完成)
    public String effectiveStartTime; // 生效时间时间
    public String entrustPeopleId; // 委托人id
    public String tenantId; // 租户id
    public String auditOpinion; // 拒绝原因
    public String invoiceUrl; // 开票凭据地址
    public String acceptId; // 接单人id

    // 组装字段
    public EntrustDetailBean headBean;
}
