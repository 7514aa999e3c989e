/*
 * Records a car choice at one of three depths, set by which constructor is used: brand and series
 * only, brand and series with a price, or a full pick down to the model. The class has no
 * no-argument constructor, so every instance starts through one of these three.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class SelectCarBean implements Serializable {

    public String brandId;
    public String brandName;
    public String seriesId;
    public String seriesName;
    public float price;
    public String modelId;
    public String modelName;
    //只有品牌和车系时
    public SelectCarBean(String brandId, String brandName, String seriesId, String seriesName) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    //只有车型时候
    public SelectCarBean(String brandId, String brandName, String seriesId, String seriesName, float price) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.price = price;
    }

    //选择完整的
    public SelectCarBean(String brandId, String brandName, String seriesId, String seriesName, String modelId, String modelName, float price) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.price = price;
    }
}
