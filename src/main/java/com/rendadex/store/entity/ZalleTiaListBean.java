package com.rendadex.store.entity;

/**
 * Seek-car list row. Price and location stay strings, and they may be empty, as in the sample
 * cityId.
 */
public class ZalleTiaListBean {

    /**
     * carInnerColor : #ffffff
     * series : 盾1
     * cityId :
     * provinceId :
     * modelId : 12225
     * userName : 张三11
     * model : 盾1151 371马力8Tiptronic
     * headImg :
     * officalPrice : 26
     * intervalTime : 13时44分
     * province :山东省
     * city : 安徽安庆市
     * brand : 潍柴
     * isUrgent : false
     * brandId : 9
     * effectiveDate : 2977年8月19日
     * carOuterColor : #ffffff
     * quetoNum : 0
     * remark :
     * seriesId : 10040023
     * label : 我的寻车
     */

    public String carInnerColor;
    public String series;
    public String cityId;
    public String provinceId;
    public String modelId;
    public String userName;
    public String model;
    public String headImg;
    /**
     * A string here but a long in ZalleTiaDetailBean.
     */
    public String officalPrice;
    public String intervalTime;
    public String province;
    public String city;
    public String brand;
    public boolean isUrgent;
    public String brandId;
    public String effectiveDate;
    public String carOuterColor;
    /**
     * quetoNum is the name as given. It must match the JSON key.
     */
    public int quetoNum;
    public String remark;
    public String seriesId;
    public String label;
    public String productId;
}
