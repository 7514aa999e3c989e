/*
 * Serializable list entry for a factory car; its two getters turn the Double amounts into display
 * strings.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class FactoryCarListBean implements Serializable {

    public String brand; // 品牌名字
    public String carImage; // 品牌图片
    public String carModelId; // 车型id
    public String carSeries; // 车系名字
    public String carModel; //车型名字
    public String effectiveStartTime; // 生成时间
    public String factoryAbbreviations; // 厂商简称
    public String brandId; // 品牌id
    public String carSeriesId; // 车系id
    public Double basisPrice = 0.0;
    public Double orderFlowAmount = 0.0;
    public String productId;
    public String carSourceTypeId; //  0-展厅车源(才具备抵车功能，显示大客户) //  1-停车车源


    /**
     * Divides by 100 and concatenates: 12345.0 gives "123.45", and the default 0.0 gives "0.0".
     */
    public String getAmount() {
        return orderFlowAmount / 100 + "";
    }

    /**
     * Divides by 10000: 105600.0 gives "10.56". The division unboxes basisPrice, which starts at
     * 0.0.
     */
    public String getMoney() {
        return basisPrice / 10000 + "";
    }
}
