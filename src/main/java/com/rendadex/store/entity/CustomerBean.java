package com.rendadex.store.entity;

public class CustomerBean {
    // 新未浏览标签
    public int newTime;
    public String provinceName;// 省
    public String cityName; // 市
    public String areaName;  //区
    public String address; // 地址
    public String id;
    public String name;
    public String phone; // 手机号
    public String purposeSeries; // 意向车
    public String phoneSen; // 加密号码
    public String brandSeries; // 品牌车系
    public String purposeModel; // 意向车型
    public String purposeBrand; // 意向品牌
    public String channelName; // 渠道名称
    public String effectiveStartTime; //到店时间
    public String expectedPurchaseTime; //预期购车时间
    public String expectedStr; //预期购车
    /**
     * isOpen is UI expand state only and defaults to false.
     */
    public boolean isOpen;//是否展开
}
