package com.rendadex.store.entity;

/**
 * Row for either a seek-car or an offer. The store fields are set only for offers.
 */
public class ZalleTiaOrOfferBean {

    /**
     * brand : 潍柴
     * brandId : 9
     * carOuterColor : 1
     * effectiveDate : 2977-08-12 18:15:27
     * province : 山东省
     * provinceId :iao
     * userName : 张三11
     * cityId : xiao
     * seriesId : 10040023
     * city : 安徽安庆市
     * officalPrice : 26
     * model : 盾1151 371马力8Tiptronic
     * series : 盾1
     * uid : 67
     * modelId : 12225
     * effectiveStartTime : 2977-07-20 18:15:27
     * isUrgent : true
     * remark :
     * carInnerColor :1
     * quetoNum : 0
     * intervalTime : 9天9小时36分钟
     */

    /**
     * storeId : 4954
     * storeName : 达到按时的所
     */
    public String storeId;
    public String storeName;
    public String productId;

    public String brand;
    public String brandId;
    public String headImg;
    public String carOuterColor;
    public String effectiveDate;
    public String province;
    public String provinceId;
    public String userName;
    public String cityId;
    public String seriesId;
    public String city;
    /**
     * Text, so no number parsing is needed to show it.
     */
    public String officalPrice;
    public String model;
    public String series;
    public String uid;
    public String modelId;
    public String effectiveStartTime;
    public boolean isUrgent;
    public String remark;
    public String carInnerColor;
    public int quetoNum;
    /**
     * Text already formatted by the server, such as 9天9小时36分钟.
     */
    public String intervalTime;
}
