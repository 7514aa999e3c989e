package com.rendadex.store.entity;

public class CarModelBean {

    public String name; // 车型名称
    /**
     * The price is a float in units of ten thousand yuan.
     */
    public float price; // 指导价 (万元)
    public String seriesId; // 车系Id
    public String series; // 车系
    public String colorList;  // 外观颜色
    public String saleState; // 车型销售状 (在销， 待销,停销)
    public String pictureList; // 图片
    public String id; // 车型Id

}
