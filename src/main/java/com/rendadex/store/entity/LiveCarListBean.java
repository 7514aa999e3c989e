package com.rendadex.store.entity;

public class LiveCarListBean {
    public String brandId; // 品牌id
    public String brandName; // 品牌名称
    public String seriesId; // 车系id
    public String seriesName; // 车系名称
    public String seriesImage; // 车系图片
    /**
     * price is a string amount in yuan.
     */
    public String price; // 建议最低售价 单位:元
    public String id; // 参与方案id
    public String liveId;
    public int type; // 按钮类型 0-客服，1-探店
}
