package com.rendadex.store.entity;

/**
 * Data bean with public fields, apparently filled from a JSON offer-detail response. Prices and
 * quotation are longs, so a missing value reads as 0 rather than null. Ids stay strings so long
 * ids keep every digit.
 */
public class MyOfferDetailBean {

    /**
     * city : 成都市
     * remark : 替班车打个电话天大的高萨芬哈索非哈老师的大富豪就看撒谎对方过后方可是罚款舒服的哈是个方法几个客户私家车后发单
     * productId : 20665
     * officalPrice : 14
     * series : 阿斯顿财富罚款
     * useName : 阿克苏回复对方会尽快回复
     * region : 武侯区
     * model : 撒谎的第三方是个地方
     * quotation : 0
     * uid : 41
     * storeWarrnty : 12/1/0
     * id : 12
     * stroreName : 撒谎的符号供货商热个屁个
     * storeId : 48
     * cityId : 160
     * effectiveDate : 2021 年 6 月 8 日
     */

    public String city;
    /**
     * Kept apart from mobile. The code does not decide which of the two is shown.
     */
    public String mobileSensitive;
    public String remark;
    public String productId;
    public long officalPrice;
    public String series;
    public String useName;
    public String region;
    public String model;
    public long quotation;
    public String uid;
    public String mobile;
    public String storeWarrnty;
    public String id;
    public String stroreName;
    public String storeId;
    public String cityId;
    public String effectiveDate;
    public String useImg;
    /**
     * deposit : 12
     * formalities : 0
     * invoice : 0
     */

    public long deposit;
    public int formalities;
    public int invoice;
    /**
     * Store image, apart from useImg, which belongs to the user.
     */
    public String storeimg;
    /**
     * invoiceType : 0
     * pickupCarDemand : 1
     * selfLiftingDistance : 
     * effectiveStartTime : 2020-09-09 01:34:45
     */

    public int invoiceType;
    // 基础配置1表示没的编辑 0 表示可以编辑
    public int pickupCarDemand;
    /**
     * The sample shows this can arrive empty, so callers should not expect a number in it.
     */
    public String selfLiftingDistance;
    public String effectiveStartTime;
}
