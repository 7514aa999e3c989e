package com.rendadex.store.entity;

public class FactoryCarOrderDetailBean {

    public String title; // 标题
    public String dateTime; // "dateTime":"2020/07/13 01:09:09", 时间

    public String productImage; // 产品图
    public String state; // 订单状态：0-待支付，1-已支付，2-已退款，3-已取消，4-已完成
    public String payOrderNo; // 订单详情
    public String effectiveStartTime; // "effectiveStartTime":"2020/07/13 01:21:42", 创建时间
    public String paymentTime; // "paymentTime":"2020/07/13 01:21:42", 支付时间
    public String orderNo; // 订单id
    /**
     * deposit is a float, but totalPrice is a string.
     */
    public float deposit; // "deposit":0.12, 抵车订金
    public String totalPrice; // "totalPrice":112200.12, 裸车总价
    public String tags; // "tags":"库存", 标签
}
