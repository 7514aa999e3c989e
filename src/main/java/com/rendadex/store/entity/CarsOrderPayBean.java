package com.rendadex.store.entity;

import java.io.Serializable;

/**
 * 发车下单
 */
public class CarsOrderPayBean implements Serializable {

    public String productId; // 车源id
    public String productSnapshotId; // 车源快照id
    public String productSkuId; // 车型配置id
    public String payType; // 交易类型
    /**
     * num is an int count. Every other field is a string.
     */
    public int num; // 数量
    public String bankCard; // 银行卡
}
