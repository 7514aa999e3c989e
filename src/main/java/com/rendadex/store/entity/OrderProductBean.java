/*
 * Describes one product line inside an order: product, snapshot, merchant, activity and SKU ids,
 * title, image, prices, quantity, tags and refund state. It is Serializable and is stored in
 * OrderListBean.productList.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class OrderProductBean implements Serializable {

    /**
     * productId : 7
     * productSnapshotId : 7
     * merchantId : 7
     * activityId : 7
     * productTitle :  发
     * skuId : 7
     * num : 1
     * type : 0
     * orderId : 7
     * tenantId : 10000
     * originPrice : 100.00
     * salePrice : 100.00
     * refundState : 0
     * paymentAmount : 100
     * createTime : 2020-09-07 17:03:31
     * id : 7
     * amount : 1
     */

    public String productId;
    public String productSnapshotId;
    public String merchantId;
    public String merchantName;
    public String activityId;
    public String productTitle;
    public String skuId;
    public String productImage;
    public String orderId;
    public String originPrice;
    public String salePrice;
    /**
     * A boxed Long, unlike the String prices, so it is null when no value is set, and unboxing it
     * then throws.
     */
    public Long paymentAmount;
    public String id;
    public String type;
    public String num;
    public String tags;
    public String refundState;
    public String memberPrice;
}
