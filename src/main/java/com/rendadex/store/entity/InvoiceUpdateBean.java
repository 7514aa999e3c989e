/*
 * All five fields are strings, including state and the invoice URL.
 */
package com.rendadex.store.entity;

/**
 * 通过车源订单id，更新数据实体类
 */
public class InvoiceUpdateBean {
    public String id;
    public String orderExtendFlowId;
    public String orderId;
    public String state;
    public String invoiceUrl;
}
