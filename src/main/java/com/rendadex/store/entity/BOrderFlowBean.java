/*
 * Plain record for an order-flow entry: string ids, a title and type, validity time strings and an
 * enabled flag. Only firstPayAmount is numeric, a long.
 */
package com.rendadex.store.entity;

public class BOrderFlowBean {

    public String id;
    public String tenantId;
    public String title;
    public String type;
    public String amountType;
    public String userId;
    public String effectiveStartTime;
    public String effectiveEndTime;
    public String createTime;
    public String enabled;
    public long firstPayAmount;

}
