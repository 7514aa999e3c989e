package com.rendadex.store.entity;

/**
 * Payment-flow configuration. Amounts and flags are strings, so compare enabled with "1" rather
 * than as a number.
 */
public class OrderFlowBean {

    /**
     * effectiveEndTime : 2021-01-16 09:39:31
     * title : 花花收款广告费电费电风扇撒旦法师大发发斯蒂芬
     * effectiveStartTime : 2021-01-15 09:39:31
     * firstPayAmount : 1.01
     * id : 15
     * tenantId : 10000
     * amountType : 0
     * createTime : 2021-01-15 09:39:31
     * enabled : 1
     * userId : 1347491740051787777
     */

    public String effectiveEndTime;
    public String title;
    public String effectiveStartTime;
    public String firstPayAmount;
    public String id;
    // 收费类型 0-店铺收，1-用户收
    public String amountType;
    public String createTime;
    public String enabled;
    public String userId;
    /**
     * The sample shows ids longer than int range, such as userId, which is one reason ids stay
     * strings.
     */
    public String tenantId;
}
